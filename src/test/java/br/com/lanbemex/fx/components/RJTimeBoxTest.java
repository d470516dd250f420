/*
 * Checks the time box's starting items and value, its typing aids and its arrow-key stepping. Each
 * test builds the box on the FX thread and shows it in a new stage, which tearDown hides. Most
 * checks drive the editor directly inside one run, replacing its text and firing key presses, then
 * read the text back. The default value is compared with times taken before and after the box is
 * built.
 */
package br.com.lanbemex.fx.components;

import static br.com.lanbemex.fx.FXThread.call;
import static br.com.lanbemex.fx.FXThread.key;
import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.lanbemex.fx.FXThread;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RJTimeBoxTest {
	private RJTimeBox box;
	private TextField editor;
	private LocalTime antes;

	@BeforeEach
	void setUp() {
		// Taken before the box is built and compared with a second reading later, so crossing a
		// minute boundary in between still passes.
		antes = LocalTime.now().minusMinutes(30).truncatedTo(ChronoUnit.MINUTES);
		box = call(() -> new RJTimeBox());
		editor = box.getEditor();
		run(() -> FXThread.show(box));
	}

	@AfterEach
	void tearDown() {
		run(() -> box.getScene().getWindow().hide());
	}

	@Test
	void startsWithHourlyItemsAndHalfAnHourAgo() {
		// Lets the box's deferred setup run before the items and value are read.
		FXThread.waitFx();
		// Only the first 24 items are compared, one for each hour from 00:00 to 23:00.
		assertEquals(IntStream.range(0, 24).mapToObj(hora -> LocalTime.of(hora, 0)).collect(Collectors.toList()),
				box.getItems().subList(0, 24));
		LocalTime depois = LocalTime.now().minusMinutes(30).truncatedTo(ChronoUnit.MINUTES);
		assertTrue(List.of(antes, depois).contains(box.getValue()), "default " + box.getValue());
	}

	@Test
	void typingTwoDigitsAddsTheColon() {
		run(() -> {
			editor.clear();
			// Two separate appends, so the colon is added when the second digit arrives: "1" then
			// "4" gives "14:".
			editor.appendText("1");
			editor.appendText("4");
		});
		assertEquals("14:", editor.getText());
	}

	@Test
	void arrowKeysStepTheHourOrTheMinute() {
		run(() -> {
			type("14:30");
			editor.positionCaret(0);
			// The caret at 0 is in the hour, so UP turns 14:30 into 15:30.
			key(editor, KeyCode.UP);
			assertEquals("15:30", editor.getText());
			editor.positionCaret(3);
			// The caret at 3 is in the minute, so DOWN turns 15:30 into 15:29.
			key(editor, KeyCode.DOWN);
			assertEquals("15:29", editor.getText());
		});
	}

	@Test
	void shortHourOrMinuteIsPadded() {
		run(() -> {
			type("5:30");
			editor.positionCaret(0);
			// Leaving the hour pads "5" to "05".
			key(editor, KeyCode.RIGHT);
			assertEquals("05:30", editor.getText());
			type("12:5");
			editor.positionCaret(4);
			// Leaving the minute pads "5" to "05".
			key(editor, KeyCode.LEFT);
			assertEquals("12:05", editor.getText());
		});
	}

	@Test
	void oneDigitTextIsRestoredBeforeStepping() {
		run(() -> {
			box.setValue(LocalTime.of(14, 30));
			type("1");
			// "1" is not a time, so the text goes back to the value 14:30 before UP steps it to
			// 15:30.
			key(editor, KeyCode.UP);
			assertEquals("15:30", editor.getText());
		});
	}

	@Test
	void nullValueRestoresTheLastValidTime() {
		run(() -> {
			box.setValue(LocalTime.of(14, 30));
			// A null value is refused, and the box keeps the last valid time, both as value and as
			// text.
			box.setValue(null);
		});
		assertEquals(LocalTime.of(14, 30), box.getValue());
		assertEquals("14:30", editor.getText());
	}

	private void type(String text) {
		editor.replaceText(0, editor.getLength(), text);
	}
}

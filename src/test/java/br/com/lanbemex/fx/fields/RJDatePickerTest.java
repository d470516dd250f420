/*
 * Checks the date picker's arrow-key stepping, its two-digit-year expansion, its segment selection
 * and the restoring of unparsable text. setUp sets the default locale, builds the picker with a
 * dd/MM/yyyy converter and formatter and shows it. It then waits for focus and sets 10/03/2024 as
 * the starting value. Key presses run on the FX thread, and value or selection checks wait first
 * with waitFx.
 */
package br.com.lanbemex.fx.fields;

import static br.com.lanbemex.fx.FXThread.call;
import static br.com.lanbemex.fx.FXThread.key;
import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.lanbemex.fx.FXThread;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.util.converter.LocalDateStringConverter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RJDatePickerTest {
	private RJDatePicker picker;
	private TextField editor;

	@BeforeEach
	void setUp() throws InterruptedException {
		// The default locale is set before the picker is built.
		Locale.setDefault(new Locale("pt", "BR"));
		DateTimeFormatter formato = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		picker = call(() -> {
			RJDatePicker datePicker = new RJDatePicker();
			datePicker.setConverter(new LocalDateStringConverter(formato, formato));
			datePicker.setDateTimeFormatter(formato);
			FXThread.show(datePicker);
			return datePicker;
		});
		editor = picker.getEditor();
		FXThread.waitFx();
		// The window focus comes later and puts the committed text back in the editor, so keys wait for it.
		for (int i = 0; i < 100 && !call(() -> picker.isFocused()); i++)
			Thread.sleep(20);
		// Set after focus arrives, so the late focus does not overwrite the editor text again.
		run(() -> picker.setValue(LocalDate.of(2024, 3, 10)));
	}

	@AfterEach
	void tearDown() {
		run(() -> picker.getScene().getWindow().hide());
	}

	@Test
	void upStepsTheSegmentUnderTheCaret() {
		run(() -> {
			// The caret at 3 is in the month "03", so UP gives April.
			editor.positionCaret(3);
			key(editor, KeyCode.UP);
		});
		// The new value is read only after deferred work has run.
		FXThread.waitFx();
		assertEquals(LocalDate.of(2024, 4, 10), picker.getValue());
	}

	@Test
	void twoDigitYearIsExpanded() {
		run(() -> {
			type("10/03/25");
			key(editor, KeyCode.RIGHT);
			// "25" expands to 2025, while "45" below expands to 1945.
			assertEquals("10/03/2025", editor.getText());
			type("10/03/45");
			key(editor, KeyCode.RIGHT);
			assertEquals("10/03/1945", editor.getText());
		});
	}

	@Test
	void leftAndRightSelectTheNextSegment() {
		run(() -> {
			editor.positionCaret(0);
			// From the day, RIGHT selects the month "03"; LEFT then returns to the day "10".
			key(editor, KeyCode.RIGHT);
		});
		FXThread.waitFx();
		assertEquals("03", editor.getSelectedText());
		run(() -> key(editor, KeyCode.LEFT));
		FXThread.waitFx();
		assertEquals("10", editor.getSelectedText());
	}

	@Test
	void textThatDoesNotParseIsRestoredBeforeStepping() {
		run(() -> {
			// Month 13 does not parse, so the text goes back to 10/03/2024 and UP at the day gives
			// 11/03/2024.
			type("10/13/2024");
			editor.positionCaret(0);
			key(editor, KeyCode.UP);
		});
		FXThread.waitFx();
		assertEquals("11/03/2024", editor.getText());
	}

	private void type(String text) {
		editor.replaceText(0, editor.getLength(), text);
	}
}

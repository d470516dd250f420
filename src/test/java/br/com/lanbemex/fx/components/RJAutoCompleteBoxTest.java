/*
 * Checks the autocomplete box's converter, its suggestion popup and its code-rewriting callback.
 * The box is created on the FX thread; its items, SP, SC and RJ, are added before it is shown.
 * Only the popup tests put it in a window, through type(), which shows, focuses and fills the
 * editor and then polls for the popup. tearDown hides that window when there is one.
 */
package br.com.lanbemex.fx.components;

import static br.com.lanbemex.fx.FXThread.call;
import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import br.com.lanbemex.fx.FXThread;
import br.com.lanbemex.rjfx.model.HasCodeAndDescription;

import java.util.List;

import impl.org.controlsfx.skin.AutoCompletePopup;

import javafx.stage.Window;
import javafx.util.StringConverter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RJAutoCompleteBoxTest {
	private final HasCodeAndDescription<Integer> sp = new HasCodeAndDescription<>(12, "SP");
	private final HasCodeAndDescription<Integer> sc = new HasCodeAndDescription<>(13, "SC");
	private final HasCodeAndDescription<Integer> rj = new HasCodeAndDescription<>(21, "RJ");
	private RJAutoCompleteBox<HasCodeAndDescription<Integer>> box;

	@BeforeEach
	void setUp() {
		box = call(() -> new RJAutoCompleteBox<>());
		box.getItems().addAll(sp, sc, rj);
	}

	@AfterEach
	void tearDown() {
		run(() -> {
			// Converter-only tests never show the box, so it has no scene to hide.
			if (box.getScene() != null)
				box.getScene().getWindow().hide();
		});
	}

	@Test
	void converterShowsCodeAndDescription() {
		StringConverter<HasCodeAndDescription<Integer>> converter = box.getConverter();
		assertEquals("12 - SP", converter.toString(sp));
		// An empty description drops the " - " part, leaving only the code.
		assertEquals("14", converter.toString(new HasCodeAndDescription<>(14, "")));
	}

	@Test
	void typedTextResolvesByCodeOrDescriptionInItemOrder() {
		HasCodeAndDescription<Integer> descricao13 = new HasCodeAndDescription<>(30, "13");
		// Inserted at index 1, ahead of SC, so its description "13" is met before SC's code 13;
		// the first item in list order whose code or description matches wins.
		box.getItems().add(1, descricao13);
		StringConverter<HasCodeAndDescription<Integer>> converter = box.getConverter();
		assertSame(sp, converter.fromString("12"));
		assertSame(rj, converter.fromString("RJ"));
		assertSame(descricao13, converter.fromString("13"));
		assertNull(converter.fromString("99"));
		run(() -> box.setValue(sc));
		// Once a value is set, the full shown text "12 - SP", which is no code or description,
		// gives back the current value SC and not SP.
		assertSame(sc, converter.fromString("12 - SP"));
	}

	@Test
	void typingOffersSuggestionsAndChoosingOneSetsTheValue() throws InterruptedException {
		AutoCompletePopup<HasCodeAndDescription<Integer>> popup = type("s");
		// Lowercase "s" brings up SP and SC but not RJ, so the suggestion match ignores case.
		assertEquals(List.of(sp, sc), popup.getSuggestions());
		// The popup's handler is called directly, standing in for a click on the suggestion.
		run(() -> popup.getOnSuggestion().handle(new AutoCompletePopup.SuggestionEvent<>(sc)));
		assertSame(sc, box.getValue());
	}

	@Test
	void callbackRewritesTheTypedCode() throws InterruptedException {
		// The callback prepends "1", so typing "2" is looked up as code 12 and leaves only SP.
		box.setCallbackCodigoValue(text -> "1" + text);
		assertEquals(List.of(sp), type("2").getSuggestions());
	}

	@SuppressWarnings("unchecked")
	private AutoCompletePopup<HasCodeAndDescription<Integer>> type(String text) throws InterruptedException {
		run(() -> FXThread.show(box));
		run(() -> box.requestFocus());
		run(() -> box.getEditor().replaceText(0, box.getEditor().getLength(), text));
		// The popup opens after deferred work, so the open windows are polled up to 100 times, 50
		// ms apart, about 5 s in all.
		for (int i = 0; i < 100; i++) {
			Window popup = call(() -> Window.getWindows().stream()
					.filter(w -> w instanceof AutoCompletePopup && w.isShowing()).findFirst().orElse(null));
			if (popup != null)
				return (AutoCompletePopup<HasCodeAndDescription<Integer>>) popup;
			Thread.sleep(50);
		}
		throw new AssertionError("no suggestion popup");
	}
}

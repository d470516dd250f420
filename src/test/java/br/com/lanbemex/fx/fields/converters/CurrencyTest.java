/*
 * Checks the pt-BR amount converter and the filter that uses it in a ValueTextField. The filter
 * tests type through the field on the FX thread and commit. The converter tests parse and format
 * amounts directly.
 */
package br.com.lanbemex.fx.fields.converters;

import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.lanbemex.fx.fields.ValueTextField;

import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class CurrencyTest {
	private final CurrencyStringConverter converter = new CurrencyStringConverter(new Locale("pt", "BR"));

	@Test
	void filterLetsTheFirstSeparatorThroughAndCommitsTheAmount() {
		run(() -> {
			ValueTextField<BigDecimal> field = new ValueTextField<>(converter, new CurrencyUnaryOperator(converter, ','));
			field.appendText(",");
			// A lone comma is accepted as the first character.
			assertEquals(",", field.getText());
			field.clear();
			field.appendText("12");
			field.appendText(",");
			field.appendText("a");
			field.appendText("5");
			field.appendText(",");
			// After "12" the first comma passes, the letter and the second comma are dropped, and
			// "5" passes.
			assertEquals("12,5", field.getText());
			field.commitValue();
			// compareTo ignores scale, so 12.5 and 12.50 count as equal here.
			assertEquals(0, new BigDecimal("12.50").compareTo(field.getValue()));
			// Committing reformats the text with two decimals.
			assertEquals("12,50", field.getText());
		});
	}

	@Test
	void converterTakesOnlyWholeAmounts() {
		assertEquals("1.234,50", converter.toString(new BigDecimal("1234.5")));
		assertEquals(new BigDecimal("1234.50"), converter.fromString("1.234,50"));
		// Parsing keeps the typed digits, so "12,5" gives 12.5 with scale 1, unlike 1234.50 above.
		assertEquals(new BigDecimal("12.5"), converter.fromString("12,5"));
		assertNull(converter.fromString(" "));
		assertNull(converter.fromString("12a"));
		// Parsing stops at the second comma, so the text is not read as a whole and gives null.
		assertNull(converter.fromString("1,2,3"));
	}
}

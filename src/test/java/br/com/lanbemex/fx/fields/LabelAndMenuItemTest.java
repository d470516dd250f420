/*
 * Checks that RJLabelField shows its value through its converter and that RJMenuItem takes its
 * text and keeps its visibility bound to a property.
 */
package br.com.lanbemex.fx.fields;

import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.lanbemex.fx.fields.converters.CurrencyStringConverter;

import java.math.BigDecimal;
import java.util.Locale;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.junit.jupiter.api.Test;

class LabelAndMenuItemTest {

	@Test
	void labelFieldShowsTheValueThroughItsConverter() {
		run(() -> {
			RJLabelField<BigDecimal> label = new RJLabelField<>();
			label.setValue(new BigDecimal("1.5"));
			// Before any converter is set, 1.5 shows as "1.5".
			assertEquals("1.5", label.getText());
			label.setStringConverter(new CurrencyStringConverter(new Locale("pt", "BR")));
			label.setValue(new BigDecimal("1234.5"));
			// With the pt-BR converter the next value shows with a grouping dot and two decimals.
			assertEquals("1.234,50", label.getText());
		});
	}

	@Test
	void menuItemTakesItsTextAndKeepsItsVisibilityBound() {
		// No run is used here, as the item is never put in a scene.
		ObjectProperty<Boolean> visivel = new SimpleObjectProperty<>(false);
		RJMenuItem item = new RJMenuItem("Salvar", visivel);
		assertEquals("Salvar", item.getText());
		assertFalse(item.isVisible());
		visivel.set(true);
		assertTrue(item.isVisible());
		// Hiding the item writes false back to the property, so the binding goes both ways.
		item.setVisible(false);
		assertFalse(visivel.get());
	}
}

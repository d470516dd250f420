/*
 * Checks the typed text fields: filtering and committing integers, the length limit on strings,
 * Calendar values and code fields backed by a map. Each check runs on the FX thread through run,
 * typing with appendText or replaceText and committing with commitValue.
 */
package br.com.lanbemex.fx.fields;

import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.lanbemex.rjfx.model.HasCodeAndDescription;

import java.util.Calendar;
import java.util.Locale;

import javafx.beans.property.MapProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.collections.FXCollections;
import javafx.util.converter.DateTimeStringConverter;

import org.junit.jupiter.api.Test;

class ValueTextFieldTest {

	@Test
	void integerFieldRefusesLettersAndCommits() {
		run(() -> {
			IntegerValueTextField field = new IntegerValueTextField();
			field.appendText("12");
			// The letter is refused, so the text stays "12".
			field.appendText("a");
			assertEquals("12", field.getText());
			// Committing turns the text into the value 12.
			field.commitValue();
			assertEquals(12, field.getValue());
		});
	}

	@Test
	void stringFieldHoldsItsTextAndOnlyAPositiveMaxCutsLongerText() {
		run(() -> {
			StringValueTextField field = new StringValueTextField("abc");
			assertEquals("abc", field.getValue());
			assertEquals("abc", field.getText());
			field.setMax(3);
			// With a max of 3, "abc" is full and "d" is dropped.
			field.appendText("d");
			assertEquals("abc", field.getText());
			field.setMax(5);
			// A max of 0 lifts the limit, so "def" passes and the text becomes "abcdef".
			field.setMax(0);
			field.appendText("def");
			assertEquals("abcdef", field.getText());
		});
	}

	@Test
	void calendarFieldGivesTheCalendar() {
		run(() -> {
			CalendarValueTextField field = new CalendarValueTextField();
			// The converter is given after construction through initValueTextField.
			field.initValueTextField(new DateTimeStringConverter(new Locale("pt", "BR"), "dd/MM/yyyy"));
			field.replaceText(0, 0, "10/03/2024");
			field.commitValue();
			Calendar value = field.getValue();
			assertEquals(2024, value.get(Calendar.YEAR));
			// Calendar months start at zero, so March is compared with Calendar.MARCH.
			assertEquals(Calendar.MARCH, value.get(Calendar.MONTH));
			assertEquals(10, value.get(Calendar.DAY_OF_MONTH));
		});
	}

	@Test
	void codeFieldShowsTheDescriptionOfItsEntry() {
		run(() -> {
			MapProperty<Integer, HasCodeAndDescription<Integer>> mapa = new SimpleMapProperty<>(FXCollections.observableHashMap());
			mapa.put(1, new HasCodeAndDescription<>(1, "Um"));
			HasCodeAndDescriptionTextField<Integer, HasCodeAndDescription<Integer>> field = new HasCodeAndDescriptionTextField<>();
			field.initValueTextField(mapa);
			field.setValue(1);
			assertEquals("Um", field.getText());
			mapa.put(2, new HasCodeAndDescription<>(2, "Dois"));
			// An entry added after init is still found when its key is set.
			field.setValue(2);
			assertEquals("Dois", field.getText());
		});
	}
}

/*
 * Checks the converters on their own, without the FX thread. It covers the "HH:mm" time converter
 * and the generic temporal one with dates, the Calendar converter around a date converter, and the
 * code-to-description converter over a map, which works one way only.
 */
package br.com.lanbemex.fx.fields.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.lanbemex.rjfx.model.HasCodeAndDescription;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Locale;

import javafx.beans.property.MapProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.collections.FXCollections;
import javafx.util.converter.DateTimeStringConverter;

import org.junit.jupiter.api.Test;

class ConvertersTest {

	@Test
	void temporalConvertersTakeTimesAndDates() {
		LocalTimeStringConverter converter = new LocalTimeStringConverter();
		assertEquals(LocalTime.of(14, 30), converter.fromString("14:30"));
		assertEquals("14:30", converter.toString(LocalTime.of(14, 30)));
		// 25:00 is out of range and gives null rather than an exception.
		assertNull(converter.fromString("25:00"));
		assertNull(converter.fromString("abc"));
		assertEquals("", converter.toString(null));
		// The generic converter also takes dates when given a date pattern.
		assertEquals(LocalDate.of(2024, 3, 10), new TemporalStringConverter<LocalDate>("dd/MM/yyyy").fromString("10/03/2024"));
	}

	@Test
	void calendarConverterWrapsTheDateConverter() {
		CalendarStringConverter converter = new CalendarStringConverter(new DateTimeStringConverter(new Locale("pt", "BR"), "dd/MM/yyyy"));
		Calendar value = converter.fromString("10/03/2024");
		// Converting back gives the same text, so the round trip holds.
		assertEquals("10/03/2024", converter.toString(value));
		assertNull(converter.fromString(""));
		assertEquals("", converter.toString(null));
	}

	@Test
	void codeConverterShowsOnlyKnownKeys() {
		MapProperty<Integer, HasCodeAndDescription<Integer>> mapa = new SimpleMapProperty<>(FXCollections.observableHashMap());
		mapa.put(1, new HasCodeAndDescription<>(1, "Um"));
		HasCodeAndDescriptionStringConverter<Integer, HasCodeAndDescription<Integer>> converter = new HasCodeAndDescriptionStringConverter<>(mapa);
		assertEquals("Um", converter.toString(1));
		// An unknown key gives null, not an empty string.
		assertNull(converter.toString(2));
		// Text cannot be turned back into a key.
		assertThrows(UnsupportedOperationException.class, () -> converter.fromString("Um"));
	}
}

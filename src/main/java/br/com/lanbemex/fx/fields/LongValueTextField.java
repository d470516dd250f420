/*
 * Text field whose value is a Long, converted by LongStringConverter.
 */
package br.com.lanbemex.fx.fields;

import javafx.util.converter.LongStringConverter;

public class LongValueTextField extends ValueTextField<Long> {

	public LongValueTextField() {
		super(new LongStringConverter());
	}
}

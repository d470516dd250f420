/*
 * Text field whose value is a BigDecimal, converted by BigDecimalStringConverter.
 */
package br.com.lanbemex.fx.fields;

import java.math.BigDecimal;

import javafx.util.converter.BigDecimalStringConverter;

public class BigDecimalValueField extends ValueTextField<BigDecimal>{

	public BigDecimalValueField() {
		super(new BigDecimalStringConverter());
	}
}

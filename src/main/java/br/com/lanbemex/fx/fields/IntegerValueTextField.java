/*
 * Text field whose value is an Integer, converted by IntegerStringConverter.
 */
package br.com.lanbemex.fx.fields;

import javafx.util.converter.IntegerStringConverter;

public class IntegerValueTextField extends ValueTextField<Integer>{

    public IntegerValueTextField() {
	super(new IntegerStringConverter());
    }
}

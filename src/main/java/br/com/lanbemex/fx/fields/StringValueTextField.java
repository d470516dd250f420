package br.com.lanbemex.fx.fields;

import javafx.util.converter.DefaultStringConverter;

/**
 * Plain String field; the no-argument constructor installs no formatter, so initValueTextField must
 * be called before its value is used.
 */
public class StringValueTextField extends ValueTextField<String> {

    public StringValueTextField(){

    }

    public StringValueTextField(final String itemText) {
	// setValue needs a text formatter, so a String one is installed first.
	super(new DefaultStringConverter());
	this.setValue(itemText);
    }


}

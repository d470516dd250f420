package br.com.lanbemex.fx.fields;

/**
 * Plain String field; it has no formatter until initValueTextField is called.
 */
public class StringValueTextField extends ValueTextField<String> {

    public StringValueTextField(){

    }

    public StringValueTextField(final String itemText) {
	// Calls setValue, which needs a text formatter, but this constructor installs none.
	this.setValue(itemText);
    }


}

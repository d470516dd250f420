package br.com.lanbemex.fx.fields;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Label;
import javafx.util.StringConverter;

/**
 *
 *
 * @see Node
 * @see Labeled
 * @see Label
 * @see TextField
 * @param <T>
 *            the value class
 */
public class RJLabelField<T> extends Label implements IRJField<T>{

    private final ObjectProperty<T> value = new SimpleObjectProperty<T>(this, "value");

    public RJLabelField() {
	// The text is updated only when the value changes; setting a converter later does not redraw
	// the current value.
	this.valueProperty().addListener((observable, oldValue, newValue)-> {
	    if(this.getStringConverter() != null){
		this.setText(this.getStringConverter().toString(newValue));
	    }else{
		// With no converter, a null value clears the text.
		this.setText(newValue != null ? newValue.toString() : null);
	    }
	});
    }

    /**
     * Property containing the value of the label field.
     *
     * @return The value of the label field.
     */
    @Override
    public ObjectProperty<T> valueProperty() {
	return this.value;
    }

    /**
     * This is a convenience method for getValueProperty().get().
     *
     * @return The current value of the field.
     * @see #textProperty()
     */
    @Override
    public T getValue() {
	return this.valueProperty().get();
    }

    /**
     * This is a convenience method for getValueProperty().set(T), which allows
     * for the value to be set.
     *
     * @param value
     *            value to set the label field to
     * @see #textProperty()
     */
    @Override
    public void setValue(final T value) {
	this.valueProperty().set(value);
    }

    private StringConverter<T> stringConverter;

    /**
     * @param stringConverter the stringConverter to set
     */
    public void setStringConverter(final StringConverter<T> stringConverter) {
        this.stringConverter = stringConverter;
    }

    /**
     * @return the stringConverter
     */
    public StringConverter<T> getStringConverter() {
        return this.stringConverter;
    }

}

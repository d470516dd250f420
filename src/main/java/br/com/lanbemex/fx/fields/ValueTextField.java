/*
 * Text field whose typed value lives in a TextFormatter. initValueTextField builds that formatter
 * from a converter, an optional default value and a change filter, which defaults to a
 * StringConverterUnaryOperator over the same converter. valueProperty, getValue and setValue all
 * go through the formatter, so one must be installed before they are called; the protected
 * no-argument constructor leaves that to the subclass or caller. The max property caps text length
 * by attaching a truncating text listener while it is positive.
 */
package br.com.lanbemex.fx.fields;

import br.com.lanbemex.fx.fields.unaryOperator.StringConverterUnaryOperator;

import java.util.function.UnaryOperator;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.util.StringConverter;

/**
 *
 *
 * @see Node
 * @see Labeled
 * @see TextField
 * @param <T>
 *            the value class
 */
public class ValueTextField<T> extends TextField implements IRJField<T>{

    /**
     * 0 means no limit; the text listener is attached only while the value is above 0.
     */
    private final IntegerProperty max = new SimpleIntegerProperty(this, "max", 0);

    protected ValueTextField() {
	// Only changes of max are seen, so a new limit applies at the next text change, not to text
	// already present.
	this.max.addListener((observable, oldValue, newValue) ->{
	    if(newValue != null && newValue.intValue() > 0){
		// Removing before adding keeps one copy of the listener when max moves between positive
		// values, for example 5 then 8.
		this.textProperty().removeListener(this.textChange);
		this.textProperty().addListener(this.textChange);
	    }else{
		this.textProperty().removeListener(this.textChange);
	    }
	});
    }

    public ValueTextField(final StringConverter<T> strigConverter, final UnaryOperator<TextFormatter.Change> unaryOperator) {
	this();
	this.initValueTextField(strigConverter, unaryOperator);
    }

    public ValueTextField(final StringConverter<T> stringConverter) {
        this();
        this.initValueTextField(stringConverter);
    }

    public ValueTextField(final String textInitial, final StringConverter<T> strigConverter, final UnaryOperator<TextFormatter.Change> unaryOperator) {
        this(strigConverter, unaryOperator);
        this.setText(textInitial);
    }

    public ValueTextField(final String textInitial, final StringConverter<T> stringConverter) {
        this(stringConverter);
        this.setText(textInitial);
    }

    public void initValueTextField(final StringConverter<T> stringConverter){
	 this.initValueTextField(stringConverter, new StringConverterUnaryOperator(stringConverter));
    }

    public void initValueTextField(final StringConverter<T> stringConverter,
	    final UnaryOperator<TextFormatter.Change> unaryOperator){
	this.initValueTextField(stringConverter, null, unaryOperator);
    }

    public void initValueTextField(final StringConverter<T> stringConverter, final T defaultValue){
	this.initValueTextField(stringConverter, defaultValue, new StringConverterUnaryOperator(stringConverter));
    }

    public void initValueTextField(final StringConverter<T> stringConverter,
	    final T defaultValue, final UnaryOperator<TextFormatter.Change> unaryOperator){
	final TextFormatter<T> textFormatter = new TextFormatter<T>(stringConverter,
		defaultValue,
		unaryOperator);
	// Replaces any earlier formatter; bindings made to the previous valueProperty stay on the old
	// formatter.
	this.setTextFormatter(textFormatter);
    }

    /**
     * With max 3, text set to "abcdef" becomes "abc". The listener detaches itself around setText,
     * so the truncating change does not call it again.
     */
    private final ChangeListener<String> textChange = new ChangeListener<String>() {
	@Override
	public void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
	    final int sizeLimit = ValueTextField.this.max.get();
	    if( newValue != null && newValue.length() > sizeLimit){
		observable.removeListener(this);
		ValueTextField.this.setText(newValue.substring(0, sizeLimit));
		observable.addListener(this);
	    }
	}
    };

    /**
     * Property containing the value of the text field.
     *
     * @return The value of the text field.
     */
    @Override
    public final ObjectProperty<T> valueProperty() {
	// Unchecked cast: it holds a T only if the installed formatter was built with a
	// StringConverter of this field's T, and getTextFormatter must not be null.
	return (ObjectProperty<T>) this.getTextFormatter().valueProperty();
    }

    /**
     * This is a convenience method for getValueProperty().get().
     *
     * @return The current value of the field.
     * @see #textProperty()
     */
    @Override
    public final T getValue() {
	return this.valueProperty().get();
    }

    /**
     * This is a convenience method for getValueProperty().set(T), which allows
     * for the value to be set.
     *
     * @param value
     *            value to set the TextField to
     * @see #textProperty()
     */
    @Override
    public final void setValue(final T value) {
	this.valueProperty().set(value);
    }

    public final IntegerProperty maxProperty() {
	return this.max;
    }


    public final int getMax() {
	return this.maxProperty().get();
    }


    public final void setMax(final int max) {
	this.maxProperty().set(max);
    }


}

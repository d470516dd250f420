/*
 * Value accessors implemented by the combo box, label and text fields.
 */
package br.com.lanbemex.fx.fields;

import javafx.beans.property.ObjectProperty;

public interface IRJField<T> {
    ObjectProperty<T> valueProperty();
    T getValue();
    void setValue(final T value);
}

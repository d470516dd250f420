/*
 * ComboBox typed as IRJField; its inherited value accessors fulfil the interface.
 */
package br.com.lanbemex.fx.fields;

import javafx.scene.control.ComboBox;

public class RJComboBox<T> extends ComboBox<T> implements IRJField<T> {
}

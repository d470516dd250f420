/*
 * Text field whose value is a code of type K; initValueTextField installs a formatter built on a
 * HasCodeAndDescriptionStringConverter over the given MapProperty of codes to items.
 */
package br.com.lanbemex.fx.fields;

import br.com.lanbemex.fx.fields.converters.HasCodeAndDescriptionStringConverter;
import br.com.lanbemex.rjfx.model.IHasCodeAndDescription;

import java.io.Serializable;

import javafx.beans.property.MapProperty;

@SuppressWarnings("unchecked")
public class HasCodeAndDescriptionTextField<K extends Serializable, T extends IHasCodeAndDescription<K>> extends ValueTextField<K>{

    public void initValueTextField(final MapProperty<K, T> mapProperty){
	super.initValueTextField(new HasCodeAndDescriptionStringConverter<K, T>(mapProperty));
    }
}

/*
 * Shows a key as the description of its entry in a bound map of code-and-description objects.
 * Conversion is one-way, since fromString always throws UnsupportedOperationException.
 */
package br.com.lanbemex.fx.fields.converters;

import br.com.lanbemex.rjfx.model.IHasCodeAndDescription;

import java.io.Serializable;

import javafx.beans.property.MapProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.util.StringConverter;

public class HasCodeAndDescriptionStringConverter
      <K extends Serializable, T extends IHasCodeAndDescription<K>> extends StringConverter<K> {
  private final MapProperty<K, T> mapValues = new SimpleMapProperty<>(this, "mapValues");
  
  public HasCodeAndDescriptionStringConverter(MapProperty<K, T> mapValues) {
    // Binding makes this map follow the given property, so later changes show up in toString
    // without rebuilding the converter.
    this.mapValues.bind(mapValues);
  }

  @Override
  public String toString(K object) {
    // Returns null, not an empty string, for a null key or a key missing from the map.
    return object != null && mapValues.containsKey(object) ? mapValues.get(object).getDescription() : null;
  }

  @Override
  public K fromString(String string) {
    throw new UnsupportedOperationException();
  }
}

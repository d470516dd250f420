/*
 * Base for display-only converters: subclasses supply toString, and parsing text always throws
 * UnsupportedOperationException.
 */
package br.com.lanbemex.rjfx.model.converter;

import javafx.util.StringConverter;

public abstract class StringConverterReadOnly<T> extends StringConverter<T> {
  @Override
  public T fromString(String string) {
    throw new UnsupportedOperationException();
  }
}

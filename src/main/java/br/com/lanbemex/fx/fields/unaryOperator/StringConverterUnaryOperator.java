/*
 * Serves as a TextFormatter filter that accepts an edit only when the text it would produce is
 * empty or converts to non-null. Rejected edits return null, so the control keeps its previous
 * text.
 */
package br.com.lanbemex.fx.fields.unaryOperator;

import java.util.function.UnaryOperator;

import javafx.scene.control.TextFormatter;
import javafx.util.StringConverter;

import org.apache.commons.lang3.StringUtils;

public class StringConverterUnaryOperator<T> implements UnaryOperator<TextFormatter.Change> {
  private final StringConverter<T> stringConverter;
  
  public StringConverterUnaryOperator(StringConverter<T> stringConverter) {
    if(stringConverter == null) {
      throw new UnsupportedOperationException("String converter não pode ser nulo.");
    }
    this.stringConverter = stringConverter;
  }

  @Override
  public TextFormatter.Change apply(TextFormatter.Change t) {
    return isTextValidToFormatter(t.getControlNewText()) ? t : null;
  }

  protected boolean isTextValidToFormatter(String text) {
    try {
      // Empty text counts as valid so the user can clear the field. A null result or any exception
      // from the converter counts as invalid.
      if(stringConverter.fromString(text) != null || StringUtils.isEmpty(text)) {
        return true;
      }
    } catch(Exception e) {
      // texto não convertível é tratado como inválido
    } 
    return false;
  }
}

/*
 * Filters text edits for a currency field. An edit passes when the resulting text converts through
 * the given converter. Otherwise one extra case is let through: typing the separator character for
 * the first time.
 */
package br.com.lanbemex.fx.fields.converters;

import br.com.lanbemex.fx.fields.unaryOperator.StringConverterUnaryOperator;

import java.math.BigDecimal;

import javafx.scene.control.TextFormatter;

public class CurrencyUnaryOperator extends StringConverterUnaryOperator<BigDecimal> {
  private final Character separador;
  public CurrencyUnaryOperator(CurrencyStringConverter stringConverter, Character separador) {
    super(stringConverter);
    this.separador = separador;
  }
  
  @Override
  public TextFormatter.Change apply(TextFormatter.Change t) {
    TextFormatter.Change change = super.apply(t);
    // Se o caracter foi negado e a digitação for a primeira, mantem
    if(change == null) {
      String text = t.getText();
      // Example with separador ',': the control text "12" converts and has no comma, so typing ","
      // is kept even when "12," does not convert.
      if(!t.getControlText().contains(separador.toString())
        && isTextValidToFormatter(t.getControlText())
        && text.length() == 1 && separador.equals(text.charAt(0))) {
        return t;
      }
    }
    return change;
  }
}

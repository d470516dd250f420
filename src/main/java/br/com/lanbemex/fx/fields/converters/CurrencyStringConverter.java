package br.com.lanbemex.fx.fields.converters;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import javafx.util.StringConverter;

import org.apache.commons.lang3.StringUtils;

/**
 * Converts money amounts in the notation of a locale, shown with two decimals; e.g. with pt-BR
 * 1234.5 shows as "1.234,50".
 */
public class CurrencyStringConverter extends StringConverter<BigDecimal> {
  /**
   * The locale picks the grouping and decimal marks; pt-BR gives "." and ",".
   */
  private final Locale locale;
  
  public CurrencyStringConverter(Locale locale) {
    this.locale = locale;
  }
  
  @Override
  public String toString(BigDecimal object) {
    if(object == null) {
      return "";
    }
    return getNumberFormat().format(object);
  }

  @Override
  public BigDecimal fromString(String string) {
    if(StringUtils.isBlank(string)) {
      return null;
    }
    String value = string.trim();
    ParsePosition position = new ParsePosition(0);
    // setParseBigDecimal makes parse return a BigDecimal, so this cast holds. "1.234,50" gives
    // 1234.50, and "12,5" gives 12.5 with the typed scale.
    BigDecimal number = (BigDecimal) getNumberFormat().parse(value, position);
    // Only text that parses as a whole is an amount, so "12a" gives null and not 12.
    return position.getIndex() == value.length() ? number : null;
  }

  /**
   * A new format on each call, because DecimalFormat keeps state and is not thread-safe. It always
   * shows two decimals: 1234.5 prints as "1,234.50" in the locale's marks.
   */
  protected DecimalFormat getNumberFormat() {
    DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
    format.setMinimumFractionDigits(2);
    format.setMaximumFractionDigits(2);
    format.setParseBigDecimal(true);
    return format;
  }
}

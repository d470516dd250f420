/*
 * Converts java.time values to and from text. The formatter is chosen in this order: an explicit
 * DateTimeFormatter, then a pattern with a locale, then an empty builder. fromString answers null
 * for null, blank or unparsable text instead of throwing, while toString lets formatting errors
 * propagate.
 */
package br.com.lanbemex.fx.fields.converters;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

import javafx.util.StringConverter;

public class TemporalStringConverter<T extends TemporalAccessor> extends StringConverter<T> {
  protected final Locale locale;
  protected final String pattern;
  
  protected final DateTimeFormatter dateTimeFormat;

  public TemporalStringConverter() {
    this(Locale.getDefault());
  }
  
  public TemporalStringConverter(Locale locale) {
    this(locale, null);
  }

  public TemporalStringConverter(String pattern) {
      this(Locale.getDefault(), pattern, null);
  }

  public TemporalStringConverter(Locale locale, String pattern) {
    this(locale, pattern, null);
  }

  public TemporalStringConverter(DateTimeFormatter dateTimeFormat) {
    this(null, null, dateTimeFormat);
  }

  /**
   * When the formatter argument is non-null, it overrides locale and pattern entirely, because
   * getDateFormat checks it first.
   */
  TemporalStringConverter(Locale locale, String pattern, DateTimeFormatter dateTimeFormat) {
    this.locale = locale;
    this.pattern = pattern;
    this.dateTimeFormat = dateTimeFormat;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T fromString(String value) {
    try {
        if (value == null) {
            return null;
        }
        // Trimming means surrounding spaces are ignored and text made only of spaces counts as
        // empty.
        value = value.trim();
        if (value.length() < 1) {
            return null;
        }
        // Gives the fullest of date-time, date or time that the text holds.
        return (T) getDateFormat().parseBest(value, LocalDateTime::from, LocalDate::from, LocalTime::from);
    } catch (RuntimeException ex) {
        // Any runtime failure, such as a DateTimeParseException for text the formatter rejects,
        // becomes null.
        return null;
    }
  }

  @Override
  public String toString(T value) {
    if (value == null) {
        return "";
    }
    return getDateFormat().format(value);
  }

  /**
   * Without an explicit formatter, a new one is built on every call. A null locale falls back to
   * the default at call time, so it follows later changes to the default.
   */
  protected DateTimeFormatter getDateFormat() {
    Locale formatLocale = locale == null ? Locale.getDefault() : locale;
    if(dateTimeFormat != null) {
      return dateTimeFormat;
    }
    if (pattern != null) {
        return new DateTimeFormatterBuilder().appendPattern(pattern).toFormatter(formatLocale);
    } else {
        return new DateTimeFormatterBuilder().toFormatter();
    }
  }
}

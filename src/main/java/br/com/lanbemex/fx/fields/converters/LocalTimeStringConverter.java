package br.com.lanbemex.fx.fields.converters;

import java.time.LocalTime;

/**
 * Converts times written as "HH:mm"; text that does not parse gives null.
 */
public class LocalTimeStringConverter extends TemporalStringConverter<LocalTime> {
  /**
   * Two-digit hour and minute, e.g. "14:30"; "25:00" does not parse.
   */
  public LocalTimeStringConverter() {
    super("HH:mm");
  }
}

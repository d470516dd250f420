/*
 * Adapts a DateTimeStringConverter, which works on Date, to Calendar values. Output goes through
 * Calendar.getTime and input through Calendar.setTime, so the wrapped converter sets all
 * formatting and parsing rules.
 */
package br.com.lanbemex.fx.fields.converters;

import java.util.Calendar;
import java.util.Date;

import javafx.util.StringConverter;
import javafx.util.converter.DateTimeStringConverter;

public class CalendarStringConverter extends StringConverter<Calendar> {
  private final DateTimeStringConverter dateStringConverter;
  
  public CalendarStringConverter(DateTimeStringConverter dateStringConverter) {
    this.dateStringConverter = dateStringConverter;
  }
  
  @Override
  public String toString(Calendar object) {
    // A null Calendar renders as an empty string instead of being passed to the wrapped converter.
    if(object == null) {
      return "";
    }
    return getDateStringConverter().toString(object.getTime());
  }

  @Override
  public Calendar fromString(String string) {
    Date date = getDateStringConverter().fromString(string);
    if(date != null) {
      // The new Calendar uses the default time zone and locale. When the wrapped converter yields
      // null, null is returned instead.
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      return cal;
    }
    return null;
  }

  public DateTimeStringConverter getDateStringConverter() {
    return dateStringConverter;
  }
}

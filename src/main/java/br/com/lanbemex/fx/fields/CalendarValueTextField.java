/*
 * Calendar text field; its formatter exists only after initValueTextField, which wraps the given
 * DateTimeStringConverter in a CalendarStringConverter.
 */
package br.com.lanbemex.fx.fields;

import br.com.lanbemex.fx.fields.converters.CalendarStringConverter;

import java.util.Calendar;

import javafx.util.converter.DateTimeStringConverter;

public class CalendarValueTextField extends ValueTextField<Calendar>{
    public void initValueTextField(DateTimeStringConverter stringConverter){
	super.initValueTextField(new CalendarStringConverter(stringConverter));
    }
}

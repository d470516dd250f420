/*
 * Date picker whose editor text is handled as three fixed segments: DATA at positions 0 to 2, MES
 * at 3 to 5 and ANO at 6 to 10, so ten characters laid out as two digits, separator, two digits,
 * separator, four digits. Moving the caret selects the whole segment under it, Up and Down add or
 * subtract one in that segment, and Left and Right jump to the neighbouring segment. Before each
 * key action trataTextDate pads short segments and widens two-digit years, and text that then
 * fails to parse is rolled back. Parsing uses the formatter from setDateTimeFormatter, which must
 * be set before editing.
 */
package br.com.lanbemex.fx.fields;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.AccessibleAttribute;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.apache.commons.lang3.StringUtils;

public class RJDatePicker extends DatePicker {

    /**
     * Each caret move selects the segment holding the caret; caret 4 gives MES, so positions 3 to
     * 5 are selected. This instance is passed along so selectText can remove exactly it.
     */
    private final ChangeListener<Number> changeListenerCaretPosition  = new ChangeListener<Number>() {
	@Override
	public void changed(final ObservableValue<? extends Number> observable, final Number oldValue, final Number newValue) {
	    final int caretPosition = newValue.intValue();
	    RJDatePicker.this.selectText(DatePartsEnum.valueof(caretPosition), this, observable);
	}
    };

    public RJDatePicker() {
	super();
	// Starts at today's date.
	this.setValue(LocalDate.now());
	// Listeners and the formatter are attached in a later FX-thread task; until it runs the editor
	// has none of this behaviour.
	Platform.runLater(() -> {
	    this.focusedProperty().addListener((observable, oldValue, newValue) -> {
		// On focus gain with text present the caret goes to position 0; if that moves the caret,
		// the caret listener selects the first segment.
		if(newValue){
		    final String text = RJDatePicker.this.getEditor().getText();
		    if(StringUtils.isNotEmpty(text))
			RJDatePicker.this.getEditor().selectPositionCaret(DatePartsEnum.DATA.getPostionIndex());
		}
	    });

	    this.getEditor().caretPositionProperty().addListener(this.changeListenerCaretPosition);
	    // Built from the picker's converter at this moment, with today as its value; a later
	    // converter change does not reach this formatter.
	    final TextFormatter<LocalDate> textFormatter = new TextFormatter<LocalDate>(this.getConverter(), LocalDate.now());
	    this.getEditor().setTextFormatter(textFormatter);
	    // A filter sees the key before the editor does; the event is not consumed, so the editor's
	    // own key handling still runs afterwards.
	    this.getEditor().addEventFilter(KeyEvent.KEY_PRESSED, event ->{
		final TextField textField = (TextField) event.getSource();
		if(KeyCode.UP.equals(event.getCode())){
		    // Normalizing first gives the segment its full width before replaceHour reads it with
		    // getText.
		    this.trataTextDate(textField);
		    this.addHour(textField, true);
		}else if(KeyCode.DOWN.equals(event.getCode())){
		    this.trataTextDate(textField);
		    this.addHour(textField, false);
		}else if(KeyCode.LEFT.equals(event.getCode())){
		    final DatePartsEnum datePartsEnum = this.trataTextDate(textField);
		    // Deferred so the caret is placed after the editor's own Left move; the target comes
		    // from the segment before the key, so Left in MES lands at 0, and DATA stays at DATA.
		    Platform.runLater(() -> RJDatePicker.this.getEditor().selectPositionCaret(datePartsEnum.previousDatePart().getPostionIndex()));
		}else if(KeyCode.RIGHT.equals(event.getCode())){
		    final DatePartsEnum datePartsEnum = this.trataTextDate(textField);
		    Platform.runLater(() -> RJDatePicker.this.getEditor().selectPositionCaret(datePartsEnum.nextDatePart().getPostionIndex()));
		}
	    });
	});
    }

    /**
     * Deferred, and applied only to ten-character text, so partial input is not selected.
     * selectRange moves the caret and would fire the caret listener again, hence the detach around
     * it.
     */
    private void selectText(final DatePartsEnum datePartsEnum, final ChangeListener<Number> changeListenerCaretPosition,
	    final ObservableValue<? extends Number> observable) {
	Platform.runLater(() -> {
	    if(RJDatePicker.this.getEditor().getLength() == 10){
		observable.removeListener(changeListenerCaretPosition);
		RJDatePicker.this.getEditor().selectRange(datePartsEnum.getPostionIndex(), datePartsEnum.getPostionEnd());
		observable.addListener(changeListenerCaretPosition);
	    }
	});
    }

    /**
     * Steps the segment under the caret; past the text that is the year.
     */
    protected void addHour(final TextField textField, final boolean plus) {
	final int caretPosition = textField.getCaretPosition();
	final DatePartsEnum valueof = DatePartsEnum.valueof(caretPosition);
	if(valueof != null){
	    this.replaceHour(textField, valueof, caretPosition, plus);
	}
    }

    /**
     * The segment must hold digits. One is added or subtracted and the result left-padded with '0'
     * to the segment width: "09" up gives "10", "01" down gives "00". Nothing wraps, so
     * out-of-range results are left to the parse below.
     */
    protected void replaceHour(final TextField textField, final DatePartsEnum datePartsEnum, final int caretPosition, final boolean plus) {
	final String valueHour = textField.getText(datePartsEnum.getPostionIndex(), datePartsEnum.getPostionEnd());
	String valueHourFinal = "";
	if(plus){
	    valueHourFinal = "" + (Integer.parseInt(valueHour) + 1);
	}else{
	    valueHourFinal = "" + (Integer.parseInt(valueHour) - 1);
	}
	textField.replaceText(datePartsEnum.getPostionIndex(), datePartsEnum.getPostionEnd(),
		StringUtils.leftPad(valueHourFinal,datePartsEnum.getRangeText(),'0'));
	// Deferred: text that parses becomes the value, otherwise the editor is rewritten from the
	// current value, so a day stepped to "32" rolls back. The caret then returns to the segment
	// start.
	Platform.runLater(() ->{
	    try{
		this.setValue(LocalDate.parse(textField.getText(), this.dateTimeFormatter));
	    }catch(final Exception e){
		this.getEditor().setText(this.getValue().format(this.dateTimeFormatter));
	    }
	    this.getEditor().selectPositionCaret(datePartsEnum.getPostionIndex());
	});
    }
    /**
     * Used by every parse here and to format the value on rollback; it has no default.
     */
    private DateTimeFormatter dateTimeFormatter;

    /**
     * @param dateTimeFormatter
     *            the dateTimeFormatter to set
     */
    public void setDateTimeFormatter(final DateTimeFormatter dateTimeFormatter) {
	this.dateTimeFormatter = dateTimeFormatter;
    }

    /**
     * Normalizes the segment under the caret. A one-digit day or month gains a leading zero. A
     * year is left-padded to four digits, and two-digit years expand: 25 becomes 2025, 45 becomes
     * 1945. Text that still fails to parse is restored from the accessible text, with the caret
     * left where it was.
     */
    protected DatePartsEnum trataTextDate(final TextField textField) {
	String valueText;
	final String text = textField.getText();
	final int caretPosition = textField.getCaretPosition();
	// Chosen from the caret before any edit, and returned to the caller.
	final DatePartsEnum datePartsEnum = DatePartsEnum.valueof(caretPosition);
	if(DatePartsEnum.DATA.equals(datePartsEnum) || DatePartsEnum.MES.equals(datePartsEnum)){
	    // Math.min keeps the substring inside shorter text. For "9/03/2024" the DATA part is "9/",
	    // which contains the separator, so a "0" is inserted, giving "09/03/2024".
	    final String substring = text.substring(datePartsEnum.getPostionIndex(), Math.min(datePartsEnum.getPostionEnd(), text.length()));
	    if(substring.contains("/")){
		textField.insertText(datePartsEnum.getPostionIndex(), "0");
	    }
	}else{
	    // Only ANO reaches this branch: the text from position 6 on is replaced by itself
	    // left-padded to four digits, so "24" becomes "0024".
	    final String substring = text.substring(datePartsEnum.getPostionIndex(), text.length());
	    textField.deleteText(datePartsEnum.getPostionIndex(), text.length());
	    textField.insertText(datePartsEnum.getPostionIndex(),StringUtils.leftPad(substring,datePartsEnum.getRangeText(),"0"));

	    valueText = textField.getText().substring(datePartsEnum.getPostionIndex());

	    // The text from position 6 must be digits. Values of 1700 and above stay as typed, and 100
	    // to 1699 are forced to fail.
	    final int ano = Integer.parseInt(valueText);
	    if(ano < 1700){
		if(ano >= 100){
		    // invalid day, so the date fails to parse and the text is restored
		    textField.replaceText(DatePartsEnum.DATA.getPostionIndex(), DatePartsEnum.DATA.getPostionEnd(), "32");
		}else{
		    // 0 to 29 become 2000 to 2029; 30 to 99 become 1930 to 1999.
		    if(ano < 30){
			textField.replaceText(datePartsEnum.getPostionIndex(), datePartsEnum.getPostionEnd(),
				""+(2000+ano));
		    }else{
			textField.replaceText(datePartsEnum.getPostionIndex(), datePartsEnum.getPostionEnd(),
				""+(1900+ano));
		    }
		}
	    }
	}
	valueText = textField.getText();
	LocalDate value = null;
	try{
	    value = LocalDate.parse(valueText, this.dateTimeFormatter);
	}catch(final Exception e){
	    value = null;
	}
	if(value == null){
	    // The caret listener is off while the text and caret are reset, so the rollback selects no
	    // segment.
	    textField.caretPositionProperty().removeListener(this.changeListenerCaretPosition);
	    textField.setText((String) this.queryAccessibleAttribute(AccessibleAttribute.TEXT));
	    textField.positionCaret(caretPosition);
	    textField.caretPositionProperty().addListener(this.changeListenerCaretPosition);
	}
	return datePartsEnum;
    }

    /**
     * Segment ranges in the ten-character text, with exclusive ends as getText, selectRange and
     * replaceText take them; getRangeText gives widths 2, 2 and 4 for padding.
     */
    private static enum DatePartsEnum {
	DATA(0, 2), MES(3, 5), ANO(6, 10);
	private final int postionIndex, postionEnd;
	private DatePartsEnum(final int postionIndex, final int postionEnd) {
	    this.postionIndex = postionIndex;
	    this.postionEnd = postionEnd;
	}

	/**
	 * The first segment whose end is at or beyond the caret wins, and the condition is
	 * always true at position 0, so positions 0 to 2 give DATA, 3 to 5 give MES and 6 onwards give
	 * ANO.
	 */
	public static DatePartsEnum valueof(final int caretPosition) {
	    for (final DatePartsEnum datePartsEnum : DatePartsEnum.values()) {
		if (datePartsEnum.getPostionIndex() >= caretPosition || caretPosition <= datePartsEnum.getPostionEnd()) return datePartsEnum;
	    }
	    return ANO;
	}

	/**
	 * Steps by ordinal; ANO has no successor and returns itself, so Right in the last segment
	 * stays there.
	 */
	public DatePartsEnum nextDatePart(){
	    final int next = this.ordinal() + 1;
	    for (final DatePartsEnum datePartsEnum : DatePartsEnum.values()) {
		if (datePartsEnum.ordinal() == next) return datePartsEnum;
	    }
	    return this;
	}

	/**
	 * DATA has no predecessor and returns itself.
	 */
	public DatePartsEnum previousDatePart(){
	    final int previous = this.ordinal() - 1;
	    for (final DatePartsEnum datePartsEnum : DatePartsEnum.values()) {
		if (datePartsEnum.ordinal() == previous) return datePartsEnum;
	    }
	    return this;
	}

	public int getRangeText(){
	    return this.getPostionEnd() - this.getPostionIndex();
	}
	/**
	 * @return the postionIndex
	 */
	public int getPostionIndex() {
	    return this.postionIndex;
	}

	/**
	 * @return the postionEnd
	 */
	public int getPostionEnd() {
	    return this.postionEnd;
	}
    }
}

/*
 * Provides an editable time picker whose editor holds "HH:mm" text, with hourly entries from 00:00
 * to 23:00 and a default of the current time minus thirty minutes. Typing two characters appends
 * the colon. Up and down step the hour or minute part under the caret, and left and right jump
 * between the two parts. Once the text is complete, each caret move selects the part it lands in.
 * On every value change, a valid time is added to the list and remembered in lastValidHour, while
 * an invalid or null one is replaced by that remembered time.
 */
package br.com.lanbemex.fx.components;

import br.com.lanbemex.fx.fields.converters.LocalTimeStringConverter;

import java.time.LocalTime;
import java.util.function.UnaryOperator;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.StringConverter;

import org.apache.commons.lang3.StringUtils;

public class RJTimeBox extends ComboBox<LocalTime> {

  /**
   * Last value accepted by the value listener; restoringValue writes it back into both the editor
   * and the value.
   */
  private LocalTime lastValidHour = null;
  
  private final StringConverter<LocalTime> defaultConverter = new LocalTimeStringConverter();

	/**
	 * Held as a field so selectText can detach and reattach this same instance.
	 */
	private final ChangeListener<Number> changeListenerCaretPosition = new ChangeListener<Number>() {

		@Override
		public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
			int caretPosition = newValue.intValue();
			selectText(HourPartsEnum.valueof(caretPosition), this, observable);
		}
	};

	public RJTimeBox() {

	  valueProperty().addListener((Observable o) -> {
	    LocalTime time = getValue();
	    
	    if(validateTime(time)) {
	      // Typed times are appended after the hourly entries without sorting, so 14:37 lands
	      // after 23:00.
	      if(!getItems().contains(time)) {
	        getItems().add(time);
	      }
	      this.lastValidHour = time;
	    } else {
	      restoringValue();
	    }
      
    });
	  
	  setConverter(defaultConverter);
	  
      // Adiciona horas no box.
      ObservableList<LocalTime> observableListTimes = FXCollections.observableArrayList();
      LocalTime localTimePrimeiraHora = LocalTime.MIDNIGHT;
      observableListTimes.add(localTimePrimeiraHora);
      for (int i = 1; i < 24; i++)
        observableListTimes.add(localTimePrimeiraHora.plusHours(i));
      setItems(observableListTimes);
      

		// Permite a edição no texto do Campo
		setEditable(true);

		UnaryOperator<TextFormatter.Change> unaryOperator = change -> {

			String text = change.getControlNewText();

			// Runs whenever the whole new text has exactly two characters: typing "1" then "2"
			// gives "12", which adicionaDoisPontos turns into "12:".
			if (text.length() == 2) {
				adicionaDoisPontos(change);
			}

			return change;
		};

		// Coloca um valor Default no campo de texto quando exibir o componente
		Platform.runLater(() -> {
			// The default is added to the items first if missing, so the value listener finds it
			// already listed.
			LocalTime defaultValue = getDefaultValue();
			if (!getItems().contains(defaultValue))
				getItems().add(defaultValue);
			setValue(defaultValue);
		});

		// The formatter reuses the box's converter with no initial value, and its filter is the
		// colon-adding operator above.
		TextFormatter<LocalTime> textFormatter = new TextFormatter<LocalTime>(getConverter(), null, unaryOperator);

		getEditor().setTextFormatter(textFormatter);

		// Cria eventos para adicionar horas
		getEditor().addEventHandler(KeyEvent.KEY_PRESSED, event -> {

			TextField textField = getEditor();

			if (KeyCode.UP.equals(event.getCode())) {
				HourPartsEnum hourPartsEnum = trataTextHour(textField);
				addHour(hourPartsEnum, textField, true);
				// The caret moves in a later pulse, after the editor's own key handling, to the
				// part's start; the caret listener then selects that part.
				Platform.runLater(() -> textField.positionCaret(hourPartsEnum.getPostionIndex()));

			} else if (KeyCode.DOWN.equals(event.getCode())) {
				HourPartsEnum hourPartsEnum = trataTextHour(textField);
				addHour(hourPartsEnum, textField, false);

				Platform.runLater(() -> textField.positionCaret(hourPartsEnum.getPostionIndex()));
			} else if (KeyCode.LEFT.equals(event.getCode())) {
				// Adiciona caso seja vazio
				HourPartsEnum hourPartsEnum = trataTextHour(textField);

				// previousHourPart at HORA returns HORA, and nextHourPart at MINUTO returns
				// MINUTO, so the caret never leaves the two parts.
				Platform.runLater(() -> textField.positionCaret(hourPartsEnum.previousHourPart().getPostionIndex()));
			} else if (KeyCode.RIGHT.equals(event.getCode())) {
				// Adiciona caso string seja vazia
				HourPartsEnum hourPartsEnum = trataTextHour(textField);
				Platform.runLater(() -> textField.positionCaret(hourPartsEnum.nextHourPart().getPostionIndex()));
			}

		});

		focusedProperty().addListener((observable, oldValue, newValue) -> {

			if (newValue) {
				String text = getEditor().getText();
				if (StringUtils.isNotEmpty(text)) {
					// Moving the caret to 0 fires the caret listener, which selects the hour
					// digits when the text is complete.
					getEditor().selectPositionCaret(HourPartsEnum.HORA.getPostionIndex());

				}
			}
		});

		// Seleciona a parte da hora conforme a posição do cursor
		getEditor().caretPositionProperty().addListener(changeListenerCaretPosition);
	}

  protected void restoringValue() {
    System.err.println("Restoring value to " + (lastValidHour == null ? "null" : getConverter().toString(lastValidHour)));
    getEditor().setText(getConverter().toString(lastValidHour));
    setValue(lastValidHour);
  }

	/**
	 * Coloca um valor default no ComboBox de acordo com a hora atual
	 */
	private LocalTime getDefaultValue() {
		LocalTime now = LocalTime.now();

		// Subtraction wraps around midnight: at 10:15 the default is 09:45, and at 00:10 it is
		// 23:40. LocalTime.of drops seconds and nanos.
		now = now.minusMinutes(30);

		return LocalTime.of(now.getHour(), now.getMinute());
	}

	/**
	 * Valida um horário
	 * 
	 * @param time
	 */
	private boolean validateTime(LocalTime time) {
		if (time != null && getConverter().toString(time) != null)
			return true;
		else
			return false;
	}

	/**
	 * Valida uma string de time
	 * 
	 * @param time
	 */
	private boolean validateStrTime(String time) {
		if (time != null && getConverter().fromString(time) != null)
			return true;
		else
			return false;
	}

	protected void addHour(HourPartsEnum hourPartsEnum, TextField textField, boolean plus) {
		String hour = null;
		// Reads the part's two characters, such as "09" for HORA; non-numeric text makes parseInt
		// throw NumberFormatException.
		String valueHour = textField.getText(hourPartsEnum.getPostionIndex(), hourPartsEnum.getPostionEnd());

		if (plus)
			hour = "" + (Integer.parseInt(valueHour) + 1);
		else
			hour = "" + (Integer.parseInt(valueHour) - 1);

		// The result is left-padded to the part width, so 9 + 1 gives "10" and 4 + 1 gives "05".
		textField.replaceText(hourPartsEnum.getPostionIndex(), hourPartsEnum.getPostionEnd(), StringUtils.leftPad(hour, hourPartsEnum.getRangeText(), '0'));
	}

	/**
	 * Trata erros e prepara o campo de texto para ser processado
	 * 
	 * @param textField
	 */
	protected HourPartsEnum trataTextHour(TextField textField) {

		int caretPosition = textField.getCaretPosition();
		final HourPartsEnum hourPartsEnum = HourPartsEnum.valueof(caretPosition);

		String text = textField.getText();

		if (text != null) {

			if (HourPartsEnum.HORA.equals(hourPartsEnum)) {

				// In the hour part, a colon within the first two characters means fewer than two
				// digits: "5:30" becomes "05:30" and ":30" becomes "00:30".
				String substring = text.substring(hourPartsEnum.getPostionIndex(), Math.min(hourPartsEnum.getPostionEnd(), text.length()));
				if (substring.contains(":")) {
					if (substring.charAt(0) == ':') {
						textField.insertText(hourPartsEnum.getPostionIndex(), "00");
					} else {
						textField.insertText(hourPartsEnum.getPostionIndex(), "0");
					}
				}
			}

			// Verifica se o minuto não está em branco
			else {

				// In the minute part, everything from index 3 on is checked: "12:" becomes "12:00"
				// and "12:5" becomes "12:05".
				String substring = text.substring(hourPartsEnum.getPostionIndex(), textField.getLength());

				if (substring.isEmpty()) {
					textField.insertText(hourPartsEnum.getPostionIndex(), "00");
				} else if (substring.length() == 1) {
					textField.insertText(hourPartsEnum.getPostionIndex(), "0");
				}
			}

		}
		// Text the converter still can't parse is replaced by the last valid time before the
		// caller edits it.
		if (!validateStrTime(textField.getText()))
      restoringValue();


		return hourPartsEnum;
	}

	private static void adicionaDoisPontos(TextFormatter.Change change) {

		if (!change.isDeleted()) {
			// Deletions are skipped, so erasing back to two characters doesn't add the colon
			// again. Caret and anchor go after the colon so no text stays selected.
			change.setText(change.getText() + ":");

			final int position = change.getControlNewText().length();

			change.setCaretPosition(position);
			change.setAnchor(position);
		}
	}

	private void selectText(HourPartsEnum hourPartsEnum, ChangeListener<Number> changeListenerCaretPosition, ObservableValue<? extends Number> observable) {

		Platform.runLater(() -> {

			// Selection by part happens only on full five-character text. The listener is removed
			// around selectRange because that call moves the caret and would trigger this listener
			// again.
			if (getEditor().getLength() == 5) {
				observable.removeListener(changeListenerCaretPosition);
				getEditor().selectRange(hourPartsEnum.getPostionIndex(), hourPartsEnum.getPostionEnd());
				observable.addListener(changeListenerCaretPosition);
			}

		});
	}

	/**
	 * Enum Armazendo informações de postições importantes
	 * 
	 */
	private enum HourPartsEnum {
		/**
		 * Start (inclusive) and end (exclusive) offsets of each part in "HH:mm"; both parts are
		 * two characters wide, which is what getRangeText returns.
		 */
		HORA(0, 2), MINUTO(3, 5);

		private final int postionIndex;
		private final int postionEnd;

		private HourPartsEnum(int postionIndex, int postionEnd) {
			this.postionIndex = postionIndex;
			this.postionEnd = postionEnd;
		}

		/**
		 * Caret 0 to 2 maps to HORA and 3 onwards to MINUTO.
		 */
		public static HourPartsEnum valueof(int caretPosition) {
			for (HourPartsEnum hourPartsEnum : HourPartsEnum.values()) {
				// At caret 3 the HORA test fails and MINUTO matches through its start of 3;
				// positions past 5 fall through to the final return.
				if (hourPartsEnum.getPostionIndex() >= caretPosition || caretPosition <= hourPartsEnum.getPostionEnd()) {
					return hourPartsEnum;
				}
			}

			return MINUTO;
		}

		public HourPartsEnum nextHourPart() {

			int next = ordinal() + 1;

			for (HourPartsEnum hourPartsEnum : HourPartsEnum.values()) {
				if (hourPartsEnum.ordinal() == next) {
					return hourPartsEnum;
				}
			}

			return this;
		}

		public HourPartsEnum previousHourPart() {
			int previous = ordinal() - 1;

			for (HourPartsEnum hourPartsEnum : HourPartsEnum.values()) {
				if (hourPartsEnum.ordinal() == previous) {
					return hourPartsEnum;
				}
			}

			return this;
		}

		public int getRangeText() {
			return getPostionEnd() - getPostionIndex();
		}

		public int getPostionIndex() {
			return postionIndex;
		}

		public int getPostionEnd() {
			return postionEnd;
		}
	}

}

/*
 * Lets the user pick a combo box item by typing its code or description. Items are shown as "code
 * - description", or as the code alone when the description is null or empty, and the same
 * converter turns typed text back into an item. A ControlsFX auto-completion popup on the editor
 * suggests items whose uppercased code or description starts with the uppercased input. Choosing a
 * suggestion sets the combo value, and an optional callback can rewrite the typed text before it
 * is compared with codes.
 */
package br.com.lanbemex.fx.components;

import br.com.lanbemex.fx.fields.IRJField;
import br.com.lanbemex.rjfx.model.IHasCodeAndDescription;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.controlsfx.control.textfield.AutoCompletionBinding;
import org.controlsfx.control.textfield.TextFields;

/**
 * ComboBox editável com autocompletar por código ou descrição.
 */
public class RJAutoCompleteBox<T extends IHasCodeAndDescription<?>> extends ComboBox<T>
		implements IRJField<T> {

	/**
	 * Optional rewrite of the uppercased typed text, used only when matching codes; while it holds
	 * null the text is compared unchanged.
	 */
	private final ObjectProperty<Callback<String, String>> callbackCodigoValue = new SimpleObjectProperty<Callback<String, String>>(this,
			"callbackCodigoValue");

	private final StringConverter<T> defaultStringConverter = new StringConverter<T>() {

		@Override
		public String toString(T object) {
			if (object == null)
				return null;

			if (object.getDescription() != null && !object.getDescription().isEmpty())
				return object.getCodigo() + " - " + object.getDescription();
			else
				return object.getCodigo() + "";
		}

		@Override
		public T fromString(String valueString) {
			// Text containing " - " is taken as toString output and keeps the current value.
			// Otherwise the first item whose code string or description equals the text exactly is
			// returned, so "12" matches code 12. Null or empty text, or no match, gives null.
			if (valueString != null && !valueString.isEmpty()) {
				// se for o valor já formatado
				if (valueString.contains(" - "))
					return getValue();
				else {

					Predicate<T> predicateCodigo = t -> t.getCodigo().toString().equals(valueString);
					Predicate<T> predicateDescricao = t -> valueString.equals(t.getDescription());
					Optional<T> findFirst = getItems().parallelStream().filter(predicateCodigo.or(predicateDescricao)).findFirst();
					if (findFirst.isPresent()) {
						return findFirst.get();
					} else {
						return null;
					}
				}
			} else {
				return null;
			}
		}
	};

	public RJAutoCompleteBox() {
		super();

		// Poder editar
		setEditable(true);


		// The select-all is deferred with runLater so it runs after the current focus change has
		// been handled.
		focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue)
				Platform.runLater(() -> getEditor().selectAll());
		});

		// Define um conversor de Strings para uso no campo de filtro
		setConverter(defaultStringConverter);

		Callback<AutoCompletionBinding.ISuggestionRequest, Collection<T>> defaultSugestion = (request) -> {

			// Converte para Maiusculo
			String textEntered = request.getUserText().toUpperCase();

			if (!textEntered.isEmpty()) {

				// Code and typed text are both uppercased, so typing "ab" suggests an item with
				// code "AB12"; startsWith already covers the equals case.
				Predicate<T> predicateCodigo = ta -> {
					String codigo = ta.getCodigo() != null ? ta.getCodigo().toString().toUpperCase() : null;
					
					String textEnter = textEntered;
					if(callbackCodigoValue.isNotNull().get()) {
						textEnter = callbackCodigoValue.get().call(textEntered);
					}
					
					return codigo != null && (codigo.startsWith(textEnter) || codigo.equals(textEnter));
				};

				Predicate<T> predicateDescricao = ta -> {
					String description = ta.getDescription() != null ? ta.getDescription().toUpperCase() : null;
					return description != null && (description.startsWith(textEntered) || description.equals(textEntered));
				};


				// The whole item list is filtered on each request, and an empty input returns no
				// suggestions.
				return getItems().parallelStream().filter(predicateCodigo.or(predicateDescricao)).collect(Collectors.toList());
			} else {
				return Collections.emptyList();
			}

		};


		// Classe statica para busca contextual
		AutoCompletionBinding<T> bindAutoCompletion = TextFields.bindAutoCompletion(getEditor(), defaultSugestion, defaultStringConverter);
		// A chosen suggestion becomes the value directly, without passing through fromString.
		bindAutoCompletion.setOnAutoCompleted(event -> setValue(event.getCompletion()));

	}

	public final ObjectProperty<Callback<String, String>> callbackCodigoValueProperty() {
		return callbackCodigoValue;
	}
	

	public final Callback<String, String> getCallbackCodigoValue() {
		return callbackCodigoValueProperty().get();
	}
	

	public final void setCallbackCodigoValue(Callback<String, String> callbackCodigoValue) {
		callbackCodigoValueProperty().set(callbackCodigoValue);
	}
}

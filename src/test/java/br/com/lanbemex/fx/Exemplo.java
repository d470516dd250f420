/*
 * Builds a sample window with the library's controls and shows it. The window holds a state
 * autocomplete box, a time box, a date picker using dd/MM/yyyy, a pt-BR amount field with a label
 * that mirrors it, and a panel whose title is a check box. One currency converter is shared by the
 * field's filter and the label, so both read and write the same notation. The panel's checked
 * state is passed to a menu item through its property.
 */
package br.com.lanbemex.fx;

import br.com.lanbemex.fx.components.RJAutoCompleteBox;
import br.com.lanbemex.fx.components.RJTimeBox;
import br.com.lanbemex.fx.components.panels.FieldSetPanel;
import br.com.lanbemex.fx.fields.IntegerValueTextField;
import br.com.lanbemex.fx.fields.RJDatePicker;
import br.com.lanbemex.fx.fields.RJLabelField;
import br.com.lanbemex.fx.fields.RJMenuItem;
import br.com.lanbemex.fx.fields.StringValueTextField;
import br.com.lanbemex.fx.fields.ValueTextField;
import br.com.lanbemex.fx.fields.converters.CurrencyStringConverter;
import br.com.lanbemex.fx.fields.converters.CurrencyUnaryOperator;
import br.com.lanbemex.rjfx.model.HasCodeAndDescription;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.converter.LocalDateStringConverter;

/**
 * Exemplo: uma janela com os controles da biblioteca.
 */
public class Exemplo extends Application {

	@Override
	public void start(Stage stage) {
		RJAutoCompleteBox<HasCodeAndDescription<Integer>> estados = new RJAutoCompleteBox<>();
		estados.getItems().addAll(new HasCodeAndDescription<>(12, "SP"), new HasCodeAndDescription<>(13, "SC"),
				new HasCodeAndDescription<>(21, "RJ"));

		RJTimeBox hora = new RJTimeBox();

		DateTimeFormatter formato = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		RJDatePicker data = new RJDatePicker();
		// The converter and the picker's own formatter get the same pattern, so the text the
		// picker reads and the text it writes have one layout.
		data.setConverter(new LocalDateStringConverter(formato, formato));
		data.setDateTimeFormatter(formato);

		CurrencyStringConverter moeda = new CurrencyStringConverter(new Locale("pt", "BR"));
		// The filter takes ',' as the decimal separator, matching pt-BR; it lets only the first
		// one through and drops letters, so "12a,5," types as "12a" → "12,5".
		ValueTextField<BigDecimal> valor = new ValueTextField<>(moeda, new CurrencyUnaryOperator(moeda, ','));
		RJLabelField<BigDecimal> valorLabel = new RJLabelField<>();
		valorLabel.setStringConverter(moeda);
		// One-way binding: the label follows the field's committed value and formats it with the
		// same converter, e.g. 1234.5 shows as "1.234,50".
		valorLabel.valueProperty().bind(valor.valueProperty());

		FieldSetPanel painel = new FieldSetPanel();
		painel.setTitle("Habilitar");
		// With a check-box title the panel's content starts disabled and is enabled only while the
		// box is ticked.
		painel.setViewCheckBox(true);
		// The panel keeps a single child and refuses any later ones, so the two fields are grouped
		// in one VBox first.
		painel.getChildren().add(new VBox(5, new IntegerValueTextField(), new StringValueTextField("Texto")));

		// O item só aparece com o painel marcado.
		Menu menu = new Menu("Arquivo", null, new RJMenuItem("Salvar", painel.checkedPropertyProperty().asObject()));

		VBox campos = new VBox(8, estados, hora, data, valor, valorLabel, painel);
		campos.setPadding(new Insets(10));
		stage.setScene(new Scene(new VBox(new MenuBar(menu), campos), 320, 420));
		stage.setTitle("Exemplo");
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}

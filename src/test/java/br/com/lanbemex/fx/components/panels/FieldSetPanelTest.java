/*
 * Loads FieldSetPanel from small FXML strings with the title "Dados" and checks how it wraps its
 * content. One test checks that the single child is wrapped under a label title and that later
 * children are refused. The others check that a check-box title disables or hides the child and
 * that a new title repaints that box. Every check runs on the FX thread through run.
 */
package br.com.lanbemex.fx.components.panels;

import static br.com.lanbemex.fx.FXThread.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

class FieldSetPanelTest {

	@Test
	void wrapsItsOnlyChildUnderTheTitle() {
		run(() -> {
			// No extra attributes, so the title is a plain label.
			FieldSetPanel panel = load("", "TextField");
			TextField field = (TextField) panel.lookup(".text-field");
			assertEquals(1, panel.getChildren().size());
			// The field is wrapped, so the panel's only direct child is not the field itself.
			assertNotSame(field, panel.getChildren().get(0));
			assertEquals("Dados", ((Label) panel.lookup(".label")).getText());
			Button second = new Button();
			panel.getChildren().add(second);
			// A second child is refused: the list stays at one and the button gets no parent.
			assertEquals(1, panel.getChildren().size());
			assertNull(second.getParent());
			assertSame(field, panel.lookup(".text-field"));
		});
	}

	@Test
	void checkBoxTitleEnablesOrShowsTheNode() {
		run(() -> {
			FieldSetPanel panel = load("viewCheckBox=\"true\"", "TextField");
			TextField field = (TextField) panel.lookup(".text-field");
			// With a check-box title the content starts disabled, before any tick.
			assertTrue(field.isDisable());
			((CheckBox) panel.lookup(".check-box")).setSelected(true);
			assertTrue(panel.isCheckedProperty());
			assertFalse(field.isDisable());

			// The repainted check box keeps the tick.
			panel.setVisibleNodeProperty(true);
			// After switching to visibility mode the field shows, since the box is still ticked;
			// it is looked up again below because the title box was replaced.
			assertTrue(field.isVisible());
			((CheckBox) panel.lookup(".check-box")).setSelected(false);
			assertFalse(field.isVisible());
		});
	}

	@Test
	void changingTheTitleRepaintsTheTitleCheckBox() {
		run(() -> {
			// The title's check box is found before one inside the node.
			FieldSetPanel panel = load("viewCheckBox=\"true\"", "CheckBox");
			panel.setTitle("Outro");
			assertEquals("Outro", ((CheckBox) panel.lookup(".check-box")).getText());
		});
	}

	private static FieldSetPanel load(String attributes, String child) {
		// The attributes are spliced into the root tag and the child is a single empty element.
		String fxml = "<?import br.com.lanbemex.fx.components.panels.FieldSetPanel?><?import javafx.scene.control.*?>"
				+ "<FieldSetPanel xmlns:fx=\"http://javafx.com/fxml\" title=\"Dados\" " + attributes + "><" + child + "/></FieldSetPanel>";
		try {
			return new FXMLLoader().load(new ByteArrayInputStream(fxml.getBytes(StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

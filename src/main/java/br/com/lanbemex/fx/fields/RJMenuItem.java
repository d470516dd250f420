/*
 * Menu item showing the text passed to its constructor; with the two-argument constructor, its
 * visibility stays bidirectionally bound to a property supplied by the caller.
 */
package br.com.lanbemex.fx.fields;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.scene.control.MenuItem;

public class RJMenuItem extends MenuItem {


	public RJMenuItem() {
	}

	public RJMenuItem(final String text) {
		this.texto = text;
		this.setNome();
	}

	/**
	 * The only constructor that sets visibleBind, so the visibleBind accessors work only on items
	 * built with it.
	 */
	public RJMenuItem(final String text, final ObjectProperty<Boolean> visibleBind)  {
		this.texto = text;
		this.visibleBind = visibleBind;
		this.visible();
		this.setNome();
	}



	private void visible() {
		// On binding, the item's visibility takes the current value of visibleBind.
		Bindings.bindBidirectional(this.visibleProperty(), this.visibleBind);
	}


	private void setNome() {
		this.setText(this.texto);
	}

	// nome do RJMenuItem
	private String texto;



	public String getTexto() {
		return this.texto;
	}

	/**
	 * Changes only the field; the shown text is set from texto in the constructors alone.
	 */
	public void setTexto(String texto) {
		this.texto = texto;
	}

	private ObjectProperty<Boolean> visibleBind;

	public final ObjectProperty<Boolean> visibleBindProperty() {
		return this.visibleBind;
	}


	public final Boolean getVisibleBind() {
		return this.visibleBindProperty().get();
	}


	public final void setVisibleBind(final Boolean visibleBind) {
		this.visibleBindProperty().set(visibleBind);
	}

}

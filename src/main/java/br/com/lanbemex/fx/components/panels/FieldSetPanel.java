/*
 * Wraps one child node in an etched, titled border, optionally with a checkbox in the title, and
 * rebuilds that wrapper when the title or a checkbox option changes. A listener on the children
 * list records the first child added after FXML loading as the node to wrap, then calls
 * refreshBorderPaint, which replaces the children with the wrapper. disableNodeProperty stays
 * bidirectionally bound to the wrapped node's disable flag. checkedProperty follows the title
 * checkbox through existsChecked. The children listener is detached while the wrapper is
 * installed, so the panel's own edits do not re-enter it.
 */
package br.com.lanbemex.fx.components.panels;

import br.com.lanbemex.org.controlsfx.tools.Borders;

import java.io.IOException;
import java.net.URL;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.AnchorPane;

public class FieldSetPanel extends AnchorPane implements Initializable {

    private final StringProperty title = new SimpleStringProperty(this, "title");

    public final StringProperty titleProperty() {
        return this.title;
    }


    public final String getTitle() {
        return this.titleProperty().get();
    }


    public final void setTitle(final String title) {
        this.titleProperty().set(title);
    }

    /**
     * When true the title carries a checkbox; a change rebuilds the wrapper.
     */
    private final BooleanProperty viewCheckBox = new SimpleBooleanProperty(this, "viewCheckBox");

    public final BooleanProperty viewCheckBoxProperty() {
        return this.viewCheckBox;
    }


    public final boolean isViewCheckBox() {
        return this.viewCheckBoxProperty().get();
    }


    public final void setViewCheckBox(final boolean viewCheckBox) {
        this.viewCheckBoxProperty().set(viewCheckBox);
    }

    /**
     * Rebound to the wrapped node's disable property on each rebuild; before the first rebuild it
     * is a standalone flag.
     */
    private final BooleanProperty disableNodeProperty = new SimpleBooleanProperty(this, "disableNodeProperty");

    public final BooleanProperty disableNodePropertyProperty() {
        return this.disableNodeProperty;
    }


    public final boolean isDisableNodeProperty() {
        return this.disableNodePropertyProperty().get();
    }


    public final void setDisableNodeProperty(final boolean disableNodeProperty) {
        this.disableNodePropertyProperty().set(disableNodeProperty);
    }

    /**
     * Read only while viewCheckBox is true, to pick titleCheckBoxControlVisible over
     * titleCheckBox; a change rebuilds the wrapper.
     */
    private final BooleanProperty visibleNodeProperty = new SimpleBooleanProperty(this, "visibleNodeProperty");

    public final BooleanProperty visibleNodePropertyProperty() {
        return this.visibleNodeProperty;
    }


    public final boolean isVisibleNodeProperty() {
        return this.visibleNodePropertyProperty().get();
    }


    public final void setVisibleNodeProperty(final boolean visibleNodeProperty) {
        this.visibleNodePropertyProperty().set(visibleNodeProperty);
    }


    /**
     * Selecting the title checkbox updates this property, and each rebuild copies it into the new
     * checkbox; setting it between rebuilds does not change the checkbox on screen.
     */
    private final BooleanProperty checkedProperty = new SimpleBooleanProperty(this, "checkedProperty", false);

    public final BooleanProperty checkedPropertyProperty() {
        return this.checkedProperty;
    }


    public final boolean isCheckedProperty() {
        return this.checkedPropertyProperty().get();
    }


    public final void setCheckedProperty(final boolean checkedProperty) {
        this.checkedPropertyProperty().set(checkedProperty);
    }


    /**
     * Selected property of the checkbox now in the title, kept so its listener can be removed
     * before a rebuild moves to a new checkbox.
     */
    private final ObjectProperty<BooleanProperty> existsChecked = new SimpleObjectProperty<BooleanProperty>(this, "existsChecked");

    /**
     * A single listener instance, so the same object can be removed from the old checkbox and
     * added to the new one.
     */
    ChangeListener<Boolean> changeListenerCheckedProperty = (observable, oldValue, newValue)-> checkedPropertyProperty().set(newValue);

    /**
     * One child with no node recorded yet makes that child the wrapped node; one child when a node
     * is already recorded is ignored; more than one child removes the child at index 1. Every case
     * except the ignored one, an empty list included, rebuilds around the recorded node.
     */
    private final ListChangeListener<Node> listChangeListener = c ->{
	ObservableList<? extends Node> list = c.getList();

	if(! list.isEmpty()){
	    if(list.size() == 1){
		if(this.nodeBordered != null) return;
		this.nodeBordered = list.get(0);
	    }else{
		//outros
		list.remove(1);
	    }
	}
	this.refreshBorderPaint();
    };

    /**
     * Assigned only by the children listener, and only while still null.
     */
    private Node nodeBordered;

    /**
     * Does nothing until a node has been recorded.
     */
    private void refreshBorderPaint() {
	if(this.nodeBordered != null){
	    // Clear and add below change the children and would otherwise call the listener, and
	    // through it this method, again.
	    getChildren().removeListener(this.listChangeListener);
	    getChildren().clear();
	    // Unbinding first stops repeated rebuilds from stacking bindings; on binding, this
	    // property takes the node's current disable value.
	    this.disableNodeProperty.unbindBidirectional(this.nodeBordered.disableProperty());
	    this.disableNodeProperty.bindBidirectional(this.nodeBordered.disableProperty());

	    Node wrap;
	    if( this.isViewCheckBox()){
		if(this.isVisibleNodeProperty()){
		    wrap = Borders.wrap(this.nodeBordered).etchedBorder().titleCheckBoxControlVisible(this.getTitle()).build().build();
		}else{
		    wrap = Borders.wrap(this.nodeBordered).etchedBorder().titleCheckBox(this.getTitle()).build().build();
		}

		//Binding checkbox
		Optional<Node> nodeCheckBox = Optional.ofNullable(wrap.lookup(".check-box"));
		// The checkbox is found by its style class in the built wrapper; if there is none,
		// checkedProperty is left unlinked.
		if(nodeCheckBox.isPresent()){
		    // Detaches the previous checkbox so only the current one feeds checkedProperty.
		    if(this.existsChecked.isNotNull().get()){
			this.existsChecked.get().removeListener(this.changeListenerCheckedProperty);
		    }
		    this.existsChecked.set(((CheckBox)nodeCheckBox.get()).selectedProperty());
		    // The new checkbox takes the state of the one it replaces.
		    this.existsChecked.get().set(this.isCheckedProperty());
		    this.existsChecked.get().addListener(this.changeListenerCheckedProperty);
		}
	    }else{
		wrap = Borders.wrap(this.nodeBordered).etchedBorder().title(this.getTitle()).build().build();
	    }
	    // The wrapper is added before the listener returns, so it is not taken as a new child.
	    getChildren().add(wrap);
	    getChildren().addListener(this.listChangeListener);
	}
    }

    /**
     * FXMLLoader calls this during load because the panel is its controller; there is nothing to
     * set up.
     */
    @Override
    public void initialize(final URL location, final ResourceBundle resources) {
    }

    /**
     * Loads the FXML with this panel as both root and controller; the children listener is
     * attached only after loading, so children created by the load are not seen by it.
     */
    public FieldSetPanel() {
	super();
	final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/br/com/lanbemex/fx/components/panels/FieldSetPanel.fxml"));
	fxmlLoader.setController(this);
	fxmlLoader.setRoot(this);
	try {
	    fxmlLoader.load();
	} catch (final IOException exception) {
	    // The checked IOException is rethrown unchecked, so the constructor declares no throws
	    // clause.
	    throw new RuntimeException(exception);
	}
	// Zero anchors stretch the panel to every edge when its parent is an AnchorPane.
	AnchorPane.setBottomAnchor(this, 0.0);
	AnchorPane.setTopAnchor(this, 0.0);
	AnchorPane.setLeftAnchor(this, 0.0);
	AnchorPane.setRightAnchor(this, 0.0);
	this.getChildren().addListener(this.listChangeListener);
	// Title and both checkbox options trigger a rebuild; disableNodeProperty and checkedProperty
	// do not.
	this.titleProperty().addListener((observable, oldValue, newValue) -> this.refreshBorderPaint());

	final ChangeListener<Boolean> changeListenerBoolean = (observable, oldValue, newValue) -> this.refreshBorderPaint();
	this.viewCheckBoxProperty().addListener(changeListenerBoolean);
	this.visibleNodePropertyProperty().addListener(changeListenerBoolean);
    }

}

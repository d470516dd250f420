package br.com.lanbemex.org.controlsfx.tools;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

/**
 * Wraps a node in an etched border with a title on its top edge: a label, or a check box that
 * enables or shows the node.
 */
public class Borders {
  /**
   * The wrapped node. It is enabled or shown by the title check box, if there is one.
   */
  private final Node node;
  /**
   * Null until EtchedBorders.build runs, so build() before that returns null.
   */
  private Node wrapper;
  
  private Borders(Node node) {
    this.node = node;
  }
  
  /**
   * The chain is wrap(node).etchedBorder().title(...).build().build(), which gives the bordered
   * node.
   */
  public static Borders wrap(Node node) {
    return new Borders(node);
  }
  
  public EtchedBorders etchedBorder() {
    return new EtchedBorders(this);
  }
  
  public Node build() {
    return wrapper;
  }
  
  /**
   * Exactly one title method must run before build, since build styles the title. A later title
   * call replaces an earlier one.
   */
  public static class EtchedBorders {
    private final Borders borders;
    private Labeled title;
    
    private EtchedBorders(Borders borders) {
      this.borders = borders;
    }
    
    public EtchedBorders title(String title) {
      this.title = new Label(title);
      return this;
    }
    
    /**
     * The node is enabled only while the box is ticked; the box starts unticked.
     */
    public EtchedBorders titleCheckBox(String title) {
      // The node is disabled at once, to match the unticked box.
      CheckBox checkBox = new CheckBox(title);
      // A listener and not a binding: the node's disableProperty may be bound both ways elsewhere.
      borders.node.setDisable(true);
      checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> borders.node.setDisable(!newValue));
      this.title = checkBox;
      return this;
    }
    
    /**
     * The node is shown only while the box is ticked; the box starts unticked.
     */
    public EtchedBorders titleCheckBoxControlVisible(String title) {
      // The node is hidden at once, to match the unticked box.
      CheckBox checkBox = new CheckBox(title);
      borders.node.setVisible(false);
      checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> borders.node.setVisible(newValue));
      this.title = checkBox;
      return this;
    }
    
    public Borders build() {
      // A top padding of 14 keeps the node clear of the title, which hangs over the top line.
      StackPane content = new StackPane(borders.node);
      content.setPadding(new Insets(14, 8, 8, 8));
      // A dark line with a light one inside it gives the etched look.
      CornerRadii radii = new CornerRadii(3);
      content.setBorder(new Border(
          new BorderStroke(Color.DARKGRAY, BorderStrokeStyle.SOLID, radii, BorderWidths.DEFAULT),
          new BorderStroke(Color.WHITE, BorderStrokeStyle.SOLID, radii, BorderWidths.DEFAULT, new Insets(1))));
      // The 8 top margin lowers the line. The title stays aligned to the top edge, so it sits
      // across the line.
      StackPane.setMargin(content, new Insets(8, 0, 0, 0));
      
      // The title comes first in the tree, so a lookup finds it before anything inside the node,
      // and is drawn last, over the line.
      title.setStyle("-fx-background-color: -fx-background; -fx-padding: 0 3 0 3;");
      title.setViewOrder(-1);
      StackPane.setAlignment(title, Pos.TOP_LEFT);
      // This indents the title 8 from the left edge, past the rounded corner.
      StackPane.setMargin(title, new Insets(0, 0, 0, 8));
      borders.wrapper = new StackPane(title, content);
      // Returns the outer Borders, whose build() gives the wrapper.
      return borders;
    }
  }
}

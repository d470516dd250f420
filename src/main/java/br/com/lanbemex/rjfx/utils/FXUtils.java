/*
 * Swaps one CSS style class for another in a style list, removing the old one when present and
 * adding the new one only if absent.
 */
package br.com.lanbemex.rjfx.utils;

import javafx.collections.ObservableList;

public class FXUtils {
  public static void switchStyle(ObservableList<String> styleClass, String newStyle, String oldStyle) {
    // If newStyle equals oldStyle, the class is removed and then re-added at the end of the list.
    if(styleClass.contains(oldStyle)) {
      styleClass.remove(oldStyle);
    }
    if(!styleClass.contains(newStyle)) {
      styleClass.add(newStyle);
    }
  }
}

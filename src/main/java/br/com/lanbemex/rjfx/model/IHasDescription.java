/*
 * Contract for serializable objects that expose a textual description.
 */
package br.com.lanbemex.rjfx.model;

import java.io.Serializable;

public interface IHasDescription extends Serializable {
  String getDescription();
}

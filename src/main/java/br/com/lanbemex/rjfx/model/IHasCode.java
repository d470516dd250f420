/*
 * Contract for serializable objects that expose a serializable code through getCodigo.
 */
package br.com.lanbemex.rjfx.model;

import java.io.Serializable;

public interface IHasCode<T extends Serializable> extends Serializable {
  T getCodigo();
}

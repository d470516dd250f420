/*
 * Mutable, serializable holder that pairs a code with a description, implementing
 * IHasCodeAndDescription for places needing both a key and its display text.
 */
package br.com.lanbemex.rjfx.model;

import java.io.Serializable;

public class HasCodeAndDescription<T extends Serializable> implements IHasCodeAndDescription<T>, Serializable {
  private static final long serialVersionUID = 1L;
  
  private T codigo;
  private String description;
  
  public HasCodeAndDescription() {}
  
  /**
   * No validation is done, so either field may be null.
   */
  public HasCodeAndDescription(T codigo, String description) {
    this.description = description;
    this.codigo = codigo;
  }
  
  @Override
  public T getCodigo() {
    return codigo;
  }
  
  public void setCodigo(T codigo) {
    this.codigo = codigo;
  }
  
  @Override
  public String getDescription() {
    return description;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  @Override
  public String toString() {
    // Unset fields print as null, for example "codigo=1, description=null".
    return "codigo=" + codigo + ", description=" + description;
  }
}

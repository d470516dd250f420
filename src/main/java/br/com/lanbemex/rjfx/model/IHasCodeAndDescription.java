package br.com.lanbemex.rjfx.model;

import java.io.Serializable;

/**
 * An item with a code and the text shown for it.
 */
public interface IHasCodeAndDescription<T extends Serializable> extends IHasCode<T>, IHasDescription {
}

package br.com.lanbemex.rjfx.model.converter;

/**
 * Conversor de {@code T} para o tipo {@code K} referencia de um combo.
 * @param <T> o tipo do valor do combo.
 * @param <K> o tipo da referência da chave do combo.
 */
public interface Converter<T, K> {
  
  /**
   * Maps a combo value to the key that identifies it.
   */
  K toKey(T object);
  
  T fromKey(K key);
}

package unnamed;

/**
 *
 * Ad types.
 * <p>
 * TEXT: Always text.
 * IMAGE: Always image.
 */
public enum AdType {
  /**
   * NO_AD is absent from the list above. values() and ordinal() follow this declaration order.
   */
  IMAGE, TEXT, NO_AD;
}

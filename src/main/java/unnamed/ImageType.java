/*
 * Enum with a single constant, BITMAP.
 */
package unnamed;

/**
 * The kinds of image the offer-wall API serves.
 */
public enum ImageType {
    BITMAP
}

/*
 * Transparency choices for image transforms: unchanged, translucent or opaque.
 */
package app.image.transform;

public enum TransparencyMode {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE
}

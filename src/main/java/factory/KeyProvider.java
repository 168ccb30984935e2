package factory;

/**
 * Marker for the generated key and factory holders; T is the type the holder provides.
 */
public interface KeyProvider<T> {
}

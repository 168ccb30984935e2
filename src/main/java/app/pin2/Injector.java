package app.pin2;

/**
 * Marker for the generated members injectors; T is the class whose fields they set.
 */
public interface Injector<T> {
}

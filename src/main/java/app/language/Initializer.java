/*
 * Holds a static init() entry point whose body does nothing.
 */
package app.language;

public final class Initializer {
    public static void init() {}
}

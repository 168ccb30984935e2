/*
 * Holds two string constants and one shared instance; the private constructor keeps other code
 * from creating more.
 */
package com.elnetia.plugin.elmelio.data.radio;

public final class RadioProvider {

    private RadioProvider() {}

    public static final int $stable = 0;

    public static final String SPOTLIGHT = "SPOTLIGHT";
    public static final String UNAVAILABLE = "UNAVAILABLE";

    public static final RadioProvider INSTANCE = new RadioProvider();

}

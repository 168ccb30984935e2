/*
 * Connectivity states: no internet, mobile, another connection, or undetermined.
 */
package app.util;

public enum NetworkType {
    NO_INTERNET, CONNECTED_MOBILE, CONNECTED_OTHERS, UNKNOWN
}

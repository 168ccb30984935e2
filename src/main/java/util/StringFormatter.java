package util;

/** Joins a label and its value. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String combine(String label, String value) {
        return (label == null ? "" : label) + (value == null ? "" : value);
    }
}

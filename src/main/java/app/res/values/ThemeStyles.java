/*
 * Two style resource ids, one for a dialog and one for a picker.
 */
package app.res.values;

public final class ThemeStyles {
    public static final int dialogStyleId = 2132083030;
    public static final int pickerStyleId = 2132084128;
}

/*
 * Holds style resource IDs: three raw constants, two progress dialog styles aliased from an
 * external generated R class, and the platform's dialog animation style.
 */
package app.torsavik.ticket;

public final class StyleResources
{
    public static final int STYLE_7F15013F = 2132083007;
    public static final int STYLE_7F1505A6 = 2132084134;
    public static final int STYLE_7F1505A7 = 2132084135;
    public static final int dialogTheme = com.elnetia.android.gp.R.style.p14_progress_dialog;
    public static final int dialogAnimation = com.elnetia.android.gp.R.style.p14_progress_dialog_animation;
    public static final int popupAnimation = android.R.style.Animation_Dialog;
}

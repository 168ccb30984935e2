/*
 * Holds animator resource IDs: two as raw integer constants and two card flip animations aliased
 * from an external generated R class.
 */
package app.torsavik.ticket;

public final class AnimatorRes
{
    public static final int ANIMATOR_7F02000C = 2130837516;
    public static final int ANIMATOR_7F02000D = 2130837517;
    public static final int card_flip_in = com.elnetia.android.gp.R.animator.flip_image;
    public static final int card_flip_out = com.elnetia.android.gp.R.animator.out_image;
}

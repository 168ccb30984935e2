/*
 * Maps role names to drawable resource ids for callers to resolve. The class holds only constants
 * and cannot be instantiated.
 */
package app.layout;

import com.elnetia.android.gp.R;

/** The drawable resources the Compose pieces draw, by their role. */
public final class Drawables {
    /**
     * closeIcon and close share one drawable, and changing one leaves the other as it is.
     */
    public static final int closeIcon = R.drawable.close;
    public static final int close = R.drawable.close;
    public static final int back = R.drawable.ic_action_bar_back;
    public static final int coin = R.drawable.coin_gold;
    public static final int check = R.drawable.ic_check_black_24dp;
    public static final int dot = R.drawable.indicator_dot;
    public static final int passwordVisible = R.drawable.ic_me_open_eye;
    public static final int passwordHidden = R.drawable.ic_me_close_eye;

    private Drawables() {
    }
}

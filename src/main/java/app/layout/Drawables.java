package app.layout;

import com.elnetia.android.gp.R;

/** The drawable resources the Compose pieces draw, by their role. */
public final class Drawables {
    public static final int closeIcon = R.drawable.close;
    public static final int close = R.drawable.close;
    public static final int coin = R.drawable.coin_gold;

    private Drawables() {
    }
}

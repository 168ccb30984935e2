package app.layout;

import com.elnetia.android.gp.R;

/** The string resources the Compose pieces show, by their role. */
public final class Strings {
    public static final int jalnoRexInfoTitle = R.string.p19_gift_grab__how_to_play;

    private Strings() {
    }
}

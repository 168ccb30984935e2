package res;

import com.elnetia.android.gp.R;

/** The Fantasy action bar's pictures. */
public final class Drawables {
    public static final int backIcon = R.drawable.ft_ic_back;

    private Drawables() {
    }
}

package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' pictures, by the names their code reads. */
public final class DrawableRes {
    public static final int home_selector = R.drawable.ft_ic_home;
    public static final int user_selector = R.drawable.ft_ic_user;
    public static final int ic_back = R.drawable.ft_ic_back;

    private DrawableRes() {
    }
}

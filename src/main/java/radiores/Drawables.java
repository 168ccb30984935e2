package radiores;

import com.elnetia.android.gp.R;

/** The radio panel's background and its idle state icon. */
public final class Drawables {
    public static final int panelBackground = R.drawable.radio_panel_bg;
    public static final int idleIcon = R.drawable.radio_state_idle;

    private Drawables() {
    }
}

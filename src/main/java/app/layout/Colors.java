package app.layout;

import com.elnetia.android.gp.R;

/** The colour resources the Compose pieces and buttons draw with, by their role. */
public final class Colors {
    public static final int primary = R.color.p19_button_primary;
    public static final int onPrimary = R.color.p19_button_on_primary;
    public static final int disabledContainer = R.color.p19_button_disabled_container;
    public static final int disabledContent = R.color.p19_button_disabled_content;
    public static final int title = R.color.p19_gift_grab_title;
    public static final int gradientStart = R.color.p19_gift_grab_gradient_start;
    public static final int gradientEnd = R.color.p19_gift_grab_gradient_end;
    public static final int indicatorActive = R.color.p19_gift_grab_indicator_active;
    public static final int iconTint = R.color.p19_gift_grab_icon_tint;
    public static final int closeTint = R.color.p19_gift_grab_close_tint;
    public static final int infoText = R.color.p19_gift_grab_info_text;

    private Colors() {
    }
}

/*
 * Maps role names to colour resource ids. Each value is an int id that must be resolved through a
 * context's resources before it can be drawn.
 */
package app.layout;

import com.elnetia.android.gp.R;

/** The colour resources the Compose pieces and buttons draw with, by their role. */
public final class Colors {
    /**
     * Filled button colours: the enabled container and its content, then the disabled pair.
     */
    public static final int primary = R.color.p19_button_primary;
    public static final int onPrimary = R.color.p19_button_on_primary;
    public static final int disabledContainer = R.color.p19_button_disabled_container;
    public static final int disabledContent = R.color.p19_button_disabled_content;
    /**
     * Colours from the p19_gift_grab group. closeIcon alone comes from another group, so it can
     * differ from closeTint.
     */
    public static final int title = R.color.p19_gift_grab_title;
    public static final int gradientStart = R.color.p19_gift_grab_gradient_start;
    public static final int gradientEnd = R.color.p19_gift_grab_gradient_end;
    public static final int indicatorActive = R.color.p19_gift_grab_indicator_active;
    public static final int iconTint = R.color.p19_gift_grab_icon_tint;
    public static final int closeTint = R.color.p19_gift_grab_close_tint;
    public static final int closeIcon = R.color.p01_register_close_icon;
    public static final int infoText = R.color.p19_gift_grab_info_text;
    /**
     * Text field colours for its text, states, border, placeholder and content.
     */
    public static final int text = R.color.p02_field_text;
    public static final int disabledText = R.color.p02_field_disabled_text;
    public static final int disabled = R.color.p02_field_disabled;
    public static final int error = R.color.p02_field_error;
    public static final int focused = R.color.p02_field_focused;
    public static final int unfocusedBorder = R.color.p02_field_unfocused_border;
    public static final int placeholder = R.color.p02_field_placeholder;
    public static final int textFieldContent = R.color.p02_field_content;
    /**
     * Password rule colours: highlight for a met rule, inactive for an unmet one.
     */
    public static final int highlight = R.color.p02_rule_met;
    public static final int inactive = R.color.p02_rule_unmet;
    public static final int normalText = R.color.p02_normal_text;
    public static final int selected = R.color.p02_progress_selected;
    public static final int unselected = R.color.p02_progress_unselected;

    /**
     * The class holds only constants, so no instance is made.
     */
    private Colors() {
    }
}

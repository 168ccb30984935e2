package app.resources.misc;

import com.elnetia.android.gp.R;

/** Layouts of the radio panel's binding. */
public final class LayoutIds {
    public static final int iconText = R.layout.radio_mini_panel_content;

    private LayoutIds() {
    }
}

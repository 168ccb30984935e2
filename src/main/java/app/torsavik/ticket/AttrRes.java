package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The theme attributes of the Instant Virtuals widgets, by name. */
public final class AttrRes {
    public static final int sub_title_bar_action_icon = R.attr.sub_title_bar_action_icon;
}

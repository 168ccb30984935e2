package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' layouts, by the names their code reads. */
public final class LayoutRes {
    public static final int activity_fantasy = R.layout.ft_activity_fantasy;
    public static final int tab_item = R.layout.ft_tab_item;
    public static final int activity_how_play_proxy = R.layout.ft_activity_how_play;
    public static final int activity_event_live_info = R.layout.ft_activity_event_live_info;
    public static final int activity_event_stream = R.layout.ft_activity_event_stream;

    private LayoutRes() {
    }
}

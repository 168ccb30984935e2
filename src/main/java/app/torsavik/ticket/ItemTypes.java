package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The layouts of the Instant Virtuals widgets, by name. */
public final class ItemTypes {
    public static final int sub_title_bar = R.layout.sub_title_bar;
    public static final int sub_title_bar_title_with_badge = R.layout.sub_title_bar_title_with_badge;
    public static final int sub_title_bar_title_for_event = R.layout.sub_title_bar_title_for_event;
    public static final int dialogProgress = R.layout.iwqk_dialog_progress;
    public static final int banner_page_item = R.layout.banner_page_item;
    public static final int draveNorItem = R.layout.iwqk_bet_history_item;
}

package app.resources.misc;

import com.elnetia.android.gp.R;

/** Icons of the TV guide's programme rows, under the names they read them by. */
public final class DrawableIds {
    public static final int expandedIndicator = R.drawable.p20_expand_less;
    public static final int collapsedIndicator = R.drawable.p20_expand_more;
    public static final int notificationOn = R.drawable.p20_reminder_on;
    public static final int notificationOff = R.drawable.p20_reminder_off;
    public static final int noContentImage = R.drawable.p20_article_placeholder;

    private DrawableIds() {
    }
}

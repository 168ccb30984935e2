package app.resources.misc;

import com.elnetia.android.gp.R;

/** Strings of the news rows, under the names they read them by. */
public final class StringIds {
    public static final int article_duration_now = R.string.p20_article_duration_now;
    public static final int article_duration_minutes = R.string.p20_article_duration_minutes;
    public static final int article_duration_hours = R.string.p20_article_duration_hours;
    public static final int article_duration_days = R.string.p20_article_duration_days;
    public static final int sportsTypeFormat = R.string.p20_sports_type_format;
    public static final int programTimeFormat = R.string.p20_program_time_format;
    public static final int today = R.string.p20_today;

    private StringIds() {
    }
}

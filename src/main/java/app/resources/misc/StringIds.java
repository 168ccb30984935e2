/*
 * String ids of the news and TV guide screens. Some names share a resource: loadingMessage and
 * loadingText both point to the same loading string.
 */
package app.resources.misc;

import com.elnetia.android.gp.R;

/** Strings of the news rows, under the names they read them by. */
public final class StringIds {
    /**
     * Four strings for an article's age: now, minutes, hours and days. The reading code picks one
     * by how old the article is.
     */
    public static final int article_duration_now = R.string.p20_article_duration_now;
    public static final int article_duration_minutes = R.string.p20_article_duration_minutes;
    public static final int article_duration_hours = R.string.p20_article_duration_hours;
    public static final int article_duration_days = R.string.p20_article_duration_days;
    /**
     * Format strings for the sports type and the programme time; today labels the current day.
     */
    public static final int sportsTypeFormat = R.string.p20_sports_type_format;
    public static final int programTimeFormat = R.string.p20_program_time_format;
    public static final int today = R.string.p20_today;
    public static final int load_more_tag = R.string.p20_load_more_tag;
    public static final int toolbar_title = R.string.p20_my_programs_title;
    /**
     * Title, message and settings button of the prompt asking for notification permission.
     */
    public static final int notification_permission_title = R.string.p20_notification_permission_title;
    public static final int notification_permission_message = R.string.p20_notification_permission_message;
    public static final int notification_permission_settings = R.string.p20_notification_permission_settings;
    public static final int no_list_content = R.string.p20_no_list_content;
    public static final int temporary_unavailable = R.string.p20_temporary_unavailable;
    /**
     * The messages shown after a programme reminder is added or removed, or when that fails.
     */
    public static final int notification_add = R.string.p20_notification_add;
    public static final int notification_remove = R.string.p20_notification_remove;
    public static final int notification_error = R.string.p20_notification_error;
    public static final int loadingMessage = R.string.p20_loading;
    /**
     * The message shown when there are no articles.
     */
    public static final int emptyMessage = R.string.p20_no_articles;
    public static final int loadingText = R.string.p20_loading;
    public static final int byline_and_publish_time = R.string.p20_byline_and_publish_time;
    public static final int sporty_news__page_not_found = R.string.sporty_news__page_not_found;
    /**
     * toolbar_title_default points to the disabled title and toolbar_title_switched to the enabled
     * one.
     */
    public static final int toolbar_title_default = R.string.news_title_disable;
    public static final int toolbar_title_switched = R.string.news_title_enable;
    /**
     * The video player's error texts for a failed playback and for an unavailable stream.
     */
    public static final int video_playback_error = R.string.playback_error;
    public static final int video_unavailable = R.string.stream_unavailable;

    private StringIds() {
    }
}

/*
 * Colour ids of the news and TV guide rows. Several names share one resource: news_tag_text,
 * loadingTint, tagText and buffering_indicator all point to one colour. tag_separator,
 * noContentText and timeText point to another. Changing one of those resources changes every name
 * that points to it.
 */
package app.resources.misc;

import com.elnetia.android.gp.R;

/** Colours of the news rows and tag lines, under the names they read them by. */
public final class ColorIds {
    public static final int news_tag_text = R.color.p20_news_tag_text;
    public static final int tag_separator = R.color.p20_tag_separator;
    public static final int tag_separator_video = R.color.p20_tag_separator_video;
    /**
     * The programme row's highlighted and default backgrounds.
     */
    public static final int highlightedBackground = R.color.p20_program_highlight;
    public static final int defaultBackground = R.color.p20_program_default;
    public static final int expandIconTint = R.color.p20_expand_tint;
    public static final int refresh_background = R.color.p20_refresh_background;
    public static final int refresh_indicator = R.color.p20_refresh_indicator;
    public static final int loadingTint = R.color.p20_news_tag_text;
    public static final int noContentBackground = R.color.p20_spacer;
    public static final int noContentText = R.color.p20_tag_separator;
    public static final int headlineText = R.color.p20_headline_text;
    public static final int itemBackground = R.color.p20_item_background;
    public static final int tagText = R.color.p20_news_tag_text;
    public static final int timeText = R.color.p20_tag_separator;
    public static final int buffering_indicator = R.color.p20_news_tag_text;

    private ColorIds() {
    }
}

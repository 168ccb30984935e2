/*
 * Layout ids of the radio panel, the news rows, the TV guide rows and the tab pager.
 */
package app.resources.misc;

import com.elnetia.android.gp.R;

/** Layouts of the radio panel's binding. */
public final class LayoutIds {
    public static final int iconText = R.layout.radio_mini_panel_content;

    // the news rows
    public static final int HERO_ARTICLE = R.layout.spm_news_hero_article;
    /**
     * subArticleItem and RELATED_ARTICLE point to the same item layout, so both kinds of row
     * inflate the same layout.
     */
    public static final int subArticleItem = R.layout.spm_news_article_item;
    public static final int DIVIDER = R.layout.spm_news_divider;
    public static final int loadingItem = R.layout.spm_news_loading_item;
    public static final int RELATED_ARTICLE = R.layout.spm_news_article_item;
    public static final int SPACER = R.layout.spm_news_spacer;
    /**
     * The TV guide's rows: an expandable programme header, its detail, a date row and a
     * placeholder.
     */
    public static final int expandableProgramItem = R.layout.spm_tv_program_header;
    public static final int programItem = R.layout.spm_tv_program_detail;
    public static final int dateItem = R.layout.spm_tv_date_item;
    public static final int placeholderItem = R.layout.spm_tv_placeholder;
    public static final int spm_fragment_news_video_detail = R.layout.spm_fragment_news_video_detail;
    public static final int tabPager = R.layout.tab_pager;

    private LayoutIds() {
    }
}

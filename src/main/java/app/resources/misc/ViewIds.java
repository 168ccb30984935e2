package app.resources.misc;

import com.elnetia.android.gp.R;

/** Views of the radio panel's binding (IconTextBinding). */
public final class ViewIds {
    public static final int leadingIcon = R.id.radio_panel_leading_icon;
    public static final int label = R.id.radio_panel_label;
    public static final int guideline = R.id.radio_panel_guideline;
    public static final int startIcon = R.id.radio_panel_start_icon;
    public static final int trailingIcon = R.id.radio_panel_trailing_icon;

    // the news rows and tag links (P20)
    public static final int content = R.id.spm_news_spacer_content;
    public static final int tag_detail = R.id.news_tag_destination;
    public static final int talleVikArticleDetailFragment = R.id.news_article_destination;
    public static final int talleVikVideoDetailFragment = R.id.news_other_destination;

    private ViewIds() {
    }
}

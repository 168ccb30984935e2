/*
 * View and navigation ids of the radio panel, the news rows, the video controls and the shared tab
 * and collapsing layouts.
 */
package app.resources.misc;

import com.elnetia.android.gp.R;

/** Views of the radio panel's binding (IconTextBinding). */
public final class ViewIds {
    /**
     * The radio panel's views: icons on either side, the label, and a guideline for positioning
     * them.
     */
    public static final int leadingIcon = R.id.radio_panel_leading_icon;
    public static final int label = R.id.radio_panel_label;
    public static final int guideline = R.id.radio_panel_guideline;
    public static final int startIcon = R.id.radio_panel_start_icon;
    public static final int trailingIcon = R.id.radio_panel_trailing_icon;

    // the news rows and tag links
    public static final int content = R.id.spm_news_spacer_content;
    /**
     * Navigation destinations. The action_to_ ids below are the actions that lead to them.
     */
    public static final int tag_detail = R.id.news_tag_destination;
    public static final int talleVikArticleDetailFragment = R.id.news_article_destination;
    public static final int talleVikVideoDetailFragment = R.id.news_other_destination;
    public static final int current_time = R.id.news_video_current_time;
    public static final int total_duration = R.id.news_video_total_duration;
    /**
     * exo_buffering keeps the player library's own id. The other exo_ names point to the app's
     * news_video_ ids.
     */
    public static final int exo_buffering = R.id.exo_buffering;
    public static final int exo_fullscreen_button = R.id.news_video_fullscreen;
    public static final int exo_fullscreen_icon = R.id.news_video_fullscreen_icon;
    public static final int exo_volume_button = R.id.news_video_volume;
    public static final int exo_volume_icon = R.id.news_video_volume_icon;
    public static final int exo_pause_button = R.id.news_video_pause;
    public static final int exo_play_pause_button = R.id.news_video_play_pause;
    /**
     * action_to_article_detail points to navigation_previewDetail and action_to_video_detail to
     * navigation_articleDetail, so the names must be used as mapped here.
     */
    public static final int action_to_article_detail = R.id.navigation_previewDetail;
    public static final int action_to_video_detail = R.id.navigation_articleDetail;
    public static final int action_to_tag_news = R.id.navigation_tagList;

    // TabPagerBinding's and CollapsingBinding's views
    public static final int toolbar = R.id.toolbar;
    public static final int tabLayout = R.id.tabLayout;
    public static final int viewPager = R.id.viewPager;
    public static final int appBar = R.id.appBar;
    public static final int tabs = R.id.tabs;
    public static final int collapsingToolbar = R.id.collapsingToolbar;
    public static final int primaryPanel = R.id.primaryPanel;
    public static final int secondaryPanel = R.id.secondaryPanel;
    public static final int container = R.id.container;
    public static final int recycler = R.id.recycler;
    public static final int refresh = R.id.refresh;

    private ViewIds() {
    }
}

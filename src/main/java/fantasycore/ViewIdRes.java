package fantasycore;

import com.elnetia.android.gp.R;

/** The Fantasy screens' view ids, by the names their code reads. */
public final class ViewIdRes {
    public static final int viewPager = R.id.viewPager;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tab_icon = R.id.tab_icon;
    public static final int title = R.id.title;
    public static final int tab_indicator = R.id.tab_indicator;
    public static final int action_bar = R.id.action_bar;
    public static final int intro_text = R.id.intro_text;
    public static final int second_paragraph = R.id.second_paragraph;
    public static final int how_is_hold_paragraph = R.id.how_is_hold_paragraph;
    public static final int champion_paragraph = R.id.champion_paragraph;
    public static final int draw_paragraph = R.id.draw_paragraph;
    public static final int join_now_paragraph = R.id.join_now_paragraph;
    public static final int score_position_paragraph = R.id.score_position_paragraph;
    public static final int top_assist_title = R.id.top_assist_title;
    public static final int rules_table = R.id.rules_table;
    public static final int web_view = R.id.web_view;
    public static final int video_view = R.id.video_view;
    public static final int empty_view = R.id.empty_view;
    public static final int home_team_logo = R.id.home_team_logo;
    public static final int away_team_logo = R.id.away_team_logo;
    public static final int home_team_name = R.id.home_team_name;
    public static final int away_team_name = R.id.away_team_name;
    public static final int cup_title = R.id.cup_title;
    public static final int home_team_color = R.id.home_team_color;
    public static final int away_team_color = R.id.away_team_color;
    public static final int count_down_layout = R.id.count_down_layout;
    public static final int coming_soon_text = R.id.coming_soon_text;
    public static final int disable_mask = R.id.disable_mask;
    public static final int event_list_item = R.id.event_list_item;
    public static final int top_shadow = R.id.top_shadow;
    public static final int bottom_shadow = R.id.bottom_shadow;

    private ViewIdRes() {
    }
}

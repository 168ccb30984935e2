/*
 * Binds the required views of a search screen whose root is a ConstraintLayout. bind makes 25
 * lookups in a fixed order. For one of them, the view found is not kept directly but handed to
 * SpecifierTitleBinding.bind, and the resulting nested binding is stored. The binding is
 * constructed only after every lookup and the nested bind succeed. Otherwise bind throws, naming
 * the first id it could not find. No inflate method exists, so callers must supply an inflated
 * tree.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.search.SearchResultLoadingView;
import com.elnetia.plugin.elmelio.search.widget.searchlivepanel.SearchLivePanel;
import com.elnetia.plugin.elmelio.search.widget.searchprematchpanel.SearchPreMatchPanel;
import com.elnetia.plugin.elmelio.widget.ClearEditText;

public final class SearchFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind throws ClassCastException when the root is not a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clear;

  @NonNull
  public final ImageButton goBack;

  @NonNull
  public final TextView hotSearchesLabel;

  @NonNull
  public final ChipGroup hotSearchesTags;

  @NonNull
  public final RecyclerView recyclerSearchHistory;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final ConsecutiveScrollerLayout searchContent;

  @NonNull
  public final TextView searchHistoryLabel;

  @NonNull
  public final ConstraintLayout searchHistorySection;

  @NonNull
  public final ClearEditText searchKeyword;

  /**
   * Live and pre-match fields come in parallel sets: a sport tab, a market tab, a tab container, a
   * title, a panel and a view for each. Each is matched only by its own id.
   */
  @NonNull
  public final TabLayout searchLiveMarketTab;

  /**
   * This field is a binding, not a view: it wraps the subtree found under search_live_market_title
   * and exposes that subtree's own children.
   */
  @NonNull
  public final SpecifierTitleBinding searchLiveMarketTitle;

  @NonNull
  public final SearchLivePanel searchLivePanel;

  @NonNull
  public final TabLayout searchLiveSportTab;

  @NonNull
  public final ConstraintLayout searchLiveTabContainer;

  @NonNull
  public final TextView searchLiveTitle;

  /**
   * searchLiveView, searchPreMatchView and titleBarBg are held as plain View, so a view of any
   * class with those ids is accepted.
   */
  @NonNull
  public final View searchLiveView;

  @NonNull
  public final SearchResultLoadingView searchLoadingView;

  @NonNull
  public final View searchPreMatchView;

  @NonNull
  public final TabLayout searchPrematchMarketTab;

  @NonNull
  public final SearchPreMatchPanel searchPrematchPanel;

  @NonNull
  public final TabLayout searchPrematchSportTab;

  @NonNull
  public final ConstraintLayout searchPrematchTabContainer;

  @NonNull
  public final TextView searchPrematchTitle;

  @NonNull
  public final View titleBarBg;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clear,
      @NonNull ImageButton goBack, @NonNull TextView hotSearchesLabel,
      @NonNull ChipGroup hotSearchesTags, @NonNull RecyclerView recyclerSearchHistory,
      @NonNull FrameLayout searchContainer, @NonNull ConsecutiveScrollerLayout searchContent,
      @NonNull TextView searchHistoryLabel, @NonNull ConstraintLayout searchHistorySection,
      @NonNull ClearEditText searchKeyword, @NonNull TabLayout searchLiveMarketTab,
      @NonNull SpecifierTitleBinding searchLiveMarketTitle, @NonNull SearchLivePanel searchLivePanel,
      @NonNull TabLayout searchLiveSportTab, @NonNull ConstraintLayout searchLiveTabContainer,
      @NonNull TextView searchLiveTitle, @NonNull View searchLiveView,
      @NonNull SearchResultLoadingView searchLoadingView, @NonNull View searchPreMatchView,
      @NonNull TabLayout searchPrematchMarketTab, @NonNull SearchPreMatchPanel searchPrematchPanel,
      @NonNull TabLayout searchPrematchSportTab, @NonNull ConstraintLayout searchPrematchTabContainer,
      @NonNull TextView searchPrematchTitle, @NonNull View titleBarBg) {
    this.rootView = rootView;
    this.clear = clear;
    this.goBack = goBack;
    this.hotSearchesLabel = hotSearchesLabel;
    this.hotSearchesTags = hotSearchesTags;
    this.recyclerSearchHistory = recyclerSearchHistory;
    this.searchContainer = searchContainer;
    this.searchContent = searchContent;
    this.searchHistoryLabel = searchHistoryLabel;
    this.searchHistorySection = searchHistorySection;
    this.searchKeyword = searchKeyword;
    this.searchLiveMarketTab = searchLiveMarketTab;
    this.searchLiveMarketTitle = searchLiveMarketTitle;
    this.searchLivePanel = searchLivePanel;
    this.searchLiveSportTab = searchLiveSportTab;
    this.searchLiveTabContainer = searchLiveTabContainer;
    this.searchLiveTitle = searchLiveTitle;
    this.searchLiveView = searchLiveView;
    this.searchLoadingView = searchLoadingView;
    this.searchPreMatchView = searchPreMatchView;
    this.searchPrematchMarketTab = searchPrematchMarketTab;
    this.searchPrematchPanel = searchPrematchPanel;
    this.searchPrematchSportTab = searchPrematchSportTab;
    this.searchPrematchTabContainer = searchPrematchTabContainer;
    this.searchPrematchTitle = searchPrematchTitle;
    this.titleBarBg = titleBarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if search_live_panel is absent, the eleven earlier lookups and the nested bind
    // succeed. id then becomes R.id.search_live_panel, the break fires, and the message names that
    // id. The thirteen lookups after it are skipped.
    missingId: {
      id = R.id.clear;
      // Each assignment casts the generic result, so a view with a matching id but an incompatible
      // class throws ClassCastException instead of taking the missing-id path.
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.go_back;
      ImageButton goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.hot_searches_label;
      TextView hotSearchesLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchesLabel == null) {
        break missingId;
      }

      id = R.id.hot_searches_tags;
      ChipGroup hotSearchesTags = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchesTags == null) {
        break missingId;
      }

      id = R.id.recycler_search_history;
      RecyclerView recyclerSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchHistory == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_content;
      ConsecutiveScrollerLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_history_label;
      TextView searchHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLabel == null) {
        break missingId;
      }

      id = R.id.search_history_section;
      ConstraintLayout searchHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (searchHistorySection == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      ClearEditText searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      id = R.id.search_live_market_tab;
      TabLayout searchLiveMarketTab = ViewBindings.findChildViewById(rootView, id);
      if (searchLiveMarketTab == null) {
        break missingId;
      }

      id = R.id.search_live_market_title;
      // Kept as a plain View because it is only the input to the nested bind below, not a field in
      // its own right.
      View searchLiveMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchLiveMarketTitle == null) {
        break missingId;
      }
      // The nested bind runs at once, in the middle of the sequence. Any exception it raises
      // propagates out of this method before the later ids are checked, and it does not go through
      // the missing-id path here.
      SpecifierTitleBinding binding_searchLiveMarketTitle = SpecifierTitleBinding.bind(searchLiveMarketTitle);

      id = R.id.search_live_panel;
      SearchLivePanel searchLivePanel = ViewBindings.findChildViewById(rootView, id);
      if (searchLivePanel == null) {
        break missingId;
      }

      id = R.id.search_live_sport_tab;
      TabLayout searchLiveSportTab = ViewBindings.findChildViewById(rootView, id);
      if (searchLiveSportTab == null) {
        break missingId;
      }

      id = R.id.search_live_tab_container;
      ConstraintLayout searchLiveTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchLiveTabContainer == null) {
        break missingId;
      }

      id = R.id.search_live_title;
      TextView searchLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchLiveTitle == null) {
        break missingId;
      }

      id = R.id.search_live_view;
      View searchLiveView = ViewBindings.findChildViewById(rootView, id);
      if (searchLiveView == null) {
        break missingId;
      }

      id = R.id.search_loading_view;
      SearchResultLoadingView searchLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingView == null) {
        break missingId;
      }

      id = R.id.search_pre_match_view;
      View searchPreMatchView = ViewBindings.findChildViewById(rootView, id);
      if (searchPreMatchView == null) {
        break missingId;
      }

      id = R.id.search_prematch_market_tab;
      TabLayout searchPrematchMarketTab = ViewBindings.findChildViewById(rootView, id);
      if (searchPrematchMarketTab == null) {
        break missingId;
      }

      id = R.id.search_prematch_panel;
      SearchPreMatchPanel searchPrematchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPrematchPanel == null) {
        break missingId;
      }

      id = R.id.search_prematch_sport_tab;
      TabLayout searchPrematchSportTab = ViewBindings.findChildViewById(rootView, id);
      if (searchPrematchSportTab == null) {
        break missingId;
      }

      id = R.id.search_prematch_tab_container;
      ConstraintLayout searchPrematchTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPrematchTabContainer == null) {
        break missingId;
      }

      id = R.id.search_prematch_title;
      TextView searchPrematchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchPrematchTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_bg;
      View titleBarBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBg == null) {
        break missingId;
      }

      // Reached only when every check has passed. The nested binding, not the raw title view, is
      // what gets stored.
      return new SearchFragmentBinding((ConstraintLayout) rootView, clear, goBack, hotSearchesLabel,
          hotSearchesTags, recyclerSearchHistory, searchContainer, searchContent,
          searchHistoryLabel, searchHistorySection, searchKeyword, searchLiveMarketTab,
          binding_searchLiveMarketTitle, searchLivePanel, searchLiveSportTab,
          searchLiveTabContainer, searchLiveTitle, searchLiveView, searchLoadingView,
          searchPreMatchView, searchPrematchMarketTab, searchPrematchPanel, searchPrematchSportTab,
          searchPrematchTabContainer, searchPrematchTitle, titleBarBg);
    }
    // Reports the full resource name of the last id attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a sport listing screen rooted at a ConstraintLayout that holds tabs, filters, live and
 * upcoming lists with their loading views, market tabs, a refresh container, a scroll container
 * and two included layouts. bind resolves sixteen children by id in alphabetical order of their
 * field names and stops at the first one missing, throwing with that view's resource name. The two
 * includes, the live market title and the title bar, are each found as a plain View and then
 * passed to their own binding's bind, so the result exposes nested bindings for them. inflate
 * creates the layout unattached, optionally adds it to a parent, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.prematch.widget.InterceptConsecutiveScrollerLayout;
import com.elnetia.plugin.elmelio.prematch.widget.LiveEventsRecyclerView;
import com.elnetia.plugin.elmelio.prematch.widget.LiveTogglesContainer;
import com.elnetia.plugin.elmelio.prematch.widget.MarketsTabs;
import com.elnetia.plugin.elmelio.prematch.widget.PreMatchFiltersContainer;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import app.ui.binding.TitleBarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SprPreMatchSportActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout eventTypeTabs;

  public final PreMatchFiltersContainer filterContainer;

  /**
   * filterDivider, preMatchMarketDivider and stub are held as plain View, so their lookups need no
   * cast and accept any view type.
   */
  public final View filterDivider;

  public final LoadingView liveLoading;

  public final MarketsTabs liveMarketTabs;

  /**
   * Nested binding for the live market title include, built from the view found under
   * live_market_title.
   */
  public final LiveMarketTitleBinding liveMarketTitle;

  public final LiveEventsRecyclerView liveRecycler;

  public final LiveTogglesContainer liveTogglesContainer;

  public final View preMatchMarketDivider;

  public final MarketsTabs preMatchMarketTabs;

  public final SwipeRefreshLayout refreshContainer;

  public final InterceptConsecutiveScrollerLayout scrollContainer;

  public final View stub;

  /**
   * Nested binding for the title bar include, built the same way as liveMarketTitle.
   */
  public final TitleBarBinding titleBar;

  public final LoadingView upcomingLoading;

  public final RecyclerView upcomingRecycler;

  private SprPreMatchSportActivityBinding(ConstraintLayout rootView,
      TabLayout eventTypeTabs, PreMatchFiltersContainer filterContainer,
      View filterDivider, LoadingView liveLoading,
      MarketsTabs liveMarketTabs, LiveMarketTitleBinding liveMarketTitle,
      LiveEventsRecyclerView liveRecycler,
      LiveTogglesContainer liveTogglesContainer, View preMatchMarketDivider,
      MarketsTabs preMatchMarketTabs, SwipeRefreshLayout refreshContainer,
      InterceptConsecutiveScrollerLayout scrollContainer, View stub,
      TitleBarBinding titleBar, LoadingView upcomingLoading,
      RecyclerView upcomingRecycler) {
    this.rootView = rootView;
    this.eventTypeTabs = eventTypeTabs;
    this.filterContainer = filterContainer;
    this.filterDivider = filterDivider;
    this.liveLoading = liveLoading;
    this.liveMarketTabs = liveMarketTabs;
    this.liveMarketTitle = liveMarketTitle;
    this.liveRecycler = liveRecycler;
    this.liveTogglesContainer = liveTogglesContainer;
    this.preMatchMarketDivider = preMatchMarketDivider;
    this.preMatchMarketTabs = preMatchMarketTabs;
    this.refreshContainer = refreshContainer;
    this.scrollContainer = scrollContainer;
    this.stub = stub;
    this.titleBar = titleBar;
    this.upcomingLoading = upcomingLoading;
    this.upcomingRecycler = upcomingRecycler;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SprPreMatchSportActivityBinding bind(View rootView) {
    int id;
    // Every step assigns id first, so a break from any step leaves id naming the view not found,
    // and no view after it in the order is searched.
    missingId: {
      id = R.id.event_type_tabs;
      TabLayout eventTypeTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventTypeTabs == null) {
        break missingId;
      }

      id = R.id.filter_container;
      PreMatchFiltersContainer filterContainer = (PreMatchFiltersContainer) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_divider;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.live_loading;
      LoadingView liveLoading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.live_market_tabs;
      MarketsTabs liveMarketTabs = (MarketsTabs) ViewBindings.findChildViewById(rootView, id);
      if (liveMarketTabs == null) {
        break missingId;
      }

      id = R.id.live_market_title;
      // The include must first exist as a plain View, so its absence is reported under
      // live_market_title. Only then is LiveMarketTitleBinding.bind run on it, and any exception
      // it raises is not caught here.
      View liveMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveMarketTitle == null) {
        break missingId;
      }
      LiveMarketTitleBinding binding_liveMarketTitle = LiveMarketTitleBinding.bind(liveMarketTitle);

      id = R.id.live_recycler;
      LiveEventsRecyclerView liveRecycler = (LiveEventsRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (liveRecycler == null) {
        break missingId;
      }

      id = R.id.live_toggles_container;
      LiveTogglesContainer liveTogglesContainer = (LiveTogglesContainer) ViewBindings.findChildViewById(rootView, id);
      if (liveTogglesContainer == null) {
        break missingId;
      }

      id = R.id.pre_match_market_divider;
      View preMatchMarketDivider = ViewBindings.findChildViewById(rootView, id);
      if (preMatchMarketDivider == null) {
        break missingId;
      }

      id = R.id.pre_match_market_tabs;
      MarketsTabs preMatchMarketTabs = (MarketsTabs) ViewBindings.findChildViewById(rootView, id);
      if (preMatchMarketTabs == null) {
        break missingId;
      }

      id = R.id.refresh_container;
      SwipeRefreshLayout refreshContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      // A view under scroll_container that is not this layout class or a subclass of it throws
      // ClassCastException rather than reaching the missing-id path.
      InterceptConsecutiveScrollerLayout scrollContainer =
          (InterceptConsecutiveScrollerLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.stub;
      View stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built in the middle of the sequence, so a missing upcoming_loading or upcoming_recycler is
      // detected only after the title bar binding already exists.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.upcoming_loading;
      LoadingView upcomingLoading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (upcomingLoading == null) {
        break missingId;
      }

      id = R.id.upcoming_recycler;
      RecyclerView upcomingRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (upcomingRecycler == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all sixteen children are resolved;
      // each nested binding is passed in place of its raw view.
      return new SprPreMatchSportActivityBinding((ConstraintLayout) rootView, eventTypeTabs,
          filterContainer, filterDivider, liveLoading, liveMarketTabs, binding_liveMarketTitle,
          liveRecycler, liveTogglesContainer, preMatchMarketDivider, preMatchMarketTabs,
          refreshContainer, scrollContainer, stub, binding_titleBar, upcomingLoading,
          upcomingRecycler);
    }
    // Example: if the layout lacked both refresh_container and upcoming_recycler, the search would
    // stop at refresh_container and only that name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SprPreMatchSportActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SprPreMatchSportActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent still supplies layout params, and attaching,
    // when requested, happens through addView below.
    View root = inflater.inflate(R.layout.spr_pre_match_sport_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SprPreMatchSportActivityBinding.bind(root);
  }
}

/*
 * Holds typed references to the views of a collapsing layout rooted in a CoordinatorLayout. bind
 * looks up each required view by id under the given root and wraps the two panel views in their
 * own bindings. It either returns a full binding or throws a NullPointerException naming the first
 * id it could not find. The lookup order therefore decides which id an error reports when several
 * are missing.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.misc.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollapsingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind only casts it and does not look it up.
   */
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final AppBarLayout appBar;

  /**
   * Nested binding over the view found under the secondaryPanel id.
   */
  @NonNull public final ActionPanelBinding footer;

  @NonNull public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Nested binding over the view found under the primaryPanel id.
   */
  @NonNull public final InfoPanelBinding header;

  @NonNull public final FrameLayout container;

  @NonNull public final RecyclerView recycler;

  @NonNull public final SwipeRefreshLayout refresh;

  @NonNull public final TabLayout tabs;

  private CollapsingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ActionPanelBinding footer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull InfoPanelBinding header, @NonNull FrameLayout container,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refresh,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.footer = footer;
    this.collapsingToolbar = collapsingToolbar;
    this.header = header;
    this.container = container;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // id is set before each lookup, so when the block is left early it still holds the id that
    // failed.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.primaryPanel;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, before any later id is
      // checked.
      InfoPanelBinding headerBinding = InfoPanelBinding.bind(header);

      id = ViewIds.secondaryPanel;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ActionPanelBinding footerBinding = ActionPanelBinding.bind(footer);

      id = ViewIds.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other view type throws ClassCastException here
      // even though every child was found.
      return new CollapsingBinding((CoordinatorLayout) rootView, appBar, footerBinding,
          collapsingToolbar, headerBinding, container, recycler, refresh, tabs);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

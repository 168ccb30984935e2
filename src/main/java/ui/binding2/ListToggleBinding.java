/*
 * Holds typed references to a list screen with a toolbar, filter and search panels, a refresh
 * wrapper, an empty-state text and a toggle. inflate creates the layout without attaching it,
 * optionally adds it to the parent, and binds the new root. bind looks up nine ids in turn and
 * wraps the toolbar and both panels in nested bindings. It throws a NullPointerException naming
 * the first id it cannot find. Several fields come from ids with different names.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.misc.LayoutIds;
import app.resources.misc.ViewIds;
import app.ui.binding.TitleBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListToggleBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Built from the view under the primaryPanel id.
   */
  @NonNull public final TabHeaderBinding filterBar;

  /**
   * Found under the statusText id.
   */
  @NonNull public final TextView emptyText;

  @NonNull public final FrameLayout container;

  /**
   * Found under the recycler id.
   */
  @NonNull public final RecyclerView list;

  @NonNull public final ConstraintLayout panel;

  /**
   * Built from the view under the secondaryPanel id.
   */
  @NonNull public final SearchBarBinding searchBar;

  @NonNull public final TitleBarBinding toolbar;

  @NonNull public final SwipeRefreshLayout refresh;

  @NonNull public final ToggleButton toggle;

  private ListToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabHeaderBinding filterBar, @NonNull TextView emptyText,
      @NonNull FrameLayout container, @NonNull RecyclerView list,
      @NonNull ConstraintLayout panel, @NonNull SearchBarBinding searchBar,
      @NonNull TitleBarBinding toolbar, @NonNull SwipeRefreshLayout refresh,
      @NonNull ToggleButton toggle) {
    this.rootView = rootView;
    this.filterBar = filterBar;
    this.emptyText = emptyText;
    this.container = container;
    this.list = list;
    this.panel = panel;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
    this.refresh = refresh;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters,
    // and leaves attaching to the next step.
    View root = inflater.inflate(LayoutIds.listToggle, parent, false);
    // A null parent works only when attachToParent is false; with true, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListToggleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Each nested binding is built right after its root view is found, before later ids are
      // checked.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(toolbar);

      id = ViewIds.primaryPanel;
      View filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      TabHeaderBinding tabHeaderBinding = TabHeaderBinding.bind(filterBar);

      id = ViewIds.secondaryPanel;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding searchBarBinding = SearchBarBinding.bind(searchBar);

      id = ViewIds.statusText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.panel;
      ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ToggleButton toggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ListToggleBinding((ConstraintLayout) rootView, tabHeaderBinding, emptyText,
          container, list, panel, searchBarBinding, titleBarBinding, refresh, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the eight required views of one screen layout, so callers do not look them
 * up by id themselves. Both inflate methods build the view tree from the layout resource and hand
 * it to bind. Callers can also pass an existing tree straight to bind. bind looks up each child by
 * id in a fixed order and builds the binding only when all of them are found. The binding keeps
 * nothing but these final references, so it stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class ActivityBelvaDorBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot. bind casts whatever root it is given to
   * ConstraintLayout, so a tree with any other root class fails with a ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView addBelvaDorLoadView;

  @NonNull
  public final AppCompatImageView closePage;

  @NonNull
  public final ConstraintLayout marketMenuBg;

  @NonNull
  public final AppCompatTextView belvaDorHeaderTitle;

  /**
   * Guidelines are bound like any other child, so taking one out of the layout makes bind throw
   * even though nothing draws it.
   */
  @NonNull
  public final Guideline belvaDorLeftGuideline;

  @NonNull
  public final Guideline belvaDorParentGuideline;

  @NonNull
  public final RecyclerView belvaDorRecyclerView;

  @NonNull
  public final Guideline belvaDorTopGuideline;

  private ActivityBelvaDorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView addBelvaDorLoadView, @NonNull AppCompatImageView closePage,
      @NonNull ConstraintLayout marketMenuBg, @NonNull AppCompatTextView belvaDorHeaderTitle,
      @NonNull Guideline belvaDorLeftGuideline, @NonNull Guideline belvaDorParentGuideline,
      @NonNull RecyclerView belvaDorRecyclerView, @NonNull Guideline belvaDorTopGuideline) {
    this.rootView = rootView;
    this.addBelvaDorLoadView = addBelvaDorLoadView;
    this.closePage = closePage;
    this.marketMenuBg = marketMenuBg;
    this.belvaDorHeaderTitle = belvaDorHeaderTitle;
    this.belvaDorLeftGuideline = belvaDorLeftGuideline;
    this.belvaDorParentGuideline = belvaDorParentGuideline;
    this.belvaDorRecyclerView = belvaDorRecyclerView;
    this.belvaDorTopGuideline = belvaDorTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBelvaDorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container, and
    // the returned tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBelvaDorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, while a given parent still supplies layout params. Attaching is done by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quick_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBelvaDorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // findChildViewById searches only below rootView, never rootView itself. If the root is not a
    // ViewGroup, the first lookup already returns null and that id is reported. For example, with
    // close_page absent, id becomes R.id.close_page and the search returns null. Control then
    // jumps past the return to the error path, and the six later lookups are never tried.
    missingId: {
      id = R.id.add_quick_market_load_view;
      LoadingView addBelvaDorLoadView = ViewBindings.findChildViewById(rootView, id);
      if (addBelvaDorLoadView == null) {
        break missingId;
      }

      id = R.id.close_page;
      AppCompatImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      id = R.id.market_menu_bg;
      ConstraintLayout marketMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (marketMenuBg == null) {
        break missingId;
      }

      id = R.id.quick_market_header_title;
      AppCompatTextView belvaDorHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorHeaderTitle == null) {
        break missingId;
      }

      id = R.id.quick_market_left_guideline;
      Guideline belvaDorLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorLeftGuideline == null) {
        break missingId;
      }

      id = R.id.quick_market_parent_guideline;
      Guideline belvaDorParentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorParentGuideline == null) {
        break missingId;
      }

      id = R.id.quick_market_recyclerView;
      RecyclerView belvaDorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorRecyclerView == null) {
        break missingId;
      }

      id = R.id.quick_market_top_guideline;
      Guideline belvaDorTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorTopGuideline == null) {
        break missingId;
      }

      return new ActivityBelvaDorBinding((ConstraintLayout) rootView, addBelvaDorLoadView,
          closePage, marketMenuBg, belvaDorHeaderTitle, belvaDorLeftGuideline,
          belvaDorParentGuideline, belvaDorRecyclerView, belvaDorTopGuideline);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the sg_ss_activity_tutorial layout: a ViewPager, a FrameLayout for an
 * indicator, and an included start button bound by SgSsLayoutFullButtonBinding. inflate builds the
 * tree and hands it to bind. bind checks the ids in a fixed order, casts the root to
 * RelativeLayout, and throws a NullPointerException naming the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsActivityTutorialBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Wraps the included start button, whose inner views are found by
   * SgSsLayoutFullButtonBinding.bind and not by this class.
   */
  @NonNull
  public final SgSsLayoutFullButtonBinding btnStart;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final ViewPager tutorialViewPager;

  public SgSsActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull SgSsLayoutFullButtonBinding btnStart,
      @NonNull FrameLayout indicatorContainer, @NonNull ViewPager tutorialViewPager) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.indicatorContainer = indicatorContainer;
    this.tutorialViewPager = tutorialViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own root; parent is only added to when
    // attachToParent is true, and must not be null then.
    View root = inflater.inflate(R.layout.sg_ss_activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsActivityTutorialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this block by a break skips the constructor and reaches the error below, with id
    // naming the failed lookup.
    missingId: {
      id = R.id.btn_start;
      View btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }
      // The start button is bound first, so an error from inside it comes before the indicator and
      // pager are checked.
      SgSsLayoutFullButtonBinding binding_btnStart = SgSsLayoutFullButtonBinding.bind(btnStart);

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.tutorial_view_pager;
      ViewPager tutorialViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SgSsActivityTutorialBinding((RelativeLayout) rootView, binding_btnStart,
          indicatorContainer, tutorialViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

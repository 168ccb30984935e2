/*
 * Gives typed access to the views of R.layout.activity_on_boarding under a ConstraintLayout root:
 * a ViewPager2 with a TabLayout, next, done and skip text views, and a button container. The
 * inflate overloads funnel into bind. bind resolves each child by id in a fixed order, then
 * returns a complete binding or throws with the name of the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final ViewPager2 introPager;

  @NonNull
  public final TabLayout introTabLayout;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final AppCompatTextView skip;

  /**
   * When bind builds the binding, rootView and parentLayout receive the same ConstraintLayout
   * object.
   */
  public ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnLayout, @NonNull TextView doneBtn,
      @NonNull ViewPager2 introPager, @NonNull TabLayout introTabLayout,
      @NonNull TextView nextBtn, @NonNull ConstraintLayout parentLayout,
      @NonNull AppCompatTextView skip) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.doneBtn = doneBtn;
    this.introPager = introPager;
    this.introTabLayout = introTabLayout;
    this.nextBtn = nextBtn;
    this.parentLayout = parentLayout;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while false keeps the inflater from attaching the view. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so after a break id names the view that was not
    // found, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_layout;
      ConstraintLayout btnLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.done_btn;
      TextView doneBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.intro_pager;
      ViewPager2 introPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (introPager == null) {
        break missingId;
      }

      id = R.id.intro_tab_layout;
      TabLayout introTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (introTabLayout == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root view itself serves as the parent layout
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      // The root was already cast for parentLayout, so a root that is not a ConstraintLayout fails
      // with ClassCastException before skip is searched. A missing child instead ends in the
      // NullPointerException below.
      id = R.id.skip;
      AppCompatTextView skip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new ActivityOnBoardingBinding((ConstraintLayout) rootView, btnLayout, doneBtn,
          introPager, introTabLayout, nextBtn, parentLayout, skip);
    }
    // Example: if btn_layout through next_btn all exist but skip does not, id is R.id.skip and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the sg_ss_activity_game_mode layout in typed final fields so callers need no
 * id lookups of their own. Both inflate overloads pass the new tree to bind, and bind also accepts
 * a tree the caller already has. bind finds each required child by id in a fixed order, wraps the
 * six button children in SgSsLayoutButtonBinding, and casts the root to RelativeLayout. The first
 * child it cannot find stops the lookup and raises a NullPointerException that names that id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsActivityGameModeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView background;

  /**
   * Each of the six button fields wraps an included button layout, so that button's image and text
   * views are reached through it and not through this class.
   */
  @NonNull
  public final SgSsLayoutButtonBinding btnNoWin;

  @NonNull
  public final SgSsLayoutButtonBinding btnPlay;

  @NonNull
  public final SgSsLayoutButtonBinding btnPractice;

  @NonNull
  public final SgSsLayoutButtonBinding btnRules;

  @NonNull
  public final SgSsLayoutButtonBinding btnSettings;

  @NonNull
  public final SgSsLayoutButtonBinding btnTutorialReset;

  @NonNull
  public final ImageView mainGameBg;

  @NonNull
  public final LinearLayout mainMenus;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one was
   * found.
   */
  public SgSsActivityGameModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView background, @NonNull SgSsLayoutButtonBinding btnNoWin,
      @NonNull SgSsLayoutButtonBinding btnPlay, @NonNull SgSsLayoutButtonBinding btnPractice,
      @NonNull SgSsLayoutButtonBinding btnRules, @NonNull SgSsLayoutButtonBinding btnSettings,
      @NonNull SgSsLayoutButtonBinding btnTutorialReset, @NonNull ImageView mainGameBg,
      @NonNull LinearLayout mainMenus) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.btnNoWin = btnNoWin;
    this.btnPlay = btnPlay;
    this.btnPractice = btnPractice;
    this.btnRules = btnRules;
    this.btnSettings = btnSettings;
    this.btnTutorialReset = btnTutorialReset;
    this.mainGameBg = mainGameBg;
    this.mainMenus = mainMenus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsActivityGameModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsActivityGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root rather than parent,
    // which is what bind needs, while a non-null parent still supplies layout parameters;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.sg_ss_activity_game_mode, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsActivityGameModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves this labeled block, skips the constructor call and reaches the error below
    // with id still set to the view that was not found; for example, if back_button is found but
    // background is not, id holds R.id.background.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_no_win;
      // The button is taken as a plain View because it is the root of an included layout; the next
      // line binds its inner views, and that bind throws on its own if its image or text child is
      // missing.
      View btnNoWin = ViewBindings.findChildViewById(rootView, id);
      if (btnNoWin == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnNoWin = SgSsLayoutButtonBinding.bind(btnNoWin);

      id = R.id.btn_play;
      View btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnPlay = SgSsLayoutButtonBinding.bind(btnPlay);

      id = R.id.btn_practice;
      View btnPractice = ViewBindings.findChildViewById(rootView, id);
      if (btnPractice == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnPractice = SgSsLayoutButtonBinding.bind(btnPractice);

      id = R.id.btn_rules;
      View btnRules = ViewBindings.findChildViewById(rootView, id);
      if (btnRules == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnRules = SgSsLayoutButtonBinding.bind(btnRules);

      id = R.id.btn_settings;
      View btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnSettings = SgSsLayoutButtonBinding.bind(btnSettings);

      id = R.id.btn_tutorial_reset;
      View btnTutorialReset = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorialReset == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnTutorialReset = SgSsLayoutButtonBinding.bind(btnTutorialReset);

      id = R.id.main_game_bg;
      ImageView mainGameBg = ViewBindings.findChildViewById(rootView, id);
      if (mainGameBg == null) {
        break missingId;
      }

      id = R.id.main_menus;
      LinearLayout mainMenus = ViewBindings.findChildViewById(rootView, id);
      if (mainMenus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a RelativeLayout.
      return new SgSsActivityGameModeBinding((RelativeLayout) rootView, backButton, background,
          binding_btnNoWin, binding_btnPlay, binding_btnPractice, binding_btnRules,
          binding_btnSettings, binding_btnTutorialReset, mainGameBg, mainMenus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

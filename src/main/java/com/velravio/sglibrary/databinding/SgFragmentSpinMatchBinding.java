/*
 * Declares the view fields and factory methods of a data-binding class for one layout resource.
 * The class is abstract: its constructor only stores the views it is handed, and a concrete
 * subclass supplies them from its own lookup. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and both bind overloads end in
 * ViewDataBinding.bind. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Each factory casts the library's result back to this
 * class.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.navigation.NavigationView;
import com.velravio.commons.components.GiftToast;
import com.velravio.commons.components.ProgressMeterComponent;
import com.velravio.commons.components.SGHamburgerMenu;
import com.velravio.commons.components.SgErrorToastContainer;
import com.velravio.sglibrary.R;
import com.velravio.spinmatch.components.BetChips;
import com.velravio.spinmatch.components.BetConfig;
import com.velravio.spinmatch.components.RoundResult;
import com.velravio.spinmatch.components.SMHeaderContainer;
import com.velravio.spinmatch.components.WheelLayout;
import com.velravio.lorritec.components.SHToastContainer;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * All view references are public and final, so callers may use any of them but cannot replace them
 * after construction.
 */
public abstract class SgFragmentSpinMatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final BetConfig betConfigDataList;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView cashAddTxt;

  @NonNull
  public final TextView cashMinusTxt;

  @NonNull
  public final BetChips chipLayout;

  @NonNull
  public final CoordinatorLayout cordLayout;

  @NonNull
  public final ConstraintLayout deleteAll;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SgErrorToastContainer errorToast;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView freeSpin;

  @NonNull
  public final ConstraintLayout freeSpinLayout;

  @NonNull
  public final GiftToast giftToastBar;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  @NonNull
  public final SMHeaderContainer header;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutToasts;

  @NonNull
  public final KonfettiView matchKonfetti;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView newRoundBtn;

  @NonNull
  public final FrameLayout onboardingImages;

  @NonNull
  public final ConstraintLayout oneFreeSpinLayout;

  @NonNull
  public final ProgressMeterComponent progressMeterComponent;

  @NonNull
  public final TextView rebetBtn;

  @NonNull
  public final ConstraintLayout rebetLayout;

  @NonNull
  public final RoundResult result;

  @NonNull
  public final TextView spin;

  @NonNull
  public final ConstraintLayout spinColorLayout;

  @NonNull
  public final SpinKitView spinKitSymbol;

  @NonNull
  public final ConstraintLayout spinLayout;

  @NonNull
  public final ImageView undoImage;

  @NonNull
  public final ConstraintLayout undoLayout;

  @NonNull
  public final TextView undoText;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final WheelLayout wheelGame;

  @NonNull
  public final SHToastContainer winToastBar;

  @NonNull
  public final TextView youHave;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The other
   * arguments are stored by position, so callers must keep this exact order. Several share a type
   * (ten are ConstraintLayout and ten are TextView), so a swap would still compile but wire the
   * wrong view to a field.
   */
  public SgFragmentSpinMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, BetConfig betConfigDataList, ConstraintLayout buttonLayout,
      TextView cashAddTxt, TextView cashMinusTxt, BetChips chipLayout, CoordinatorLayout cordLayout,
      ConstraintLayout deleteAll, ImageView deleteImage, TextView deleteText,
      DrawerLayout drawerLayout, SgErrorToastContainer errorToast, FrameLayout flContent,
      TextView freeSpin, ConstraintLayout freeSpinLayout, GiftToast giftToastBar,
      SGHamburgerMenu hamburgerMenu, SMHeaderContainer header, ConstraintLayout layout,
      ConstraintLayout layoutToasts, KonfettiView matchKonfetti, NavigationView navigationView,
      TextView newRoundBtn, FrameLayout onboardingImages, ConstraintLayout oneFreeSpinLayout,
      ProgressMeterComponent progressMeterComponent, TextView rebetBtn,
      ConstraintLayout rebetLayout, RoundResult result, TextView spin,
      ConstraintLayout spinColorLayout, SpinKitView spinKitSymbol, ConstraintLayout spinLayout,
      ImageView undoImage, ConstraintLayout undoLayout, TextView undoText, View view1, View view2,
      View view4, View viewDivider, WheelLayout wheelGame, SHToastContainer winToastBar,
      TextView youHave) {
    // The parent constructor runs before any view field is assigned, so the fields are still unset
    // while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.betConfigDataList = betConfigDataList;
    this.buttonLayout = buttonLayout;
    this.cashAddTxt = cashAddTxt;
    this.cashMinusTxt = cashMinusTxt;
    this.chipLayout = chipLayout;
    this.cordLayout = cordLayout;
    this.deleteAll = deleteAll;
    this.deleteImage = deleteImage;
    this.deleteText = deleteText;
    this.drawerLayout = drawerLayout;
    this.errorToast = errorToast;
    this.flContent = flContent;
    this.freeSpin = freeSpin;
    this.freeSpinLayout = freeSpinLayout;
    this.giftToastBar = giftToastBar;
    this.hamburgerMenu = hamburgerMenu;
    this.header = header;
    this.layout = layout;
    this.layoutToasts = layoutToasts;
    this.matchKonfetti = matchKonfetti;
    this.navigationView = navigationView;
    this.newRoundBtn = newRoundBtn;
    this.onboardingImages = onboardingImages;
    this.oneFreeSpinLayout = oneFreeSpinLayout;
    this.progressMeterComponent = progressMeterComponent;
    this.rebetBtn = rebetBtn;
    this.rebetLayout = rebetLayout;
    this.result = result;
    this.spin = spin;
    this.spinColorLayout = spinColorLayout;
    this.spinKitSymbol = spinKitSymbol;
    this.spinLayout = spinLayout;
    this.undoImage = undoImage;
    this.undoLayout = undoLayout;
    this.undoText = undoText;
    this.view1 = view1;
    this.view2 = view2;
    this.view4 = view4;
    this.viewDivider = viewDivider;
    this.wheelGame = wheelGame;
    this.winToastBar = winToastBar;
    this.youHave = youHave;
  }

  /**
   * Inflates with no parent and no attach, using the default binding component.
   */
  @NonNull
  public static SgFragmentSpinMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component in place of the default. The overload is marked
   * deprecated in favour of the one without it.
   */
  @Deprecated
  @NonNull
  public static SgFragmentSpinMatchBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // inflateInternal is typed to return ViewDataBinding, so its result is cast. A binding of
    // another class would throw a ClassCastException here.
    return (SgFragmentSpinMatchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.sg_fragment_spin_match, null, false, _bindingComponent);
  }

  /**
   * With a non-null root and attachToRoot false, the new view takes the root's layout parameters
   * without being added to it. With true, it is added as well.
   */
  @NonNull
  public static SgFragmentSpinMatchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so both inflate paths reach inflateInternal the same
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SgFragmentSpinMatchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    // Unlike the one-argument path, this forwards the caller's root and attach flag to
    // inflateInternal unchanged.
    return (SgFragmentSpinMatchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.sg_fragment_spin_match, root, attachToRoot, _bindingComponent);
  }

  /**
   * Binds a view that is already inflated instead of creating a new one, using the default
   * component.
   */
  public static SgFragmentSpinMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SgFragmentSpinMatchBinding bind(@NonNull View view, Object _bindingComponent) {
    // The layout resource is passed along with the view so the library binds it as this layout.
    // The result is cast to this class.
    return (SgFragmentSpinMatchBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.sg_fragment_spin_match);
  }
}

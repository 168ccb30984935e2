/*
 * Holds typed, final references to the id-bearing views of the sg_fragment_rush layout, so
 * fragment code reads views as fields instead of looking them up. The class is abstract:
 * SgFragmentRushBindingImpl maps the inflated tree into an array and passes each view into the
 * constructor, which stores it in the same-named field. Callers get an instance through the static
 * bind and inflate methods. The overloads without a component fetch DataBindingUtil's default
 * component and delegate to the component-taking ones, which hand the layout id to
 * ViewDataBinding. Fields are set once in the constructor and never reassigned.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.velravio.commons.components.GiftToast;
import com.velravio.commons.components.SGHamburgerMenu;
import com.velravio.commons.components.SgCommonHeaderContainer;
import com.velravio.commons.components.SgCommonToastContainer;
import com.velravio.commons.components.SgErrorToastContainer;
import com.velravio.rush.components.SgRushWaveLoader;
import com.velravio.sglibrary.R;
import com.velravio.lorritec.components.SHKeypadContainer;
import com.velravio.lorritec.utils.FadingEdgeLayout;

/**
 * Extends ViewDataBinding, which owns the root view, the binding component and rebind scheduling;
 * this class adds only the view fields and the factory methods.
 */
public abstract class SgFragmentRushBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMoney;

  @NonNull
  public final ConstraintLayout autoBetBtn;

  @NonNull
  public final ConstraintLayout autoBetRedBtn;

  @NonNull
  public final ImageView backgroundImage1;

  @NonNull
  public final ImageView backgroundImage2;

  @NonNull
  public final ImageView backgroundImage3;

  @NonNull
  public final ImageView backgroundImage4;

  @NonNull
  public final ImageView bg;

  /**
   * The bg and tv views for Min, Minus, Plus and Max come in two sets: those ending in Multi take
   * slots 27 to 37 next to layoutMultiplier (slot 26) in the Impl's id table, and those ending in
   * Amt take slots 42 to 52 next to layoutAmount (slot 41).
   */
  @NonNull
  public final Button bgMaxAmt;

  @NonNull
  public final Button bgMaxMulti;

  @NonNull
  public final Button bgMinAmt;

  @NonNull
  public final Button bgMinMulti;

  @NonNull
  public final Button bgMinusAmt;

  @NonNull
  public final Button bgMinusMulti;

  @NonNull
  public final Button bgPlusAmt;

  @NonNull
  public final Button bgPlusMulti;

  @NonNull
  public final ImageView car;

  @NonNull
  public final ConstraintLayout carFrame;

  @NonNull
  public final MotionLayout carMotionLayout;

  @NonNull
  public final RecyclerView coeffList;

  @NonNull
  public final CoordinatorLayout cordLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The three toast views have different types: errorToast is an SgErrorToastContainer,
   * giftToastBar a GiftToast and winToastBar an SgCommonToastContainer, mapped from slots 72, 71
   * and 70 next to layoutToasts at slot 69.
   */
  @NonNull
  public final SgErrorToastContainer errorToast;

  @NonNull
  public final FadingEdgeLayout fade;

  @NonNull
  public final ImageView fire1;

  @NonNull
  public final ImageView fire2;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GiftToast giftToastBar;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  @NonNull
  public final SgCommonHeaderContainer header;

  @NonNull
  public final SHKeypadContainer keypad;

  @NonNull
  public final ConstraintLayout layoutAmount;

  /**
   * layoutBlack, layoutEmpty2 and layoutEmptyFire are typed only as View, so widget-specific
   * methods on them need a cast.
   */
  @NonNull
  public final View layoutBlack;

  @NonNull
  public final View layoutEmpty2;

  @NonNull
  public final View layoutEmptyFire;

  @NonNull
  public final ConstraintLayout layoutGame;

  @NonNull
  public final ConstraintLayout layoutMultiplier;

  @NonNull
  public final ConstraintLayout layoutPayoutError;

  @NonNull
  public final ConstraintLayout layoutPlaceBet;

  @NonNull
  public final ConstraintLayout layoutToasts;

  /**
   * Five fields are SgRushWaveLoader: loaderAmt, loaderCoeff, loaderPlaceBet, loaderRedBtn and,
   * further down, tvWinChanceLoader, which is a loader even though its prefix matches the TextView
   * fields.
   */
  @NonNull
  public final SgRushWaveLoader loaderAmt;

  @NonNull
  public final SgRushWaveLoader loaderCoeff;

  @NonNull
  public final SgRushWaveLoader loaderPlaceBet;

  @NonNull
  public final SgRushWaveLoader loaderRedBtn;

  @NonNull
  public final ConstraintLayout motionFireLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView payoutError;

  @NonNull
  public final MaterialButton placeBetBtn;

  @NonNull
  public final MotionLayout placeBetMotionLayout;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final TextView roundsPlayedCount;

  @NonNull
  public final ConstraintLayout subParentBets;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvAutoBtn;

  @NonNull
  public final TextView tvBetAmt;

  @NonNull
  public final TextView tvHouseCoefficient;

  @NonNull
  public final TextView tvMaxAmt;

  @NonNull
  public final TextView tvMaxMulti;

  @NonNull
  public final TextView tvMinAmt;

  @NonNull
  public final TextView tvMinMulti;

  @NonNull
  public final TextView tvMinusAmt;

  @NonNull
  public final TextView tvMinusMulti;

  @NonNull
  public final TextView tvMulti;

  @NonNull
  public final TextView tvPlusAmt;

  @NonNull
  public final TextView tvPlusMulti;

  @NonNull
  public final TextView tvRoundsPlayed;

  @NonNull
  public final TextView tvStopBet;

  @NonNull
  public final TextView tvTargetMulti;

  @NonNull
  public final TextView tvWinChance;

  @NonNull
  public final SgRushWaveLoader tvWinChanceLoader;

  @NonNull
  public final TextView tvWinChanceText;

  @NonNull
  public final SgCommonToastContainer winToastBar;

  /**
   * Arguments are matched by position and must follow the Impl's super call exactly; for example
   * the third view argument, autoBetRedBtn, receives bindings[57]. Swapping two parameters of the
   * same type, such as two TextViews, would still compile but wire the wrong views.
   */
  public SgFragmentRushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMoney, ConstraintLayout autoBetBtn, ConstraintLayout autoBetRedBtn,
      ImageView backgroundImage1, ImageView backgroundImage2, ImageView backgroundImage3,
      ImageView backgroundImage4, ImageView bg, Button bgMaxAmt, Button bgMaxMulti, Button bgMinAmt,
      Button bgMinMulti, Button bgMinusAmt, Button bgMinusMulti, Button bgPlusAmt,
      Button bgPlusMulti, ImageView car, ConstraintLayout carFrame, MotionLayout carMotionLayout,
      RecyclerView coeffList, CoordinatorLayout cordLayout, DrawerLayout drawerLayout,
      SgErrorToastContainer errorToast, FadingEdgeLayout fade, ImageView fire1, ImageView fire2,
      FrameLayout flContent, GiftToast giftToastBar, SGHamburgerMenu hamburgerMenu,
      SgCommonHeaderContainer header, SHKeypadContainer keypad, ConstraintLayout layoutAmount,
      View layoutBlack, View layoutEmpty2, View layoutEmptyFire, ConstraintLayout layoutGame,
      ConstraintLayout layoutMultiplier, ConstraintLayout layoutPayoutError,
      ConstraintLayout layoutPlaceBet, ConstraintLayout layoutToasts, SgRushWaveLoader loaderAmt,
      SgRushWaveLoader loaderCoeff, SgRushWaveLoader loaderPlaceBet, SgRushWaveLoader loaderRedBtn,
      ConstraintLayout motionFireLayout, NavigationView navigationView, TextView payoutError,
      MaterialButton placeBetBtn, MotionLayout placeBetMotionLayout, RelativeLayout rl1,
      RelativeLayout rl2, TextView roundsPlayedCount, ConstraintLayout subParentBets,
      TextView tvAmt, TextView tvAutoBtn, TextView tvBetAmt, TextView tvHouseCoefficient,
      TextView tvMaxAmt, TextView tvMaxMulti, TextView tvMinAmt, TextView tvMinMulti,
      TextView tvMinusAmt, TextView tvMinusMulti, TextView tvMulti, TextView tvPlusAmt,
      TextView tvPlusMulti, TextView tvRoundsPlayed, TextView tvStopBet, TextView tvTargetMulti,
      TextView tvWinChance, SgRushWaveLoader tvWinChanceLoader, TextView tvWinChanceText,
      SgCommonToastContainer winToastBar) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the Impl passes
    // 0 because this layout observes none.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference copies; no view is created or looked up here.
    this.addMoney = addMoney;
    this.autoBetBtn = autoBetBtn;
    this.autoBetRedBtn = autoBetRedBtn;
    this.backgroundImage1 = backgroundImage1;
    this.backgroundImage2 = backgroundImage2;
    this.backgroundImage3 = backgroundImage3;
    this.backgroundImage4 = backgroundImage4;
    this.bg = bg;
    this.bgMaxAmt = bgMaxAmt;
    this.bgMaxMulti = bgMaxMulti;
    this.bgMinAmt = bgMinAmt;
    this.bgMinMulti = bgMinMulti;
    this.bgMinusAmt = bgMinusAmt;
    this.bgMinusMulti = bgMinusMulti;
    this.bgPlusAmt = bgPlusAmt;
    this.bgPlusMulti = bgPlusMulti;
    this.car = car;
    this.carFrame = carFrame;
    this.carMotionLayout = carMotionLayout;
    this.coeffList = coeffList;
    this.cordLayout = cordLayout;
    this.drawerLayout = drawerLayout;
    this.errorToast = errorToast;
    this.fade = fade;
    this.fire1 = fire1;
    this.fire2 = fire2;
    this.flContent = flContent;
    this.giftToastBar = giftToastBar;
    this.hamburgerMenu = hamburgerMenu;
    this.header = header;
    this.keypad = keypad;
    this.layoutAmount = layoutAmount;
    this.layoutBlack = layoutBlack;
    this.layoutEmpty2 = layoutEmpty2;
    this.layoutEmptyFire = layoutEmptyFire;
    this.layoutGame = layoutGame;
    this.layoutMultiplier = layoutMultiplier;
    this.layoutPayoutError = layoutPayoutError;
    this.layoutPlaceBet = layoutPlaceBet;
    this.layoutToasts = layoutToasts;
    this.loaderAmt = loaderAmt;
    this.loaderCoeff = loaderCoeff;
    this.loaderPlaceBet = loaderPlaceBet;
    this.loaderRedBtn = loaderRedBtn;
    this.motionFireLayout = motionFireLayout;
    this.navigationView = navigationView;
    this.payoutError = payoutError;
    this.placeBetBtn = placeBetBtn;
    this.placeBetMotionLayout = placeBetMotionLayout;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.roundsPlayedCount = roundsPlayedCount;
    this.subParentBets = subParentBets;
    this.tvAmt = tvAmt;
    this.tvAutoBtn = tvAutoBtn;
    this.tvBetAmt = tvBetAmt;
    this.tvHouseCoefficient = tvHouseCoefficient;
    this.tvMaxAmt = tvMaxAmt;
    this.tvMaxMulti = tvMaxMulti;
    this.tvMinAmt = tvMinAmt;
    this.tvMinMulti = tvMinMulti;
    this.tvMinusAmt = tvMinusAmt;
    this.tvMinusMulti = tvMinusMulti;
    this.tvMulti = tvMulti;
    this.tvPlusAmt = tvPlusAmt;
    this.tvPlusMulti = tvPlusMulti;
    this.tvRoundsPlayed = tvRoundsPlayed;
    this.tvStopBet = tvStopBet;
    this.tvTargetMulti = tvTargetMulti;
    this.tvWinChance = tvWinChance;
    this.tvWinChanceLoader = tvWinChanceLoader;
    this.tvWinChanceText = tvWinChanceText;
    this.winToastBar = winToastBar;
  }

  /**
   * Binds to a view already inflated from sg_fragment_rush, using whatever default component
   * DataBindingUtil currently holds.
   */
  @NonNull
  public static SgFragmentRushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a new tree; attachToParent decides whether the root is added to parent, following
   * LayoutInflater's contract.
   */
  @NonNull
  public static SgFragmentRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the layout id is passed so the library can choose the binding class for
   * sg_fragment_rush, and the result is cast to this type.
   */
  @Deprecated
  public static SgFragmentRushBinding bind(@NonNull View view, @Nullable Object component) {
    return (SgFragmentRushBinding)bind(component, view, R.layout.sg_fragment_rush);
  }

  /**
   * inflateInternal inflates the layout and binds the new tree to this layout id with the given
   * component.
   */
  @Deprecated
  @NonNull
  public static SgFragmentRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SgFragmentRushBinding>inflateInternal(inflater, R.layout.sg_fragment_rush, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attach, so the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static SgFragmentRushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent, the root's layout_ attributes are not resolved against any container;
   * whoever later adds the root supplies its layout parameters.
   */
  @Deprecated
  @NonNull
  public static SgFragmentRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SgFragmentRushBinding>inflateInternal(inflater, R.layout.sg_fragment_rush, null, false, component);
  }
}

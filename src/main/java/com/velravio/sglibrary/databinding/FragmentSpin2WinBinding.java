/*
 * Declares the data-binding holder for the fragment_spin2_win layout: an abstract ViewDataBinding
 * with one final reference for each view that has an id. Instances are not created here. Every
 * static bind and inflate overload ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal
 * with that layout id; these build the binding mapped to the layout, and the result is cast to
 * this type. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent(), while the
 * deprecated ones take the component from the caller.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.velravio.commons.components.BetChipContainerSpin2Win;
import com.velravio.commons.components.GiftToast;
import com.velravio.commons.components.ProgressMeterComponent;
import com.velravio.commons.components.SGHamburgerMenu;
import com.velravio.sglibrary.R;
import com.velravio.spin2win.components.Spin2WinButtonBoard;
import com.velravio.spin2win.components.Spin2WinHeader;
import com.velravio.spin2win.components.Spin2WinNumberBoard;
import com.velravio.spin2win.components.Spin2WinWheel;

/**
 * Being abstract, this class cannot be created with new, so callers get instances from the static
 * factories. Each field is final and is set once in the constructor.
 */
public abstract class FragmentSpin2WinBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout betButtonLayout;

  @NonNull
  public final BetChipContainerSpin2Win betChips;

  @NonNull
  public final RecyclerView betList;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Toggling this
   * group shows or hides those views together, not one by one.
   */
  @NonNull
  public final Group betListGroup;

  @NonNull
  public final ConstraintLayout boardHeaderLayout;

  @NonNull
  public final Spin2WinButtonBoard buttonBoardLayout;

  @NonNull
  public final ConstraintLayout clearAllLayout;

  @NonNull
  public final CoordinatorLayout cordLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final Spin2WinHeader gameHeader;

  @NonNull
  public final GiftToast giftToastBar;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final ImageView icUndo;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View invisibleBoard;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ConstraintLayout newBetLayout;

  @NonNull
  public final TextView newRound;

  @NonNull
  public final Spin2WinNumberBoard numberBoardLayout;

  @NonNull
  public final FrameLayout onboardingImages;

  @NonNull
  public final TextView potentialWinValue;

  @NonNull
  public final ProgressMeterComponent progressMeterComponent;

  @NonNull
  public final TextView reBet;

  @NonNull
  public final ConstraintLayout spinLayout;

  /**
   * A Group, so a change to its visibility reaches each view it references, as with betListGroup.
   */
  @NonNull
  public final Group stakeGroup;

  @NonNull
  public final ConstraintLayout tableLayout;

  @NonNull
  public final TextView totalStakeValue;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvMyBets;

  @NonNull
  public final TextView tvPayouts;

  @NonNull
  public final TextView tvPotentialWin;

  @NonNull
  public final TextView tvSpin;

  @NonNull
  public final TextView tvStats;

  @NonNull
  public final TextView tvTotalStake;

  @NonNull
  public final TextView tvUndo;

  @NonNull
  public final ConstraintLayout undoLayout;

  /**
   * A Group as well, so showing or hiding it affects all the views it references at once.
   */
  @NonNull
  public final Group wheelGroup;

  @NonNull
  public final Spin2WinWheel wheelLayout;

  @NonNull
  public final CardView wheelLayoutShadow;

  /**
   * The first three arguments go straight to the ViewDataBinding constructor, where _root becomes
   * the view returned by getRoot(). The remaining arguments are stored exactly as given.
   */
  public FragmentSpin2WinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout betButtonLayout, BetChipContainerSpin2Win betChips, RecyclerView betList,
      Group betListGroup, ConstraintLayout boardHeaderLayout, Spin2WinButtonBoard buttonBoardLayout,
      ConstraintLayout clearAllLayout, CoordinatorLayout cordLayout, DrawerLayout drawerLayout,
      FrameLayout flContent, Spin2WinHeader gameHeader, GiftToast giftToastBar, Guideline guideline1,
      Guideline guideline2, SGHamburgerMenu hamburgerMenu, ImageView icClear, ImageView icUndo,
      View invisibleBoard, NavigationView navigationView, ConstraintLayout newBetLayout,
      TextView newRound, Spin2WinNumberBoard numberBoardLayout, FrameLayout onboardingImages,
      TextView potentialWinValue, ProgressMeterComponent progressMeterComponent, TextView reBet,
      ConstraintLayout spinLayout, Group stakeGroup, ConstraintLayout tableLayout,
      TextView totalStakeValue, TextView tvClear, TextView tvMyBets, TextView tvPayouts,
      TextView tvPotentialWin, TextView tvSpin, TextView tvStats, TextView tvTotalStake,
      TextView tvUndo, ConstraintLayout undoLayout, Group wheelGroup, Spin2WinWheel wheelLayout,
      CardView wheelLayoutShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.betButtonLayout = betButtonLayout;
    this.betChips = betChips;
    this.betList = betList;
    this.betListGroup = betListGroup;
    this.boardHeaderLayout = boardHeaderLayout;
    this.buttonBoardLayout = buttonBoardLayout;
    this.clearAllLayout = clearAllLayout;
    this.cordLayout = cordLayout;
    this.drawerLayout = drawerLayout;
    this.flContent = flContent;
    this.gameHeader = gameHeader;
    this.giftToastBar = giftToastBar;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.hamburgerMenu = hamburgerMenu;
    this.icClear = icClear;
    this.icUndo = icUndo;
    this.invisibleBoard = invisibleBoard;
    this.navigationView = navigationView;
    this.newBetLayout = newBetLayout;
    this.newRound = newRound;
    this.numberBoardLayout = numberBoardLayout;
    this.onboardingImages = onboardingImages;
    this.potentialWinValue = potentialWinValue;
    this.progressMeterComponent = progressMeterComponent;
    this.reBet = reBet;
    this.spinLayout = spinLayout;
    this.stakeGroup = stakeGroup;
    this.tableLayout = tableLayout;
    this.totalStakeValue = totalStakeValue;
    this.tvClear = tvClear;
    this.tvMyBets = tvMyBets;
    this.tvPayouts = tvPayouts;
    this.tvPotentialWin = tvPotentialWin;
    this.tvSpin = tvSpin;
    this.tvStats = tvStats;
    this.tvTotalStake = tvTotalStake;
    this.tvUndo = tvUndo;
    this.undoLayout = undoLayout;
    this.wheelGroup = wheelGroup;
    this.wheelLayout = wheelLayout;
    this.wheelLayoutShadow = wheelLayoutShadow;
  }

  /**
   * The view must be the root inflated from fragment_spin2_win, because the lookup is keyed by
   * that layout id. This overload uses the default component.
   */
  public static FragmentSpin2WinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSpin2WinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding classes above, attachToRoot is passed on to inflateInternal rather
    // than handled with a separate addView call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpin2WinBinding bind(@NonNull View view, Object component) {
    // The component is typed as Object, so any binding component is accepted. The cast narrows the
    // ViewDataBinding result to this class.
    return (FragmentSpin2WinBinding)ViewDataBinding.bind(component, view, R.layout.fragment_spin2_win);
  }

  @Deprecated
  @NonNull
  public static FragmentSpin2WinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_spin2_win into root and builds the binding in one step, so the binding's
    // root is the newly inflated view.
    return (FragmentSpin2WinBinding)ViewDataBinding.<FragmentSpin2WinBinding>inflateInternal(inflater, R.layout.fragment_spin2_win, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSpin2WinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so this routes to the overload that inflates with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpin2WinBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null root, the root XML element's layout attributes produce no layout params. The
    // view gets its params when the caller adds it to a parent.
    return (FragmentSpin2WinBinding)ViewDataBinding.<FragmentSpin2WinBinding>inflateInternal(inflater, R.layout.fragment_spin2_win, null, false, component);
  }
}

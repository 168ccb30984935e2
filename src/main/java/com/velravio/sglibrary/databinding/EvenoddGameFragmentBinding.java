/*
 * Holds direct, typed references to the views of the evenodd_game_fragment layout, so callers
 * reach each child through a field instead of repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind finds each required child by id and casts it to its
 * declared type. Only when every child is present does it pass them, with the root, to the
 * constructor. A missing child stops binding with a NullPointerException naming that id's resource
 * name. Every field is final and assigned once, so an instance never changes which views it points
 * to.
 */
package com.velravio.sglibrary.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.velravio.commons.components.BetBoxContainer;
import com.velravio.commons.components.BetChipContainer;
import com.velravio.commons.components.ChipSlider;
import com.velravio.commons.components.GameHeader;
import com.velravio.commons.components.GiftToast;
import com.velravio.commons.components.SGHamburgerMenu;
import com.velravio.commons.components.WalletText;
import com.velravio.evenodd.components.RoundResult;
import com.velravio.sglibrary.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class EvenoddGameFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind fills it by casting the view it was given to
   * CoordinatorLayout, so a tree with any other root class fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView addMoney;

  @NonNull
  public final BetBoxContainer betAmountbox;

  @NonNull
  public final BetChipContainer betchipContainer;

  @NonNull
  public final RelativeLayout cardlay;

  @NonNull
  public final ChipSlider chipSlider;

  /**
   * First of three GLSurfaceView fields, each looked up by its own id (cube_layout, cube_layout2,
   * cube_layout3); they are three distinct views, so anything configured on one must be repeated
   * for the others.
   */
  @NonNull
  public final GLSurfaceView cubeLayout;

  @NonNull
  public final GLSurfaceView cubeLayout2;

  @NonNull
  public final GLSurfaceView cubeLayout3;

  @NonNull
  public final ImageView dice;

  @NonNull
  public final ImageView dice2;

  @NonNull
  public final ImageView dice3;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RoundResult eoRoundResult;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final TextView even;

  @NonNull
  public final ConstraintLayout evenoddlay;

  @NonNull
  public final ConstraintLayout evenoddnew;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GameHeader gameHeader;

  @NonNull
  public final GiftToast giftToastBar;

  /**
   * Guideline is a ConstraintLayout helper that draws nothing, yet it is bound like any other view
   * and its absence still makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  /**
   * Filled from the view with id layout, not from an id named layout2, so a search of the layout
   * for this field's name finds a different id.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ImageView looseText;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id without a cast;
   * viewMargin and viewMargin2 behave the same way.
   */
  @NonNull
  public final View margin;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView newRoundBtn;

  @NonNull
  public final TextView odd;

  @NonNull
  public final TextView payEven;

  @NonNull
  public final TextView payOdd;

  @NonNull
  public final TextView rebetBtn;

  @NonNull
  public final ConstraintLayout selectEvenBtn;

  @NonNull
  public final ConstraintLayout selectOddBtn;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final KonfettiView viewKonfetti;

  @NonNull
  public final View viewMargin;

  @NonNull
  public final View viewMargin2;

  @NonNull
  public final WalletText walletTextView;

  public EvenoddGameFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addMoney, @NonNull BetBoxContainer betAmountbox,
      @NonNull BetChipContainer betchipContainer, @NonNull RelativeLayout cardlay,
      @NonNull ChipSlider chipSlider, @NonNull GLSurfaceView cubeLayout,
      @NonNull GLSurfaceView cubeLayout2, @NonNull GLSurfaceView cubeLayout3,
      @NonNull ImageView dice, @NonNull ImageView dice2, @NonNull ImageView dice3,
      @NonNull DrawerLayout drawerLayout, @NonNull RoundResult eoRoundResult,
      @NonNull AppCompatTextView errorText, @NonNull TextView even,
      @NonNull ConstraintLayout evenoddlay, @NonNull ConstraintLayout evenoddnew,
      @NonNull FrameLayout flContent, @NonNull GameHeader gameHeader,
      @NonNull GiftToast giftToastBar, @NonNull Guideline guideline, @NonNull Guideline guideline1,
      @NonNull SGHamburgerMenu hamburgerMenu, @NonNull ConstraintLayout layout2,
      @NonNull ImageView looseText, @NonNull View margin, @NonNull NavigationView navigationView,
      @NonNull TextView newRoundBtn, @NonNull TextView odd, @NonNull TextView payEven,
      @NonNull TextView payOdd, @NonNull TextView rebetBtn,
      @NonNull ConstraintLayout selectEvenBtn, @NonNull ConstraintLayout selectOddBtn,
      @NonNull ConstraintLayout view2, @NonNull KonfettiView viewKonfetti,
      @NonNull View viewMargin, @NonNull View viewMargin2, @NonNull WalletText walletTextView) {
    this.rootView = rootView;
    this.addMoney = addMoney;
    this.betAmountbox = betAmountbox;
    this.betchipContainer = betchipContainer;
    this.cardlay = cardlay;
    this.chipSlider = chipSlider;
    this.cubeLayout = cubeLayout;
    this.cubeLayout2 = cubeLayout2;
    this.cubeLayout3 = cubeLayout3;
    this.dice = dice;
    this.dice2 = dice2;
    this.dice3 = dice3;
    this.drawerLayout = drawerLayout;
    this.eoRoundResult = eoRoundResult;
    this.errorText = errorText;
    this.even = even;
    this.evenoddlay = evenoddlay;
    this.evenoddnew = evenoddnew;
    this.flContent = flContent;
    this.gameHeader = gameHeader;
    this.giftToastBar = giftToastBar;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.hamburgerMenu = hamburgerMenu;
    this.layout2 = layout2;
    this.looseText = looseText;
    this.margin = margin;
    this.navigationView = navigationView;
    this.newRoundBtn = newRoundBtn;
    this.odd = odd;
    this.payEven = payEven;
    this.payOdd = payOdd;
    this.rebetBtn = rebetBtn;
    this.selectEvenBtn = selectEvenBtn;
    this.selectOddBtn = selectOddBtn;
    this.view2 = view2;
    this.viewKonfetti = viewKonfetti;
    this.viewMargin = viewMargin;
    this.viewMargin2 = viewMargin2;
    this.walletTextView = walletTextView;
  }

  /**
   * Returns the same root object passed to the constructor, which for bind-built instances is the
   * view bind was called with.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a
   * container and the caller must add getRoot to one.
   */
  @NonNull
  public static EvenoddGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the root's layout params unless attachToParent is true, in
   * which case the root is also added to it.
   */
  @NonNull
  public static EvenoddGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to the parent's type, while
    // false keeps the inflater from attaching; attaching, when requested, is done by hand below.
    View root = inflater.inflate(R.layout.evenodd_game_fragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a CoordinatorLayout holding every listed id.
   * For example, a tree lacking only dice2 passes the first nine lookups, then breaks with id
   * equal to R.id.dice2.
   */
  @NonNull
  public static EvenoddGameFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block stands in for a chain of nested ifs: each break jumps past the return
    // straight to the throw after the block.
    missingId: {
      // id is set before each lookup so that, whichever check breaks, it still holds the id that
      // failed.
      id = R.id.add_money;
      // ViewBindings.findChildViewById searches beneath rootView rather than matching rootView
      // itself. The cast applies to whatever view carries the id, so a view of another class with
      // this id throws ClassCastException instead of the missing-view error.
      TextView addMoney = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addMoney == null) {
        break missingId;
      }

      id = R.id.bet_amountbox;
      BetBoxContainer betAmountbox = (BetBoxContainer) ViewBindings.findChildViewById(rootView, id);
      if (betAmountbox == null) {
        break missingId;
      }

      id = R.id.betchip_container;
      BetChipContainer betchipContainer = (BetChipContainer) ViewBindings.findChildViewById(rootView, id);
      if (betchipContainer == null) {
        break missingId;
      }

      id = R.id.cardlay;
      RelativeLayout cardlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardlay == null) {
        break missingId;
      }

      id = R.id.chip_slider;
      ChipSlider chipSlider = (ChipSlider) ViewBindings.findChildViewById(rootView, id);
      if (chipSlider == null) {
        break missingId;
      }

      id = R.id.cube_layout;
      GLSurfaceView cubeLayout = (GLSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (cubeLayout == null) {
        break missingId;
      }

      id = R.id.cube_layout2;
      GLSurfaceView cubeLayout2 = (GLSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (cubeLayout2 == null) {
        break missingId;
      }

      id = R.id.cube_layout3;
      GLSurfaceView cubeLayout3 = (GLSurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (cubeLayout3 == null) {
        break missingId;
      }

      id = R.id.dice;
      ImageView dice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dice == null) {
        break missingId;
      }

      id = R.id.dice2;
      ImageView dice2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dice2 == null) {
        break missingId;
      }

      id = R.id.dice3;
      ImageView dice3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dice3 == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.eo_round_result;
      RoundResult eoRoundResult = (RoundResult) ViewBindings.findChildViewById(rootView, id);
      if (eoRoundResult == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.even;
      TextView even = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (even == null) {
        break missingId;
      }

      id = R.id.evenoddlay;
      ConstraintLayout evenoddlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (evenoddlay == null) {
        break missingId;
      }

      id = R.id.evenoddnew;
      ConstraintLayout evenoddnew = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (evenoddnew == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.game_header;
      GameHeader gameHeader = (GameHeader) ViewBindings.findChildViewById(rootView, id);
      if (gameHeader == null) {
        break missingId;
      }

      id = R.id.gift_toast_bar;
      GiftToast giftToastBar = (GiftToast) ViewBindings.findChildViewById(rootView, id);
      if (giftToastBar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.hamburger_menu;
      SGHamburgerMenu hamburgerMenu = (SGHamburgerMenu) ViewBindings.findChildViewById(rootView, id);
      if (hamburgerMenu == null) {
        break missingId;
      }

      // The local and field are named layout2, but the id looked up is R.id.layout.
      id = R.id.layout;
      ConstraintLayout layout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.loose_text;
      ImageView looseText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (looseText == null) {
        break missingId;
      }

      id = R.id.margin;
      // No cast is needed because the field is declared as View, so only absence, never type, can
      // fail here.
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.new_round_btn;
      TextView newRoundBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newRoundBtn == null) {
        break missingId;
      }

      id = R.id.odd;
      TextView odd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (odd == null) {
        break missingId;
      }

      id = R.id.pay_even;
      TextView payEven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payEven == null) {
        break missingId;
      }

      id = R.id.pay_odd;
      TextView payOdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payOdd == null) {
        break missingId;
      }

      id = R.id.rebet_btn;
      TextView rebetBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rebetBtn == null) {
        break missingId;
      }

      id = R.id.select_even_btn;
      ConstraintLayout selectEvenBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectEvenBtn == null) {
        break missingId;
      }

      id = R.id.select_odd_btn;
      ConstraintLayout selectOddBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectOddBtn == null) {
        break missingId;
      }

      id = R.id.view2;
      ConstraintLayout view2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewKonfetti;
      KonfettiView viewKonfetti = (KonfettiView) ViewBindings.findChildViewById(rootView, id);
      if (viewKonfetti == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      id = R.id.view_margin2;
      View viewMargin2 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin2 == null) {
        break missingId;
      }

      id = R.id.wallet_textView;
      WalletText walletTextView = (WalletText) ViewBindings.findChildViewById(rootView, id);
      if (walletTextView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root cast happens here, so a wrong root type
      // is reported only for otherwise complete trees. Arguments must follow the constructor's
      // parameter order; many share a type (TextView, ConstraintLayout), so a swap would still
      // compile but bind the wrong views.
      return new EvenoddGameFragmentBinding((CoordinatorLayout) rootView, addMoney, betAmountbox,
          betchipContainer, cardlay, chipSlider, cubeLayout, cubeLayout2, cubeLayout3, dice, dice2,
          dice3, drawerLayout, eoRoundResult, errorText, even, evenoddlay, evenoddnew, flContent,
          gameHeader, giftToastBar, guideline, guideline1, hamburgerMenu, layout2, looseText,
          margin, navigationView, newRoundBtn, odd, payEven, payOdd, rebetBtn, selectEvenBtn,
          selectOddBtn, view2, viewKonfetti, viewMargin, viewMargin2, walletTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when later ids are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives a screen typed, final references to every required child of the
 * R.layout.sporty_hero_fragment layout, so callers never look views up themselves. Both inflate
 * overloads end in bind, which is also the entry point when the view tree already exists. bind
 * searches the tree once per required ID, in a fixed order, and builds the instance only if every
 * view is found. If one is missing it throws a NullPointerException that names that ID. The
 * cashOutToast child is exposed as its own LayoutCashoutToastBinding rather than as a plain view.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.velravio.commons.components.GiftToast;
import com.velravio.commons.components.SGHamburgerMenu;
import com.velravio.sglibrary.R;
import com.velravio.lorritec.components.SHKeypadContainer;
import com.velravio.lorritec.components.SHToastContainer;
import com.velravio.lorritec.components.ShBetContainer;
import com.velravio.lorritec.components.ShHeaderContainer;
import com.velravio.lorritec.components.ShMultiplierContainer;
import com.velravio.lorritec.components.ShRoundBetsContainer;
import com.velravio.lorritec.components.ShRoundHistoryContainer;

/**
 * Holds the layout root plus 24 child references, all final and set only by the constructor. An
 * instance is therefore a fixed snapshot of one inflated tree and must be rebuilt if that tree is
 * inflated again.
 */
public final class LorriTecFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShBetContainer betContainer;

  /**
   * Shares the ShBetContainer type with betContainer but comes from the separate ID
   * bet_container1, so each field points at a distinct view.
   */
  @NonNull
  public final ShBetContainer betContainer1;

  @NonNull
  public final ConstraintLayout betContainerLayout;

  @NonNull
  public final View betSpace;

  @NonNull
  public final TextView cashAddTxt;

  @NonNull
  public final TextView cashMinusTxt;

  /**
   * A nested binding rather than a view, so that layout's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final LayoutCashoutToastBinding cashOutToast;

  @NonNull
  public final CoordinatorLayout coord;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fbgLayout;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GiftToast giftToastBar;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  @NonNull
  public final ShHeaderContainer header;

  @NonNull
  public final ConstraintLayout heroLayout;

  @NonNull
  public final SHKeypadContainer keypad;

  @NonNull
  public final ShMultiplierContainer multiplier;

  @NonNull
  public final NavigationView navigationView;

  /**
   * Has the same SHToastContainer type as toast, but is looked up under the networkToast ID, so
   * the two are separate view instances.
   */
  @NonNull
  public final SHToastContainer networkToast;

  @NonNull
  public final ShRoundHistoryContainer previousMultiplier;

  @NonNull
  public final ShRoundBetsContainer roundBet;

  @NonNull
  public final View roundBetSpace;

  @NonNull
  public final SHToastContainer toast;

  @NonNull
  public final View viewHero;

  /**
   * Stores each argument unchanged and runs no checks of its own. The non-null guarantees come
   * from bind, which only calls this after every lookup succeeds, passing arguments in this same
   * parameter order.
   */
  public LorriTecFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShBetContainer betContainer, @NonNull ShBetContainer betContainer1,
      @NonNull ConstraintLayout betContainerLayout, @NonNull View betSpace,
      @NonNull TextView cashAddTxt, @NonNull TextView cashMinusTxt,
      @NonNull LayoutCashoutToastBinding cashOutToast, @NonNull CoordinatorLayout coord,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fbgLayout,
      @NonNull FrameLayout flContent, @NonNull GiftToast giftToastBar,
      @NonNull SGHamburgerMenu hamburgerMenu, @NonNull ShHeaderContainer header,
      @NonNull ConstraintLayout heroLayout, @NonNull SHKeypadContainer keypad,
      @NonNull ShMultiplierContainer multiplier, @NonNull NavigationView navigationView,
      @NonNull SHToastContainer networkToast,
      @NonNull ShRoundHistoryContainer previousMultiplier, @NonNull ShRoundBetsContainer roundBet,
      @NonNull View roundBetSpace, @NonNull SHToastContainer toast, @NonNull View viewHero) {
    this.rootView = rootView;
    this.betContainer = betContainer;
    this.betContainer1 = betContainer1;
    this.betContainerLayout = betContainerLayout;
    this.betSpace = betSpace;
    this.cashAddTxt = cashAddTxt;
    this.cashMinusTxt = cashMinusTxt;
    this.cashOutToast = cashOutToast;
    this.coord = coord;
    this.drawerLayout = drawerLayout;
    this.fbgLayout = fbgLayout;
    this.flContent = flContent;
    this.giftToastBar = giftToastBar;
    this.hamburgerMenu = hamburgerMenu;
    this.header = header;
    this.heroLayout = heroLayout;
    this.keypad = keypad;
    this.multiplier = multiplier;
    this.navigationView = navigationView;
    this.networkToast = networkToast;
    this.previousMultiplier = previousMultiplier;
    this.roundBet = roundBet;
    this.roundBetSpace = roundBetSpace;
    this.toast = toast;
    this.viewHero = viewHero;
  }

  /**
   * Returns the exact ConstraintLayout the binding was built from, which is how the ViewBinding
   * interface exposes the tree's top view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorriTecFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the XML root gets no layout params generated from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorriTecFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.sporty_hero_fragment, parent, false);
    if (attachToParent) {
      // Attachment is done by hand only when requested, so bind always receives the inflated root
      // and never the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorriTecFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Every step assigns id before its lookup, so a break leaves id holding the ID that failed,
    // while the return skips the throw below. For example, if bet_container and bet_container1 are
    // found but bet_container_layout is not, the block exits with id = R.id.bet_container_layout,
    // and the error names that resource.
    missingId: {
      id = R.id.bet_container;
      // ViewBindings.findChildViewById checks the root's descendants, and each result is assigned
      // to the declared view type without any cast.
      ShBetContainer betContainer = ViewBindings.findChildViewById(rootView, id);
      if (betContainer == null) {
        break missingId;
      }

      id = R.id.bet_container1;
      ShBetContainer betContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (betContainer1 == null) {
        break missingId;
      }

      id = R.id.bet_container_layout;
      ConstraintLayout betContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (betContainerLayout == null) {
        break missingId;
      }

      id = R.id.bet_space;
      View betSpace = ViewBindings.findChildViewById(rootView, id);
      if (betSpace == null) {
        break missingId;
      }

      id = R.id.cashAddTxt;
      TextView cashAddTxt = ViewBindings.findChildViewById(rootView, id);
      if (cashAddTxt == null) {
        break missingId;
      }

      id = R.id.cashMinusTxt;
      TextView cashMinusTxt = ViewBindings.findChildViewById(rootView, id);
      if (cashMinusTxt == null) {
        break missingId;
      }

      id = R.id.cashOutToast;
      View cashOutToast = ViewBindings.findChildViewById(rootView, id);
      if (cashOutToast == null) {
        break missingId;
      }
      // LayoutCashoutToastBinding.bind validates this subtree with its own lookups. It can
      // therefore fail on a child of the toast before the later IDs here, starting with coord, are
      // checked.
      LayoutCashoutToastBinding binding_cashOutToast = LayoutCashoutToastBinding.bind(cashOutToast);

      id = R.id.coord;
      CoordinatorLayout coord = ViewBindings.findChildViewById(rootView, id);
      if (coord == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fbg_layout;
      FrameLayout fbgLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbgLayout == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.gift_toast_bar;
      GiftToast giftToastBar = ViewBindings.findChildViewById(rootView, id);
      if (giftToastBar == null) {
        break missingId;
      }

      id = R.id.hamburger_menu;
      SGHamburgerMenu hamburgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerMenu == null) {
        break missingId;
      }

      id = R.id.header;
      ShHeaderContainer header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hero_layout;
      ConstraintLayout heroLayout = ViewBindings.findChildViewById(rootView, id);
      if (heroLayout == null) {
        break missingId;
      }

      id = R.id.keypad;
      SHKeypadContainer keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.multiplier;
      ShMultiplierContainer multiplier = ViewBindings.findChildViewById(rootView, id);
      if (multiplier == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.networkToast;
      SHToastContainer networkToast = ViewBindings.findChildViewById(rootView, id);
      if (networkToast == null) {
        break missingId;
      }

      id = R.id.previous_multiplier;
      ShRoundHistoryContainer previousMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (previousMultiplier == null) {
        break missingId;
      }

      id = R.id.round_bet;
      ShRoundBetsContainer roundBet = ViewBindings.findChildViewById(rootView, id);
      if (roundBet == null) {
        break missingId;
      }

      id = R.id.round_bet_space;
      View roundBetSpace = ViewBindings.findChildViewById(rootView, id);
      if (roundBetSpace == null) {
        break missingId;
      }

      id = R.id.toast;
      SHToastContainer toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      id = R.id.view_hero;
      View viewHero = ViewBindings.findChildViewById(rootView, id);
      if (viewHero == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout. Any other root type
      // throws ClassCastException even when every child was found.
      return new LorriTecFragmentBinding((ConstraintLayout) rootView, betContainer,
          betContainer1, betContainerLayout, betSpace, cashAddTxt, cashMinusTxt,
          binding_cashOutToast, coord, drawerLayout, fbgLayout, flContent, giftToastBar,
          hamburgerMenu, header, heroLayout, keypad, multiplier, navigationView, networkToast,
          previousMultiplier, roundBet, roundBetSpace, toast, viewHero);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

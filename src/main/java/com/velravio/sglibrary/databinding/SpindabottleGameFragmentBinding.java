/*
 * Holds typed references to the views of the spindabottle_game_fragment layout, whose root is a
 * CoordinatorLayout. These include custom bet, wallet, header, menu and result components
 * alongside plain text and image views. Inflation goes through inflate, which hands the tree to
 * bind. bind looks up each required id below the root, casts each view to its declared type, and
 * builds the binding only when all of them are present; otherwise it throws a NullPointerException
 * naming the first absent id. The constructor just stores the found views, and getRoot returns the
 * CoordinatorLayout for display. Each binding belongs to one inflated tree, so a fresh tree needs
 * a fresh bind call.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.velravio.sglibrary.R;
import com.velravio.spindabottle.components.RoundResult;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field below is final and set exactly once by the constructor, and they are listed in the
 * same order as bind's lookups.
 */
public final class SpindabottleGameFragmentBinding implements ViewBinding {
  /**
   * The CoordinatorLayout root. bind casts its argument to this type only after all child lookups
   * pass, so a wrong root type surfaces as ClassCastException rather than as a missing-view error.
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
  public final KonfettiView bottleKonfetti;

  @NonNull
  public final ConstraintLayout cardlay;

  @NonNull
  public final ChipSlider chipSlider;

  @NonNull
  public final ImageView dice2;

  @NonNull
  public final TextView down;

  /**
   * The DrawerLayout is looked up as a descendant rather than being the root, so code that needs
   * the drawer must use this field. getRoot returns the enclosing CoordinatorLayout instead.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Typed as the custom RoundResult view, so bind's cast requires the layout to declare this id
   * with that class or a subclass.
   */
  @NonNull
  public final RoundResult eoRoundResult;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final ConstraintLayout evenoddnew;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GameHeader gameHeader;

  @NonNull
  public final GiftToast giftToastBar;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView looseText;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView newRoundBtn;

  @NonNull
  public final TextView payDown;

  @NonNull
  public final AppCompatTextView payText;

  @NonNull
  public final TextView payUp;

  @NonNull
  public final TextView rebetBtn;

  @NonNull
  public final ConstraintLayout selectDownBtn;

  @NonNull
  public final ConstraintLayout selectUpBtn;

  @NonNull
  public final ConstraintLayout table;

  @NonNull
  public final ImageView tableImage;

  @NonNull
  public final TextView up;

  @NonNull
  public final ConstraintLayout uplay;

  /**
   * The ids view1 and view2 are also used in the spin_round_result layout. Because bind searches
   * only under its own root, the same id resolves to a different view in each binding.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewMargin;

  @NonNull
  public final View viewMargin2;

  @NonNull
  public final View viewMargin3;

  @NonNull
  public final WalletText walletTextView;

  /**
   * Assigns every argument as given, with no null checks. bind is the path that guarantees all of
   * them are present, so direct callers take on that duty.
   */
  public SpindabottleGameFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addMoney, @NonNull BetBoxContainer betAmountbox,
      @NonNull BetChipContainer betchipContainer, @NonNull KonfettiView bottleKonfetti,
      @NonNull ConstraintLayout cardlay, @NonNull ChipSlider chipSlider, @NonNull ImageView dice2,
      @NonNull TextView down, @NonNull DrawerLayout drawerLayout,
      @NonNull RoundResult eoRoundResult, @NonNull AppCompatTextView errorText,
      @NonNull ConstraintLayout evenoddnew, @NonNull FrameLayout flContent,
      @NonNull GameHeader gameHeader, @NonNull GiftToast giftToastBar,
      @NonNull SGHamburgerMenu hamburgerMenu, @NonNull ConstraintLayout layout,
      @NonNull ImageView looseText, @NonNull NavigationView navigationView,
      @NonNull TextView newRoundBtn, @NonNull TextView payDown, @NonNull AppCompatTextView payText,
      @NonNull TextView payUp, @NonNull TextView rebetBtn,
      @NonNull ConstraintLayout selectDownBtn, @NonNull ConstraintLayout selectUpBtn,
      @NonNull ConstraintLayout table, @NonNull ImageView tableImage, @NonNull TextView up,
      @NonNull ConstraintLayout uplay, @NonNull View view1, @NonNull View view2,
      @NonNull View viewMargin, @NonNull View viewMargin2, @NonNull View viewMargin3,
      @NonNull WalletText walletTextView) {
    this.rootView = rootView;
    this.addMoney = addMoney;
    this.betAmountbox = betAmountbox;
    this.betchipContainer = betchipContainer;
    this.bottleKonfetti = bottleKonfetti;
    this.cardlay = cardlay;
    this.chipSlider = chipSlider;
    this.dice2 = dice2;
    this.down = down;
    this.drawerLayout = drawerLayout;
    this.eoRoundResult = eoRoundResult;
    this.errorText = errorText;
    this.evenoddnew = evenoddnew;
    this.flContent = flContent;
    this.gameHeader = gameHeader;
    this.giftToastBar = giftToastBar;
    this.hamburgerMenu = hamburgerMenu;
    this.layout = layout;
    this.looseText = looseText;
    this.navigationView = navigationView;
    this.newRoundBtn = newRoundBtn;
    this.payDown = payDown;
    this.payText = payText;
    this.payUp = payUp;
    this.rebetBtn = rebetBtn;
    this.selectDownBtn = selectDownBtn;
    this.selectUpBtn = selectUpBtn;
    this.table = table;
    this.tableImage = tableImage;
    this.up = up;
    this.uplay = uplay;
    this.view1 = view1;
    this.view2 = view2;
    this.viewMargin = viewMargin;
    this.viewMargin2 = viewMargin2;
    this.viewMargin3 = viewMargin3;
    this.walletTextView = walletTextView;
  }

  /**
   * Returns the root typed as CoordinatorLayout, narrowing ViewBinding's View return type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root's XML layout params are not applied, and the returned view
   * is left detached for the caller to add.
   */
  @NonNull
  public static SpindabottleGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpindabottleGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false keeps the returned view as the layout root, which
    // bind needs in order to cast it to CoordinatorLayout. When parent is given, it still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.spindabottle_game_fragment, parent, false);
    // Attachment happens only after inflation. A true flag with a null parent fails here with
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. The lookups run in the constructor's
   * argument order, which decides which absent id the exception names when several are missing.
   */
  @NonNull
  public static SpindabottleGameFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // id is assigned before every lookup, so breaking out of this block carries the failing id to
    // the code after it. When every check passes, the return inside the block skips that code
    // entirely.
    missingId: {
      id = R.id.add_money;
      // A view found under this id but of another class makes this cast throw ClassCastException.
      // That exception is not caught, so it bypasses the missing-view message.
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

      id = R.id.bottle_konfetti;
      KonfettiView bottleKonfetti = (KonfettiView) ViewBindings.findChildViewById(rootView, id);
      if (bottleKonfetti == null) {
        break missingId;
      }

      id = R.id.cardlay;
      ConstraintLayout cardlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardlay == null) {
        break missingId;
      }

      id = R.id.chip_slider;
      ChipSlider chipSlider = (ChipSlider) ViewBindings.findChildViewById(rootView, id);
      if (chipSlider == null) {
        break missingId;
      }

      id = R.id.dice2;
      ImageView dice2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dice2 == null) {
        break missingId;
      }

      id = R.id.down;
      TextView down = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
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

      id = R.id.hamburger_menu;
      SGHamburgerMenu hamburgerMenu = (SGHamburgerMenu) ViewBindings.findChildViewById(rootView, id);
      if (hamburgerMenu == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loose_text;
      ImageView looseText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (looseText == null) {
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

      id = R.id.pay_down;
      TextView payDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payDown == null) {
        break missingId;
      }

      id = R.id.pay_text;
      AppCompatTextView payText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.pay_up;
      TextView payUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payUp == null) {
        break missingId;
      }

      id = R.id.rebet_btn;
      TextView rebetBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rebetBtn == null) {
        break missingId;
      }

      id = R.id.select_down_btn;
      ConstraintLayout selectDownBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectDownBtn == null) {
        break missingId;
      }

      id = R.id.select_up_btn;
      ConstraintLayout selectUpBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectUpBtn == null) {
        break missingId;
      }

      id = R.id.table;
      ConstraintLayout table = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.table_image;
      ImageView tableImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tableImage == null) {
        break missingId;
      }

      id = R.id.up;
      TextView up = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.uplay;
      ConstraintLayout uplay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uplay == null) {
        break missingId;
      }

      id = R.id.view1;
      // Plain View lookups like this one and the margin views below make no cast, so any view
      // class with the id satisfies them.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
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

      id = R.id.view_margin3;
      View viewMargin3 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin3 == null) {
        break missingId;
      }

      id = R.id.wallet_textView;
      WalletText walletTextView = (WalletText) ViewBindings.findChildViewById(rootView, id);
      if (walletTextView == null) {
        break missingId;
      }

      // Every local here is non-null because each null led to a break, so the constructor receives
      // a complete set of views.
      return new SpindabottleGameFragmentBinding((CoordinatorLayout) rootView, addMoney,
          betAmountbox, betchipContainer, bottleKonfetti, cardlay, chipSlider, dice2, down,
          drawerLayout, eoRoundResult, errorText, evenoddnew, flContent, gameHeader, giftToastBar,
          hamburgerMenu, layout, looseText, navigationView, newRoundBtn, payDown, payText, payUp,
          rebetBtn, selectDownBtn, selectUpBtn, table, tableImage, up, uplay, view1, view2,
          viewMargin, viewMargin2, viewMargin3, walletTextView);
    }
    // getResourceName maps the int id to its package:type/name form, so the message points at the
    // layout entry. A non-resource id would make this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers can rely on a
    // non-null binding whenever bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

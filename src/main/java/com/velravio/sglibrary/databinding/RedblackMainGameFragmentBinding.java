/*
 * Wraps the redblack_main_game_fragment layout: inflate builds the view tree, bind looks up 47
 * child views by id, and the constructor stores them with the CoordinatorLayout root in public
 * final fields. Callers then use these fields directly instead of calling findViewById themselves.
 * bind checks the ids one after another and stops at the first absent one, so a binding object
 * exists only when every listed view was found. No field is reassigned after construction, and the
 * binding holds references to views and no other state.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.velravio.commons.components.BetBoxContainer;
import com.velravio.commons.components.BetChipContainer;
import com.velravio.commons.components.ChipSlider;
import com.velravio.commons.components.DeckCard;
import com.velravio.commons.components.GameHeader;
import com.velravio.commons.components.GiftToast;
import com.velravio.commons.components.SGHamburgerMenu;
import com.velravio.commons.components.WalletText;
import com.velravio.redblack.components.LevelIndicator;
import com.velravio.redblack.components.RoundResult;
import com.velravio.sglibrary.R;

/**
 * @noinspection ALL
 */
public final class RedblackMainGameFragmentBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to CoordinatorLayout; getRoot returns this same
   * object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Each field below holds the view found under the root for its corresponding R.id entry in bind,
   * typed as the class bind assigned it to; all are non-null once bind returns.
   */
  @NonNull
  public final TextView addMoney;

  @NonNull
  public final ConstraintLayout anotherBtn;

  @NonNull
  public final TextView anotherText;

  /**
   * betAmountbox and betchipContainer are classes from the commons components package; this
   * binding only stores the references and calls nothing on them.
   */
  @NonNull
  public final BetBoxContainer betAmountbox;

  @NonNull
  public final BetChipContainer betchipContainer;

  @NonNull
  public final TextView black;

  @NonNull
  public final FrameLayout cardBack;

  @NonNull
  public final FrameLayout cardFront;

  @NonNull
  public final ConstraintLayout cardlay;

  @NonNull
  public final LinearLayoutCompat chipboxlay;

  @NonNull
  public final FrameLayout deckFrame;

  /**
   * drawerLayout is found as a child under the root like every other entry; the root itself is the
   * CoordinatorLayout, not this DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GameHeader gameHeader;

  @NonNull
  public final GiftToast giftToastBar;

  /**
   * guideline is required like every other entry, so a layout without this id makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SGHamburgerMenu hamburgerMenu;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * margin is typed as plain View, like percentView1 to percentView4, view, viewMargin and
   * viewMargin2, so callers reach only View methods on these without a cast.
   */
  @NonNull
  public final View margin;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ConstraintLayout newContainer;

  @NonNull
  public final RelativeLayout newRound;

  @NonNull
  public final TextView newRoundButton;

  @NonNull
  public final ConstraintLayout nextHandBtn;

  @NonNull
  public final TextView nextHandText;

  @NonNull
  public final AppCompatTextView payText;

  @NonNull
  public final View percentView1;

  @NonNull
  public final View percentView2;

  @NonNull
  public final View percentView3;

  @NonNull
  public final View percentView4;

  @NonNull
  public final TextView red;

  @NonNull
  public final ChipSlider redChipSlider;

  /**
   * redblackCardView and redblackImageView are both DeckCard and come from different ids,
   * redblack_card_view and redblack_image_view, so the type alone does not tell them apart.
   */
  @NonNull
  public final DeckCard redblackCardView;

  @NonNull
  public final DeckCard redblackImageView;

  @NonNull
  public final LevelIndicator redblackLevelIndicator;

  @NonNull
  public final ConstraintLayout redblacklay;

  @NonNull
  public final RoundResult roundResult;

  @NonNull
  public final ConstraintLayout selectBlackBtn;

  @NonNull
  public final ConstraintLayout selectRedBtn;

  @NonNull
  public final RecyclerView turnCards;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final View viewMargin;

  @NonNull
  public final View viewMargin2;

  @NonNull
  public final WalletText walletTextView;

  public RedblackMainGameFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addMoney, @NonNull ConstraintLayout anotherBtn,
      @NonNull TextView anotherText, @NonNull BetBoxContainer betAmountbox,
      @NonNull BetChipContainer betchipContainer, @NonNull TextView black,
      @NonNull FrameLayout cardBack, @NonNull FrameLayout cardFront,
      @NonNull ConstraintLayout cardlay, @NonNull LinearLayoutCompat chipboxlay,
      @NonNull FrameLayout deckFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull AppCompatTextView errorText, @NonNull FrameLayout flContent,
      @NonNull GameHeader gameHeader, @NonNull GiftToast giftToastBar,
      @NonNull Guideline guideline, @NonNull SGHamburgerMenu hamburgerMenu,
      @NonNull AppCompatImageView ivBackground, @NonNull ConstraintLayout layout,
      @NonNull View margin, @NonNull NavigationView navigationView,
      @NonNull ConstraintLayout newContainer, @NonNull RelativeLayout newRound,
      @NonNull TextView newRoundButton, @NonNull ConstraintLayout nextHandBtn,
      @NonNull TextView nextHandText, @NonNull AppCompatTextView payText,
      @NonNull View percentView1, @NonNull View percentView2, @NonNull View percentView3,
      @NonNull View percentView4, @NonNull TextView red, @NonNull ChipSlider redChipSlider,
      @NonNull DeckCard redblackCardView, @NonNull DeckCard redblackImageView,
      @NonNull LevelIndicator redblackLevelIndicator, @NonNull ConstraintLayout redblacklay,
      @NonNull RoundResult roundResult, @NonNull ConstraintLayout selectBlackBtn,
      @NonNull ConstraintLayout selectRedBtn, @NonNull RecyclerView turnCards, @NonNull View view,
      @NonNull ConstraintLayout view2, @NonNull View viewMargin, @NonNull View viewMargin2,
      @NonNull WalletText walletTextView) {
    // Assignments only: no view is touched, so building the binding changes nothing on screen.
    this.rootView = rootView;
    this.addMoney = addMoney;
    this.anotherBtn = anotherBtn;
    this.anotherText = anotherText;
    this.betAmountbox = betAmountbox;
    this.betchipContainer = betchipContainer;
    this.black = black;
    this.cardBack = cardBack;
    this.cardFront = cardFront;
    this.cardlay = cardlay;
    this.chipboxlay = chipboxlay;
    this.deckFrame = deckFrame;
    this.drawerLayout = drawerLayout;
    this.errorText = errorText;
    this.flContent = flContent;
    this.gameHeader = gameHeader;
    this.giftToastBar = giftToastBar;
    this.guideline = guideline;
    this.hamburgerMenu = hamburgerMenu;
    this.ivBackground = ivBackground;
    this.layout = layout;
    this.margin = margin;
    this.navigationView = navigationView;
    this.newContainer = newContainer;
    this.newRound = newRound;
    this.newRoundButton = newRoundButton;
    this.nextHandBtn = nextHandBtn;
    this.nextHandText = nextHandText;
    this.payText = payText;
    this.percentView1 = percentView1;
    this.percentView2 = percentView2;
    this.percentView3 = percentView3;
    this.percentView4 = percentView4;
    this.red = red;
    this.redChipSlider = redChipSlider;
    this.redblackCardView = redblackCardView;
    this.redblackImageView = redblackImageView;
    this.redblackLevelIndicator = redblackLevelIndicator;
    this.redblacklay = redblacklay;
    this.roundResult = roundResult;
    this.selectBlackBtn = selectBlackBtn;
    this.selectRedBtn = selectRedBtn;
    this.turnCards = turnCards;
    this.view = view;
    this.view2 = view2;
    this.viewMargin = viewMargin;
    this.viewMargin2 = viewMargin2;
    this.walletTextView = walletTextView;
  }

  /**
   * Returns the root given to the constructor, the same object that bind received as rootView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static RedblackMainGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackMainGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params while false prevents attaching during inflation; the
    // addView below attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.redblack_main_game_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on results of inflate; it
   * performs the lookups and the root cast, and either returns a complete binding or throws.
   */
  @NonNull
  public static RedblackMainGameFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // The labelled block gives one exit path for all 47 checks: each null result breaks out with
    // id set to the id just tried. Example: if both card_back and turn_cards are absent, card_back
    // is tried first, the break fires there and the message names card_back, while turn_cards is
    // never looked up.
    missingId: {
      id = R.id.add_money;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment; a view of another class under this id throws ClassCastException here, not the
      // missing-id error.
      TextView addMoney = ViewBindings.findChildViewById(rootView, id);
      if (addMoney == null) {
        break missingId;
      }

      id = R.id.another_btn;
      ConstraintLayout anotherBtn = ViewBindings.findChildViewById(rootView, id);
      if (anotherBtn == null) {
        break missingId;
      }

      id = R.id.another_text;
      TextView anotherText = ViewBindings.findChildViewById(rootView, id);
      if (anotherText == null) {
        break missingId;
      }

      id = R.id.bet_amountbox;
      BetBoxContainer betAmountbox = ViewBindings.findChildViewById(rootView, id);
      if (betAmountbox == null) {
        break missingId;
      }

      id = R.id.betchip_container;
      BetChipContainer betchipContainer = ViewBindings.findChildViewById(rootView, id);
      if (betchipContainer == null) {
        break missingId;
      }

      id = R.id.black;
      TextView black = ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
        break missingId;
      }

      id = R.id.card_back;
      FrameLayout cardBack = ViewBindings.findChildViewById(rootView, id);
      if (cardBack == null) {
        break missingId;
      }

      id = R.id.card_front;
      FrameLayout cardFront = ViewBindings.findChildViewById(rootView, id);
      if (cardFront == null) {
        break missingId;
      }

      id = R.id.cardlay;
      ConstraintLayout cardlay = ViewBindings.findChildViewById(rootView, id);
      if (cardlay == null) {
        break missingId;
      }

      id = R.id.chipboxlay;
      LinearLayoutCompat chipboxlay = ViewBindings.findChildViewById(rootView, id);
      if (chipboxlay == null) {
        break missingId;
      }

      id = R.id.deck_frame;
      FrameLayout deckFrame = ViewBindings.findChildViewById(rootView, id);
      if (deckFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Ids here mix styles, such as flContent, ivBackground and navigationView beside snake_case
      // ids; each lookup must use the exact R.id name or the reference will not compile.
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.game_header;
      GameHeader gameHeader = ViewBindings.findChildViewById(rootView, id);
      if (gameHeader == null) {
        break missingId;
      }

      id = R.id.gift_toast_bar;
      GiftToast giftToastBar = ViewBindings.findChildViewById(rootView, id);
      if (giftToastBar == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hamburger_menu;
      SGHamburgerMenu hamburgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerMenu == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.new_container;
      ConstraintLayout newContainer = ViewBindings.findChildViewById(rootView, id);
      if (newContainer == null) {
        break missingId;
      }

      id = R.id.new_round;
      RelativeLayout newRound = ViewBindings.findChildViewById(rootView, id);
      if (newRound == null) {
        break missingId;
      }

      id = R.id.new_round_button;
      TextView newRoundButton = ViewBindings.findChildViewById(rootView, id);
      if (newRoundButton == null) {
        break missingId;
      }

      id = R.id.next_hand_btn;
      ConstraintLayout nextHandBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextHandBtn == null) {
        break missingId;
      }

      id = R.id.next_hand_text;
      TextView nextHandText = ViewBindings.findChildViewById(rootView, id);
      if (nextHandText == null) {
        break missingId;
      }

      id = R.id.pay_text;
      AppCompatTextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      // percentView1 through percentView4 are four separate lookups with four ids; adding or
      // removing one means changing the field, the constructor parameter and the return call in
      // step.
      id = R.id.percentView1;
      View percentView1 = ViewBindings.findChildViewById(rootView, id);
      if (percentView1 == null) {
        break missingId;
      }

      id = R.id.percentView2;
      View percentView2 = ViewBindings.findChildViewById(rootView, id);
      if (percentView2 == null) {
        break missingId;
      }

      id = R.id.percentView3;
      View percentView3 = ViewBindings.findChildViewById(rootView, id);
      if (percentView3 == null) {
        break missingId;
      }

      id = R.id.percentView4;
      View percentView4 = ViewBindings.findChildViewById(rootView, id);
      if (percentView4 == null) {
        break missingId;
      }

      id = R.id.red;
      TextView red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.red_chip_slider;
      ChipSlider redChipSlider = ViewBindings.findChildViewById(rootView, id);
      if (redChipSlider == null) {
        break missingId;
      }

      id = R.id.redblack_card_view;
      DeckCard redblackCardView = ViewBindings.findChildViewById(rootView, id);
      if (redblackCardView == null) {
        break missingId;
      }

      id = R.id.redblack_image_view;
      DeckCard redblackImageView = ViewBindings.findChildViewById(rootView, id);
      if (redblackImageView == null) {
        break missingId;
      }

      // redblack_level_indicator is bound as LevelIndicator, so the view under that id must be of
      // that class, per the cast rule above.
      id = R.id.redblack_level_indicator;
      LevelIndicator redblackLevelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (redblackLevelIndicator == null) {
        break missingId;
      }

      id = R.id.redblacklay;
      ConstraintLayout redblacklay = ViewBindings.findChildViewById(rootView, id);
      if (redblacklay == null) {
        break missingId;
      }

      id = R.id.round_result;
      RoundResult roundResult = ViewBindings.findChildViewById(rootView, id);
      if (roundResult == null) {
        break missingId;
      }

      id = R.id.select_black_btn;
      ConstraintLayout selectBlackBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBlackBtn == null) {
        break missingId;
      }

      id = R.id.select_red_btn;
      ConstraintLayout selectRedBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectRedBtn == null) {
        break missingId;
      }

      id = R.id.turn_cards;
      RecyclerView turnCards = ViewBindings.findChildViewById(rootView, id);
      if (turnCards == null) {
        break missingId;
      }

      // The id named view is bound as plain View while view2 below is bound as ConstraintLayout,
      // so the two are not interchangeable despite their similar names.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      ConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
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

      // wallet_textView is the last check; reaching the return below means all 47 lookups produced
      // non-null views.
      id = R.id.wallet_textView;
      WalletText walletTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletTextView == null) {
        break missingId;
      }

      // The rootView cast requires the layout's root to be a CoordinatorLayout, and otherwise
      // ClassCastException is thrown even though every child was found. The argument order must
      // match the constructor parameters one for one, since same-typed views swapped here would
      // compile and fill the wrong fields.
      return new RedblackMainGameFragmentBinding((CoordinatorLayout) rootView, addMoney,
          anotherBtn, anotherText, betAmountbox, betchipContainer, black, cardBack, cardFront,
          cardlay, chipboxlay, deckFrame, drawerLayout, errorText, flContent, gameHeader,
          giftToastBar, guideline, hamburgerMenu, ivBackground, layout, margin, navigationView,
          newContainer, newRound, newRoundButton, nextHandBtn, nextHandText, payText, percentView1,
          percentView2, percentView3, percentView4, red, redChipSlider, redblackCardView,
          redblackImageView, redblackLevelIndicator, redblacklay, roundResult, selectBlackBtn,
          selectRedBtn, turnCards, view, view2, viewMargin, viewMargin2, walletTextView);
    }
    // Reached only through a break; getResourceName converts the failing int id into its resource
    // name, so a missing round_result, for example, is reported by that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

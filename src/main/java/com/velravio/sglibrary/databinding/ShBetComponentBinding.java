/*
 * Inflates the sh_bet_component layout and holds its root MaterialCardView and 54 required child
 * views in final fields, one per ID. Both inflate overloads end in bind, which looks the children
 * up by ID, in alphabetical order of ID name, and passes them positionally to the constructor. If
 * any lookup returns null, bind stops at that ID and throws NullPointerException carrying its
 * resource name. A child of an unexpected class fails with ClassCastException instead. Each field
 * is final and is set once, in the constructor.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velravio.sglibrary.R;
import com.velravio.lorritec.components.SHBetToggle;

public final class ShBetComponentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind obtains it by casting the view it was
   * given.
   */
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Bound to R.id.amount, the first ID bind checks, so a layout missing it reports that gap before
   * any other.
   */
  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView autoBetText;

  /**
   * Typed as SHBetToggle from the lorritec components package; the view carrying
   * R.id.auto_bet_toggle must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SHBetToggle autoBetToggle;

  @NonNull
  public final TextView autoCashoutText;

  /**
   * Same SHBetToggle type as autoBetToggle, bound to R.id.auto_cashout_toggle.
   */
  @NonNull
  public final SHBetToggle autoCashoutToggle;

  @NonNull
  public final ConstraintLayout betAmountbox;

  @NonNull
  public final ConstraintLayout betButton;

  @NonNull
  public final ConstraintLayout betLayout;

  @NonNull
  public final TextView betText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView cashoutAmount;

  @NonNull
  public final TextView cashoutButton;

  /**
   * A RelativeLayout, unlike most containers here, which are ConstraintLayouts; the view under
   * R.id.cashout_layout must have that class.
   */
  @NonNull
  public final RelativeLayout cashoutLayout;

  /**
   * cross is a TextView, while crossFbg below is an ImageView; bind checks cross, cross_bet and
   * cross_fbg in that order.
   */
  @NonNull
  public final TextView cross;

  @NonNull
  public final ConstraintLayout crossBet;

  @NonNull
  public final ImageView crossFbg;

  /**
   * Typed as plain View, so any view class under R.id.extra_space satisfies the lookup and no cast
   * can fail; only absence can.
   */
  @NonNull
  public final View extraSpace;

  @NonNull
  public final ImageView giftBox;

  /**
   * First of four pairs, hintAmountN and hintAmountNSelected, bound to hint_amountN and
   * hint_amountN_selected; bind checks each plain ID directly before its selected one.
   */
  @NonNull
  public final TextView hintAmount1;

  @NonNull
  public final TextView hintAmount1Selected;

  @NonNull
  public final TextView hintAmount2;

  @NonNull
  public final TextView hintAmount2Selected;

  @NonNull
  public final TextView hintAmount3;

  @NonNull
  public final TextView hintAmount3Selected;

  @NonNull
  public final TextView hintAmount4;

  @NonNull
  public final TextView hintAmount4Selected;

  /**
   * margin1 and margin2 are plain Views bound to margin_1 and margin_2.
   */
  @NonNull
  public final View margin1;

  @NonNull
  public final View margin2;

  /**
   * Bound to R.id.max; max and maxText are both TextViews, as are min and minText below.
   */
  @NonNull
  public final TextView max;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView minText;

  /**
   * minus and plus are ImageViews, each with its own RelativeLayout field, minusLayout and
   * plusLayout.
   */
  @NonNull
  public final ImageView minus;

  @NonNull
  public final RelativeLayout minusLayout;

  @NonNull
  public final ConstraintLayout placeBet;

  @NonNull
  public final TextView placeBetText;

  /**
   * Typed as CardView; MaterialCardView, the root's class, is a CardView subclass, so either class
   * satisfies this lookup.
   */
  @NonNull
  public final CardView placeBetTextLayout;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final RelativeLayout plusLayout;

  @NonNull
  public final ConstraintLayout progress;

  /**
   * view through viewBet9 are plain Views and can only fail by being absent.
   */
  @NonNull
  public final View view;

  /**
   * Bound to R.id.view_be11 as spelled; by ID order it is checked before view_bet.
   */
  @NonNull
  public final View viewBe11;

  @NonNull
  public final View viewBet;

  /**
   * viewBet10 is checked between viewBet and viewBet2 because bind orders by ID text, where
   * view_bet10 sorts before view_bet2.
   */
  @NonNull
  public final View viewBet10;

  @NonNull
  public final View viewBet2;

  @NonNull
  public final View viewBet3;

  @NonNull
  public final View viewBet4;

  @NonNull
  public final View viewBet5;

  @NonNull
  public final View viewBet6;

  @NonNull
  public final View viewBet7;

  @NonNull
  public final View viewBet8;

  @NonNull
  public final View viewBet9;

  /**
   * AppCompatTextView is narrower than TextView: a plain TextView under R.id.waiting fails the
   * cast in bind.
   */
  @NonNull
  public final AppCompatTextView waiting;

  /**
   * Bound to R.id.waiting_button, the last ID bind checks.
   */
  @NonNull
  public final ConstraintLayout waitingButton;

  /**
   * Stores each argument as given. Many parameters share a type, so swapping two TextView
   * arguments still compiles but binds the wrong views; bind passes them in field order.
   */
  public ShBetComponentBinding(@NonNull MaterialCardView rootView, @NonNull TextView amount,
      @NonNull TextView autoBetText, @NonNull SHBetToggle autoBetToggle,
      @NonNull TextView autoCashoutText, @NonNull SHBetToggle autoCashoutToggle,
      @NonNull ConstraintLayout betAmountbox, @NonNull ConstraintLayout betButton,
      @NonNull ConstraintLayout betLayout, @NonNull TextView betText,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView cashoutAmount,
      @NonNull TextView cashoutButton, @NonNull RelativeLayout cashoutLayout,
      @NonNull TextView cross, @NonNull ConstraintLayout crossBet, @NonNull ImageView crossFbg,
      @NonNull View extraSpace, @NonNull ImageView giftBox, @NonNull TextView hintAmount1,
      @NonNull TextView hintAmount1Selected, @NonNull TextView hintAmount2,
      @NonNull TextView hintAmount2Selected, @NonNull TextView hintAmount3,
      @NonNull TextView hintAmount3Selected, @NonNull TextView hintAmount4,
      @NonNull TextView hintAmount4Selected, @NonNull View margin1, @NonNull View margin2,
      @NonNull TextView max, @NonNull TextView maxText, @NonNull TextView min,
      @NonNull TextView minText, @NonNull ImageView minus, @NonNull RelativeLayout minusLayout,
      @NonNull ConstraintLayout placeBet, @NonNull TextView placeBetText,
      @NonNull CardView placeBetTextLayout, @NonNull ImageView plus,
      @NonNull RelativeLayout plusLayout, @NonNull ConstraintLayout progress, @NonNull View view,
      @NonNull View viewBe11, @NonNull View viewBet, @NonNull View viewBet10,
      @NonNull View viewBet2, @NonNull View viewBet3, @NonNull View viewBet4,
      @NonNull View viewBet5, @NonNull View viewBet6, @NonNull View viewBet7,
      @NonNull View viewBet8, @NonNull View viewBet9, @NonNull AppCompatTextView waiting,
      @NonNull ConstraintLayout waitingButton) {
    this.rootView = rootView;
    this.amount = amount;
    this.autoBetText = autoBetText;
    this.autoBetToggle = autoBetToggle;
    this.autoCashoutText = autoCashoutText;
    this.autoCashoutToggle = autoCashoutToggle;
    this.betAmountbox = betAmountbox;
    this.betButton = betButton;
    this.betLayout = betLayout;
    this.betText = betText;
    this.cardLayout = cardLayout;
    this.cashoutAmount = cashoutAmount;
    this.cashoutButton = cashoutButton;
    this.cashoutLayout = cashoutLayout;
    this.cross = cross;
    this.crossBet = crossBet;
    this.crossFbg = crossFbg;
    this.extraSpace = extraSpace;
    this.giftBox = giftBox;
    this.hintAmount1 = hintAmount1;
    this.hintAmount1Selected = hintAmount1Selected;
    this.hintAmount2 = hintAmount2;
    this.hintAmount2Selected = hintAmount2Selected;
    this.hintAmount3 = hintAmount3;
    this.hintAmount3Selected = hintAmount3Selected;
    this.hintAmount4 = hintAmount4;
    this.hintAmount4Selected = hintAmount4Selected;
    this.margin1 = margin1;
    this.margin2 = margin2;
    this.max = max;
    this.maxText = maxText;
    this.min = min;
    this.minText = minText;
    this.minus = minus;
    this.minusLayout = minusLayout;
    this.placeBet = placeBet;
    this.placeBetText = placeBetText;
    this.placeBetTextLayout = placeBetTextLayout;
    this.plus = plus;
    this.plusLayout = plusLayout;
    this.progress = progress;
    this.view = view;
    this.viewBe11 = viewBe11;
    this.viewBet = viewBet;
    this.viewBet10 = viewBet10;
    this.viewBet2 = viewBet2;
    this.viewBet3 = viewBet3;
    this.viewBet4 = viewBet4;
    this.viewBet5 = viewBet5;
    this.viewBet6 = viewBet6;
    this.viewBet7 = viewBet7;
    this.viewBet8 = viewBet8;
    this.viewBet9 = viewBet9;
    this.waiting = waiting;
    this.waitingButton = waitingButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Narrows the ViewBinding return type to MaterialCardView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ShBetComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without a container's layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShBetComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflation can use parent for layout params without adding
    // the root. addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.sh_bet_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShBetComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Lookups run in alphabetical ID order, so when several views are missing the reported one is
    // the alphabetically first.
    missingId: {
      id = R.id.amount;
      // findChildViewById is generic, so the class check happens at this assignment: a view of the
      // wrong class throws ClassCastException instead of returning null.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.auto_bet_text;
      TextView autoBetText = ViewBindings.findChildViewById(rootView, id);
      if (autoBetText == null) {
        break missingId;
      }

      // This lookup narrows to SHBetToggle; a layout using another view class under this ID fails
      // here.
      id = R.id.auto_bet_toggle;
      SHBetToggle autoBetToggle = ViewBindings.findChildViewById(rootView, id);
      if (autoBetToggle == null) {
        break missingId;
      }

      id = R.id.auto_cashout_text;
      TextView autoCashoutText = ViewBindings.findChildViewById(rootView, id);
      if (autoCashoutText == null) {
        break missingId;
      }

      id = R.id.auto_cashout_toggle;
      SHBetToggle autoCashoutToggle = ViewBindings.findChildViewById(rootView, id);
      if (autoCashoutToggle == null) {
        break missingId;
      }

      id = R.id.bet_amountbox;
      ConstraintLayout betAmountbox = ViewBindings.findChildViewById(rootView, id);
      if (betAmountbox == null) {
        break missingId;
      }

      id = R.id.bet_button;
      ConstraintLayout betButton = ViewBindings.findChildViewById(rootView, id);
      if (betButton == null) {
        break missingId;
      }

      // bet_layout, bet_button and bet_amountbox are all ConstraintLayouts, so only the ID tells
      // them apart; a renamed ID fails as absent, not as a type mismatch.
      id = R.id.bet_layout;
      ConstraintLayout betLayout = ViewBindings.findChildViewById(rootView, id);
      if (betLayout == null) {
        break missingId;
      }

      id = R.id.bet_text;
      TextView betText = ViewBindings.findChildViewById(rootView, id);
      if (betText == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cashout_amount;
      TextView cashoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmount == null) {
        break missingId;
      }

      id = R.id.cashout_button;
      TextView cashoutButton = ViewBindings.findChildViewById(rootView, id);
      if (cashoutButton == null) {
        break missingId;
      }

      id = R.id.cashout_layout;
      RelativeLayout cashoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashoutLayout == null) {
        break missingId;
      }

      // A layout missing both cross and amount reports amount, since amount is checked first.
      id = R.id.cross;
      TextView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.cross_bet;
      ConstraintLayout crossBet = ViewBindings.findChildViewById(rootView, id);
      if (crossBet == null) {
        break missingId;
      }

      id = R.id.cross_fbg;
      ImageView crossFbg = ViewBindings.findChildViewById(rootView, id);
      if (crossFbg == null) {
        break missingId;
      }

      id = R.id.extra_space;
      View extraSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.gift_box;
      ImageView giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      // Each hint pair is checked plain then selected; if hint_amount2 is missing but
      // hint_amount1_selected exists, the message names hint_amount2.
      id = R.id.hint_amount1;
      TextView hintAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount1 == null) {
        break missingId;
      }

      id = R.id.hint_amount1_selected;
      TextView hintAmount1Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount1Selected == null) {
        break missingId;
      }

      id = R.id.hint_amount2;
      TextView hintAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount2 == null) {
        break missingId;
      }

      id = R.id.hint_amount2_selected;
      TextView hintAmount2Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount2Selected == null) {
        break missingId;
      }

      id = R.id.hint_amount3;
      TextView hintAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount3 == null) {
        break missingId;
      }

      id = R.id.hint_amount3_selected;
      TextView hintAmount3Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount3Selected == null) {
        break missingId;
      }

      id = R.id.hint_amount4;
      TextView hintAmount4 = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount4 == null) {
        break missingId;
      }

      id = R.id.hint_amount4_selected;
      TextView hintAmount4Selected = ViewBindings.findChildViewById(rootView, id);
      if (hintAmount4Selected == null) {
        break missingId;
      }

      // margin_1 is looked up as a plain View, so any widget class there is accepted.
      id = R.id.margin_1;
      View margin1 = ViewBindings.findChildViewById(rootView, id);
      if (margin1 == null) {
        break missingId;
      }

      id = R.id.margin_2;
      View margin2 = ViewBindings.findChildViewById(rootView, id);
      if (margin2 == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      // min_text is checked before minus because the underscore sorts before u in the ID text.
      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.minus_layout;
      RelativeLayout minusLayout = ViewBindings.findChildViewById(rootView, id);
      if (minusLayout == null) {
        break missingId;
      }

      id = R.id.place_bet;
      ConstraintLayout placeBet = ViewBindings.findChildViewById(rootView, id);
      if (placeBet == null) {
        break missingId;
      }

      id = R.id.place_bet_text;
      TextView placeBetText = ViewBindings.findChildViewById(rootView, id);
      if (placeBetText == null) {
        break missingId;
      }

      // The CardView lookup also accepts a MaterialCardView, its subclass.
      id = R.id.place_bet_text_layout;
      CardView placeBetTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeBetTextLayout == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.plus_layout;
      RelativeLayout plusLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // From here to view_bet9, each lookup is typed View and can only fail by absence.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_be11;
      View viewBe11 = ViewBindings.findChildViewById(rootView, id);
      if (viewBe11 == null) {
        break missingId;
      }

      id = R.id.view_bet;
      View viewBet = ViewBindings.findChildViewById(rootView, id);
      if (viewBet == null) {
        break missingId;
      }

      // view_bet10 comes before view_bet2 because IDs compare character by character and 1 sorts
      // before 2.
      id = R.id.view_bet10;
      View viewBet10 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet10 == null) {
        break missingId;
      }

      id = R.id.view_bet2;
      View viewBet2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet2 == null) {
        break missingId;
      }

      id = R.id.view_bet3;
      View viewBet3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet3 == null) {
        break missingId;
      }

      id = R.id.view_bet4;
      View viewBet4 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet4 == null) {
        break missingId;
      }

      id = R.id.view_bet5;
      View viewBet5 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet5 == null) {
        break missingId;
      }

      id = R.id.view_bet6;
      View viewBet6 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet6 == null) {
        break missingId;
      }

      id = R.id.view_bet7;
      View viewBet7 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet7 == null) {
        break missingId;
      }

      id = R.id.view_bet8;
      View viewBet8 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet8 == null) {
        break missingId;
      }

      id = R.id.view_bet9;
      View viewBet9 = ViewBindings.findChildViewById(rootView, id);
      if (viewBet9 == null) {
        break missingId;
      }

      // The only AppCompatTextView lookup; a plain TextView here throws ClassCastException at this
      // assignment.
      id = R.id.waiting;
      AppCompatTextView waiting = ViewBindings.findChildViewById(rootView, id);
      if (waiting == null) {
        break missingId;
      }

      id = R.id.waiting_button;
      ConstraintLayout waitingButton = ViewBindings.findChildViewById(rootView, id);
      if (waitingButton == null) {
        break missingId;
      }

      // Reached only after all 54 lookups succeed. The cast throws ClassCastException if rootView
      // is not a MaterialCardView, so the root's class is checked last.
      return new ShBetComponentBinding((MaterialCardView) rootView, amount, autoBetText,
          autoBetToggle, autoCashoutText, autoCashoutToggle, betAmountbox, betButton, betLayout,
          betText, cardLayout, cashoutAmount, cashoutButton, cashoutLayout, cross, crossBet,
          crossFbg, extraSpace, giftBox, hintAmount1, hintAmount1Selected, hintAmount2,
          hintAmount2Selected, hintAmount3, hintAmount3Selected, hintAmount4, hintAmount4Selected,
          margin1, margin2, max, maxText, min, minText, minus, minusLayout, placeBet, placeBetText,
          placeBetTextLayout, plus, plusLayout, progress, view, viewBe11, viewBet, viewBet10,
          viewBet2, viewBet3, viewBet4, viewBet5, viewBet6, viewBet7, viewBet8, viewBet9, waiting,
          waitingButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name; the exception is a
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

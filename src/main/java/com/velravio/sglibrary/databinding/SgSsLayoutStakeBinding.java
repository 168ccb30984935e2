/*
 * Binds the stake layout, a StakeLayout root with fourteen child views, to typed fields. The
 * inflate overloads pass the root to bind. bind looks up each child in a fixed order, wraps the
 * place-bet view in the full-button binding, and throws, naming the first id it cannot find. Every
 * child is looked up by its id under the root, including the custom KeyboardView and the
 * ConstraintLayout named stakes.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.yyg.virtualkeyboard.KeyboardView;
import com.velravio.sportysoccer.widget.StakeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutStakeBinding implements ViewBinding {
  @NonNull
  public final StakeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView betCoin1;

  @NonNull
  public final TextView betCoin2;

  @NonNull
  public final TextView betCoin3;

  @NonNull
  public final TextView btnClear;

  /**
   * The place-bet control is an included full-button layout, so its label is reached as
   * btnPlaceBet.ssFullButtonText.
   */
  @NonNull
  public final SgSsLayoutFullButtonBinding btnPlaceBet;

  /**
   * The view under custom_number_keyboard is assigned to a KeyboardView. A view of another class
   * there fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final KeyboardView customNumberKeyboard;

  @NonNull
  public final EditText edStakesInput;

  @NonNull
  public final LinearLayout layoutHitToWin;

  @NonNull
  public final TextView ssStakeNextWinAmount;

  @NonNull
  public final ConstraintLayout stakes;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvErrorMsg;

  public SgSsLayoutStakeBinding(@NonNull StakeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView balance, @NonNull TextView betCoin1, @NonNull TextView betCoin2,
      @NonNull TextView betCoin3, @NonNull TextView btnClear,
      @NonNull SgSsLayoutFullButtonBinding btnPlaceBet,
      @NonNull KeyboardView customNumberKeyboard, @NonNull EditText edStakesInput,
      @NonNull LinearLayout layoutHitToWin, @NonNull TextView ssStakeNextWinAmount,
      @NonNull ConstraintLayout stakes, @NonNull TextView tvCurrency, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.balance = balance;
    this.betCoin1 = betCoin1;
    this.betCoin2 = betCoin2;
    this.betCoin3 = betCoin3;
    this.btnClear = btnClear;
    this.btnPlaceBet = btnPlaceBet;
    this.customNumberKeyboard = customNumberKeyboard;
    this.edStakesInput = edStakesInput;
    this.layoutHitToWin = layoutHitToWin;
    this.ssStakeNextWinAmount = ssStakeNextWinAmount;
    this.stakes = stakes;
    this.tvCurrency = tvCurrency;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public StakeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutStakeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutStakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout parameters. A true attachToParent requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.sg_ss_layout_stake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutStakeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if back_button and
    // balance exist but bet_coin_1 does not, id holds bet_coin_1 when the block breaks, the
    // message names it, and no later id is checked.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bet_coin_1;
      TextView betCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (betCoin1 == null) {
        break missingId;
      }

      id = R.id.bet_coin_2;
      TextView betCoin2 = ViewBindings.findChildViewById(rootView, id);
      if (betCoin2 == null) {
        break missingId;
      }

      id = R.id.bet_coin_3;
      TextView betCoin3 = ViewBindings.findChildViewById(rootView, id);
      if (betCoin3 == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_place_bet;
      // This is found as a plain View because only the nested binding needs its root type.
      View btnPlaceBet = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceBet == null) {
        break missingId;
      }
      // A missing ss_full_button_text inside the place-bet view throws from the nested bind,
      // naming that id, before custom_number_keyboard is checked.
      SgSsLayoutFullButtonBinding binding_btnPlaceBet = SgSsLayoutFullButtonBinding.bind(btnPlaceBet);

      id = R.id.custom_number_keyboard;
      KeyboardView customNumberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (customNumberKeyboard == null) {
        break missingId;
      }

      id = R.id.ed_stakes_input;
      EditText edStakesInput = ViewBindings.findChildViewById(rootView, id);
      if (edStakesInput == null) {
        break missingId;
      }

      id = R.id.layout_hit_to_win;
      LinearLayout layoutHitToWin = ViewBindings.findChildViewById(rootView, id);
      if (layoutHitToWin == null) {
        break missingId;
      }

      id = R.id.ss_stake_next_win_amount;
      TextView ssStakeNextWinAmount = ViewBindings.findChildViewById(rootView, id);
      if (ssStakeNextWinAmount == null) {
        break missingId;
      }

      id = R.id.stakes;
      ConstraintLayout stakes = ViewBindings.findChildViewById(rootView, id);
      if (stakes == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The cast requires a StakeLayout root. The arguments follow the constructor's parameter
      // order, so adding a view means changing the fields, the constructor and this call together.
      return new SgSsLayoutStakeBinding((StakeLayout) rootView, backButton, balance, betCoin1,
          betCoin2, betCoin3, btnClear, binding_btnPlaceBet, customNumberKeyboard, edStakesInput,
          layoutHitToWin, ssStakeNextWinAmount, stakes, tvCurrency, tvErrorMsg);
    }
    // The id left over from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

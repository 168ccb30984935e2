/*
 * Exposes the views of the sg_ss_layout_cash_out layout, whose root is cast to CashOutLayout. The
 * layout holds two included buttons, bound through SgSsLayoutButtonBinding, plus two TextViews and
 * an ImageView. inflate builds the tree and passes it to bind. bind checks the ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, or passes on an
 * error from a button's own bind.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.CashOutLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutCashOutBinding implements ViewBinding {
  @NonNull
  public final CashOutLayout rootView;

  /**
   * Both button fields wrap included layouts; each button's image and text views are reached
   * through its SgSsLayoutButtonBinding.
   */
  @NonNull
  public final SgSsLayoutButtonBinding btnCashOut;

  @NonNull
  public final SgSsLayoutButtonBinding btnContinue;

  @NonNull
  public final TextView shotRound;

  @NonNull
  public final TextView ssCashOutNextWinAmount;

  @NonNull
  public final ImageView winningImage;

  public SgSsLayoutCashOutBinding(@NonNull CashOutLayout rootView,
      @NonNull SgSsLayoutButtonBinding btnCashOut, @NonNull SgSsLayoutButtonBinding btnContinue,
      @NonNull TextView shotRound, @NonNull TextView ssCashOutNextWinAmount,
      @NonNull ImageView winningImage) {
    this.rootView = rootView;
    this.btnCashOut = btnCashOut;
    this.btnContinue = btnContinue;
    this.shotRound = shotRound;
    this.ssCashOutNextWinAmount = ssCashOutNextWinAmount;
    this.winningImage = winningImage;
  }

  @Override
  @NonNull
  public CashOutLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's own root and not parent; parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.sg_ss_layout_cash_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutCashOutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id still set; for example, if both buttons are found but
    // shot_round is not, the message names shot_round.
    missingId: {
      id = R.id.btn_cash_out;
      View btnCashOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCashOut == null) {
        break missingId;
      }
      // The button binding is made right after its root is found, so a missing image or text
      // inside a button is reported before the later ids are checked.
      SgSsLayoutButtonBinding binding_btnCashOut = SgSsLayoutButtonBinding.bind(btnCashOut);

      id = R.id.btn_continue;
      View btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }
      SgSsLayoutButtonBinding binding_btnContinue = SgSsLayoutButtonBinding.bind(btnContinue);

      id = R.id.shot_round;
      TextView shotRound = ViewBindings.findChildViewById(rootView, id);
      if (shotRound == null) {
        break missingId;
      }

      id = R.id.ss_cash_out_next_win_amount;
      TextView ssCashOutNextWinAmount = ViewBindings.findChildViewById(rootView, id);
      if (ssCashOutNextWinAmount == null) {
        break missingId;
      }

      id = R.id.winning_image;
      ImageView winningImage = ViewBindings.findChildViewById(rootView, id);
      if (winningImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CashOutLayout.
      return new SgSsLayoutCashOutBinding((CashOutLayout) rootView, binding_btnCashOut,
          binding_btnContinue, shotRound, ssCashOutNextWinAmount, winningImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

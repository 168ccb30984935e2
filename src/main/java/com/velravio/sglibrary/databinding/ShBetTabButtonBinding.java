/*
 * Wraps an already inflated LinearLayout that holds exactly two text views used as bet tab
 * buttons. The static bind method looks both up among the root's children and fails early if
 * either is missing. It then returns an immutable holder whose getRoot hands back that same
 * layout.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding of R.layout.sh_bet_tab_button (included as tab_button): a side bet's two bet tabs. */
public final class ShBetTabButtonBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView bet1Button;
  @NonNull public final TextView bet2Button;

  private ShBetTabButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView bet1Button, @NonNull TextView bet2Button) {
    this.rootView = rootView;
    this.bet1Button = bet1Button;
    this.bet2Button = bet2Button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be the LinearLayout itself; a different view type makes the cast at
   * the end throw ClassCastException.
   */
  @NonNull
  public static ShBetTabButtonBinding bind(@NonNull View rootView) {
    TextView bet1Button = ViewBindings.findChildViewById(rootView, R.id.bet1_button);
    TextView bet2Button = ViewBindings.findChildViewById(rootView, R.id.bet2_button);
    if (bet1Button == null || bet2Button == null) {
      // When both views are missing, bet1_button is the one named, because it is tested first. The
      // resource name is resolved only on this failure path.
      int id = bet1Button == null ? R.id.bet1_button : R.id.bet2_button;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ShBetTabButtonBinding((LinearLayout) rootView, bet1Button, bet2Button);
  }
}

/*
 * Binds the sh_round_history_item_home layout with the same shape as ShRoundHistoryItemBinding: a
 * LinearLayout root that doubles as the coefficient layout, plus one required coefficient
 * TextView. The two classes differ only in which layout resource their inflate methods load, so
 * changes to one layout's IDs must be mirrored here separately.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class ShRoundHistoryItemHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coefficient;

  /**
   * Always the same object as rootView, since bind fills it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout coefficientLayout;

  public ShRoundHistoryItemHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coefficient, @NonNull LinearLayout coefficientLayout) {
    this.rootView = rootView;
    this.coefficient = coefficient;
    this.coefficientLayout = coefficientLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShRoundHistoryItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRoundHistoryItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root is returned directly; attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.sh_round_history_item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShRoundHistoryItemHomeBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.coefficient;
      TextView coefficient = ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      // The root itself is the coefficient layout, so no lookup or missing-ID check applies to it.
      LinearLayout coefficientLayout = (LinearLayout) rootView;

      return new ShRoundHistoryItemHomeBinding((LinearLayout) rootView, coefficient,
          coefficientLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

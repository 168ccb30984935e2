/*
 * Binds the sh_round_history_item layout, a LinearLayout root with one required TextView child.
 * Inflation delegates to bind, which looks up that child and reuses the root as the coefficient
 * layout, throwing with the resource name if the child is absent.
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

public final class ShRoundHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coefficient;

  /**
   * Always the same object as rootView, since bind obtains it by casting the root.
   */
  @NonNull
  public final LinearLayout coefficientLayout;

  public ShRoundHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView coefficient,
      @NonNull LinearLayout coefficientLayout) {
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
  public static ShRoundHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRoundHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sh_round_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShRoundHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.coefficient;
      TextView coefficient = ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      // The root serves as the coefficient layout, so only the coefficient text view needs a
      // search.
      LinearLayout coefficientLayout = (LinearLayout) rootView;

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new ShRoundHistoryItemBinding((LinearLayout) rootView, coefficient, coefficientLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sh_round_history layout, a ConstraintLayout root holding a coefficient text view and a
 * RecyclerView. Inflation delegates to bind, which finds the two children by ID and reuses the
 * root itself as the container reference.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class ShRoundHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView biggestCoeff;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView roundHistoryList;

  public ShRoundHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView biggestCoeff, @NonNull ConstraintLayout container,
      @NonNull RecyclerView roundHistoryList) {
    this.rootView = rootView;
    this.biggestCoeff = biggestCoeff;
    this.container = container;
    this.roundHistoryList = roundHistoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShRoundHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRoundHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned; attachment is done afterwards only if
    // requested.
    View root = inflater.inflate(R.layout.sh_round_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShRoundHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.biggest_coeff;
      AppCompatTextView biggestCoeff = ViewBindings.findChildViewById(rootView, id);
      if (biggestCoeff == null) {
        break missingId;
      }

      // The root view is the container itself, so it needs no lookup and no missing-ID check; id
      // is not reassigned here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.round_history_list;
      RecyclerView roundHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (roundHistoryList == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new ShRoundHistoryBinding((ConstraintLayout) rootView, biggestCoeff, container,
          roundHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

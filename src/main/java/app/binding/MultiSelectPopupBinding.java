/*
 * Binds a popup layout with a ConstraintLayout root, apply and cancel TextViews and a
 * RecyclerView. bind looks the three children up in that order and throws, naming the first
 * missing id. inflate builds the tree from spr_multi_select_popup_view and binds it, and the
 * one-argument inflate does the same with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiSelectPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final TextView cancel;

  /**
   * Returned as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  private MultiSelectPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apply,
      @NonNull TextView cancel, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.apply = apply;
    this.cancel = cancel;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectPopupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Example: if only recycler is absent, apply and cancel are found, id is R.id.recycler at the
    // break, and that name appears in the exception.
    missingId: {
      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new MultiSelectPopupBinding((ConstraintLayout) rootView, apply, cancel, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultiSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and because
    // attachToParent is false, addView on the null parent is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false so the view can be bound after an optional explicit
    // addView; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.spr_multi_select_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

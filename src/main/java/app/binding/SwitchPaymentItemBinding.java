/*
 * Binds the dialog_switch_payment_item layout: a ConstraintLayout root with add-new and edit text
 * views, a close image and divider, a loading frame and a recycler list. Both inflate methods
 * create the root and hand it to bind. bind checks six ids in order and either returns the full
 * holder or throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchPaymentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final View closeDividerLine;

  @NonNull
  public final TextView edit;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView recyclerView;

  private SwitchPaymentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewButton, @NonNull AppCompatImageView closeButton,
      @NonNull View closeDividerLine, @NonNull TextView edit, @NonNull FrameLayout loadingMask,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addNewButton = addNewButton;
    this.closeButton = closeButton;
    this.closeDividerLine = closeDividerLine;
    this.edit = edit;
    this.loadingMask = loadingMask;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller decides where the root
   * goes.
   */
  @NonNull
  public static SwitchPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the call returns the new root rather than the parent; bind
    // searches that root.
    View root = inflater.inflate(R.layout.dialog_switch_payment_item, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With every view present except recycler_view, five lookups succeed and the sixth breaks out
   * with id equal to R.id.recycler_view. The exception then names that id, and no holder is built
   * for the five found views.
   */
  @NonNull
  public static SwitchPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_new_button;
      TextView addNewButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_divider_line;
      View closeDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (closeDividerLine == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.loading_mask;
      FrameLayout loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SwitchPaymentItemBinding((ConstraintLayout) rootView, addNewButton, closeButton,
          closeDividerLine, edit, loadingMask, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

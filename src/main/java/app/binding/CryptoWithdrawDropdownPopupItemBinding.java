/*
 * Wraps a dropdown popup row: a ConstraintLayout root with an edit icon and two text views.
 * Callers either inflate a fresh row, optionally adding it to a parent, or bind an existing view.
 * Both routes end in bind, which validates the three children and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class CryptoWithdrawDropdownPopupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final TextView item;

  @NonNull
  public final TextView secondItem;

  private CryptoWithdrawDropdownPopupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEdit, @NonNull TextView item, @NonNull TextView secondItem) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.item = item;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoWithdrawDropdownPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent, when present, supply layout params
    // for the root, and leaves attachment to the caller's flag below.
    View root = inflater.inflate(R.layout.crypto_withdraw_dropdown_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a failed lookup throws with the row already added to parent.
    return bind(root);
  }

  @NonNull
  public static CryptoWithdrawDropdownPopupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.second_item;
      TextView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CryptoWithdrawDropdownPopupItemBinding((ConstraintLayout) rootView, imgEdit, item,
          secondItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

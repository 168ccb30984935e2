/*
 * Holds typed references to the dialog_add_to_jalvedor views, so callers reach the two radio
 * buttons and the cancel and OK texts through fields instead of repeated lookups. inflate builds
 * the view tree and passes its root to bind, which finds each child by id and hands all of them to
 * the private constructor.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of dialog_add_to_jalvedor: Multi Maker's choice of all or only the locked selections. */
public final class DialogAddToJalvedorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RadioButton allSelectionsAddButton;
  @NonNull
  public final RadioButton lockedSelectionsAddButton;
  @NonNull
  public final TextView btnCancel;
  @NonNull
  public final TextView btnOk;

  private DialogAddToJalvedorBinding(@NonNull LinearLayout rootView, @NonNull RadioButton allSelectionsAddButton,
      @NonNull RadioButton lockedSelectionsAddButton, @NonNull TextView btnCancel, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.allSelectionsAddButton = allSelectionsAddButton;
    this.lockedSelectionsAddButton = lockedSelectionsAddButton;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToJalvedorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still gives the root LayoutParams for that
    // parent. The root is added by hand only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_to_jalvedor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToJalvedorBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new DialogAddToJalvedorBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.all_selections_add_button),
        rootView.findViewById(R.id.locked_selections_add_button),
        rootView.findViewById(R.id.btn_cancel), rootView.findViewById(R.id.btn_ok));
  }
}

/*
 * Gives typed access to the dialog_mm_message views: the title, description and button texts under
 * a LinearLayout root. inflate creates the tree and defers to bind, which looks each child up by
 * id once and keeps it in a final field.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of dialog_mm_message: Multi Maker's message with a title, a text and one button. */
public final class DialogMmMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView mmTitle;
  @NonNull
  public final TextView mmDescription;
  @NonNull
  public final TextView mmButton;

  private DialogMmMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView mmTitle,
      @NonNull TextView mmDescription, @NonNull TextView mmButton) {
    this.rootView = rootView;
    this.mmTitle = mmTitle;
    this.mmDescription = mmDescription;
    this.mmButton = mmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMmMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for the root's LayoutParams. Attaching happens below and only when
    // asked, so a true attachToParent with a null parent fails.
    View root = inflater.inflate(R.layout.dialog_mm_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMmMessageBinding bind(@NonNull View rootView) {
    // Children come from findViewById as found, and the cast throws ClassCastException if the root
    // is not a LinearLayout.
    return new DialogMmMessageBinding((LinearLayout) rootView, rootView.findViewById(R.id.mm_title),
        rootView.findViewById(R.id.mm_description), rootView.findViewById(R.id.mm_button));
  }
}

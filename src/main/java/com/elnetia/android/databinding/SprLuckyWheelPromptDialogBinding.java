/*
 * Wraps a LinearLayout-rooted dialog view holding an image and two button texts; all three are
 * found once in bind and passed to the private constructor, and getRoot returns the root.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of spr_lucky_wheel_prompt_dialog: a new Lucky Wheel ticket's picture, spin now and later. */
public final class SprLuckyWheelPromptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView img;
  @NonNull
  public final TextView toSpinBtn;
  @NonNull
  public final TextView laterBtn;

  private SprLuckyWheelPromptDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView toSpinBtn, @NonNull TextView laterBtn) {
    this.rootView = rootView;
    this.img = img;
    this.toSpinBtn = toSpinBtn;
    this.laterBtn = laterBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprLuckyWheelPromptDialogBinding bind(@NonNull View rootView) {
    // Nothing here checks the lookups. An absent img, to_spin_btn or later_btn id yields a null
    // field, and a root of another class throws ClassCastException.
    return new SprLuckyWheelPromptDialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.img),
        rootView.findViewById(R.id.to_spin_btn), rootView.findViewById(R.id.later_btn));
  }
}

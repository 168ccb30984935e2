/*
 * Wraps a LinearLayout-rooted dialog view holding an image, a congratulations text, a message and
 * two button texts. bind looks up the five children in its argument list and passes them, with the
 * cast root, to the private constructor; getRoot returns that root.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of spr_lucky_wheel_msg_dialog: the prize a spin won, with next spin/check my gift and close. */
public final class SprLuckyWheelMsgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView imgFootball;
  @NonNull
  public final TextView congratulations;
  @NonNull
  public final TextView message;
  @NonNull
  public final TextView btnPositive;
  @NonNull
  public final TextView btnClose;

  private SprLuckyWheelMsgDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFootball,
      @NonNull TextView congratulations, @NonNull TextView message, @NonNull TextView btnPositive,
      @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.imgFootball = imgFootball;
    this.congratulations = congratulations;
    this.message = message;
    this.btnPositive = btnPositive;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprLuckyWheelMsgDialogBinding bind(@NonNull View rootView) {
    // Each findViewById result is inferred to the matching constructor parameter type: ImageView
    // for img_football and TextView for the rest. A view of another class therefore fails with
    // ClassCastException, and a missing id passes null past the unenforced @NonNull.
    return new SprLuckyWheelMsgDialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.img_football),
        rootView.findViewById(R.id.congratulations), rootView.findViewById(R.id.message),
        rootView.findViewById(R.id.btn_positive), rootView.findViewById(R.id.btn_close));
  }
}

/*
 * Holds the fragment_account_activation_result views under a LinearLayout root: an image, a title,
 * a body text and an OK button. bind wraps an inflated tree and passes each child, found by id, to
 * the constructor.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of fragment_account_activation_result: the result picture, title, text and OK button. */
public final class FragmentAccountActivationResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  public final ImageView image;
  public final TextView title;
  public final TextView content;
  public final Button btnOk;

  private FragmentAccountActivationResultBinding(LinearLayout rootView, ImageView image, TextView title,
      TextView content, Button btnOk) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.content = content;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountActivationResultBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout. The four children are read with findViewById and passed on
    // as found.
    return new FragmentAccountActivationResultBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.image), rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.content), rootView.findViewById(R.id.btn_ok));
  }
}

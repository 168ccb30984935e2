/*
 * Binds a dialog layout whose ConstraintLayout root holds close and positive button texts, a
 * heading, a message, an image and a Guideline. bind checks all six children in a fixed order and
 * stops at the first one that is absent, so a successful return means every field is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class CongratulationsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView congratulations;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final ImageView imgFootball;

  @NonNull
  public final TextView message;

  private CongratulationsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnPositive,
      @NonNull TextView congratulations, @NonNull Guideline guide,
      @NonNull ImageView imgFootball, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPositive = btnPositive;
    this.congratulations = congratulations;
    this.guide = guide;
    this.imgFootball = imgFootball;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CongratulationsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.congratulations;
      TextView congratulations = ViewBindings.findChildViewById(rootView, id);
      if (congratulations == null) {
        break missingId;
      }

      // The Guideline is found the same way as any other child, so removing it from the layout
      // makes bind fail even though it draws nothing.
      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.img_football;
      ImageView imgFootball = ViewBindings.findChildViewById(rootView, id);
      if (imgFootball == null) {
        break missingId;
      }

      // The message id is taken from a different package's R class rather than the app's own;
      // lookup matches on the integer, so the layout's message view must carry that same id value.
      id = com.appsflyer.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new CongratulationsDialogBinding((ConstraintLayout) rootView, btnClose, btnPositive,
          congratulations, guide, imgFootball, message);
    }
    // Reached only through a break. getResourceName yields a package:type/entry string, so a
    // missing close button gives a message ending in id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

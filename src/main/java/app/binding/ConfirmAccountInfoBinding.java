/*
 * Binds the views of one inflated layout into typed public fields, so callers reach the continue
 * button, two text views and the logo without their own id lookups. Callers either inflate the
 * layout through inflate, which hands the new root to bind, or pass an already inflated root
 * straight to bind. bind resolves each child by id in a fixed order and either returns a fully
 * populated binding or throws for the first id it cannot find, so a returned instance never holds
 * a null field.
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

import com.dorrimex.android.common_ui.widgets.CommonButton;
import com.elnetia.android.gp.R;

public final class ConfirmAccountInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonButton continueButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleText;

  private ConfirmAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButton continueButton, @NonNull TextView contentText, @NonNull ImageView logo,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.contentText = contentText;
    this.logo = logo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while leaving attachment to the explicit addView below, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirm_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmAccountInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btn_continue;
      CommonButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // This id and the title id come from another R class, yet they are matched against the
      // inflated tree the same way as the app's own ids.
      id = com.appsflyer.R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though every lookup succeeded.
      return new ConfirmAccountInfoBinding((ConstraintLayout) rootView, continueButton,
          contentText, logo, titleText);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a
    // package:type/entry string, so a missing logo gives a message ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

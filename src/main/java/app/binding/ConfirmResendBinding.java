/*
 * Wraps a view tree whose root is a ScrollView and holds typed references to its title text,
 * message text, progress button and second text view. Those references are found once by ID, so
 * callers reach the views through the fields without searching the tree again. bind is the only
 * way to get an instance, because the constructor is private. It either returns a binding whose
 * four child fields are all non-null or throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class ConfirmResendBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView confirmTitle;

  @NonNull
  public final TextView noAddressContent;

  @NonNull
  public final ProgressButton resend;

  @NonNull
  public final TextView resendSecondView;

  private ConfirmResendBinding(@NonNull ScrollView rootView, @NonNull TextView confirmTitle,
      @NonNull TextView noAddressContent, @NonNull ProgressButton resend,
      @NonNull TextView resendSecondView) {
    this.rootView = rootView;
    this.confirmTitle = confirmTitle;
    this.noAddressContent = noAddressContent;
    this.resend = resend;
    this.resendSecondView = resendSecondView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The caller must have inflated the layout already. Nothing is attached or inflated here; bind
   * only looks up views inside rootView and checks that each one is present.
   */
  @NonNull
  public static ConfirmResendBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID whose
    // lookup failed. For example, if confirm_title is found but no_address_content is not, the
    // message reads "Missing required view with ID: <package>:id/no_address_content".
    int id;
    missingId: {
      id = R.id.confirm_title;
      TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
        break missingId;
      }

      id = R.id.no_address_content;
      TextView noAddressContent = ViewBindings.findChildViewById(rootView, id);
      if (noAddressContent == null) {
        break missingId;
      }

      id = R.id.resend;
      ProgressButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.resend_second_view;
      TextView resendSecondView = ViewBindings.findChildViewById(rootView, id);
      if (resendSecondView == null) {
        break missingId;
      }

      // This cast requires the root itself to be a ScrollView; any other root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new ConfirmResendBinding((ScrollView) rootView, confirmTitle, noAddressContent, resend,
          resendSecondView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

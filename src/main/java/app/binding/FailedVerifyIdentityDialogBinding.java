/*
 * Gives typed access to the views of the failed_verify_identity_shangxing_dialog layout, whose
 * root is a ConstraintLayout. The inflate methods create the view tree and pass it to bind. bind
 * fetches seven child views by id and reuses the root itself as the layout field. It fails with a
 * NullPointerException that names the first id it cannot find. Once all lookups pass, the private
 * constructor stores the references, so every field of a built binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.elnetia.android.widget.ProgressButton;

/** @noinspection unused*/
public final class FailedVerifyIdentityDialogBinding implements ViewBinding {

  /**
   * In this file R is com.appsflyer.R. The unqualified ids checkbox, content and title come from
   * that class, while the layout and the other ids are qualified with com.elnetia.android.gp.R.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView error;

  /**
   * The same object as rootView, not a separate child. bind assigns it by casting the root instead
   * of looking it up.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressButton next;

  @NonNull
  public final TextView sms;

  @NonNull
  public final TextView title;

  private FailedVerifyIdentityDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox,
      @NonNull ImageView close,
      @NonNull TextView content,
      @NonNull TextView error,
      @NonNull ConstraintLayout layout,
      @NonNull ProgressButton next,
      @NonNull TextView sms,
      @NonNull TextView title
  ) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.close = close;
    this.content = content;
    this.error = error;
    this.layout = layout;
    this.next = next;
    this.sms = sms;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FailedVerifyIdentityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedVerifyIdentityDialogBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot
  ) {
    // attachToRoot is passed as false here even when attaching is requested. The parent then only
    // supplies layout params, and the explicit add below does the attaching.
    View view = inflater.inflate(
        com.elnetia.android.gp.R.layout.failed_verify_identity_shangxing_dialog, root, false);
    // root must be non-null when attachToRoot is true, since addView is called on it before bind.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FailedVerifyIdentityDialogBinding bind(@NonNull View rootView) {

    // Holds the id currently being looked up, so the error path reports the first view that was
    // missing.
    int id;
    missingId:
    {
      id = R.id.checkbox;
      @Nullable
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.close;
      @Nullable
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      @Nullable
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.error;
      @Nullable
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // This cast happens in the middle of the sequence. A root that is not a ConstraintLayout
      // throws a ClassCastException here, before next, sms and title are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.elnetia.android.gp.R.id.next;
      @Nullable
      ProgressButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.sms;
      @Nullable
      TextView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.title;
      @Nullable
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FailedVerifyIdentityDialogBinding((ConstraintLayout) rootView, checkbox, close,
          content, error, layout, next, sms, title);
    }
    // Builds the resource name of the id that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

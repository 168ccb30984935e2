/*
 * Binds a layout made of an icon, title, tier and unverified texts, an arrow image, a warning dot
 * and a Barrier. Its root is typed as a plain View. inflate adds the layout's contents straight
 * into the caller's parent and then binds that parent, so getRoot returns the container passed in,
 * not a new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class IdVerificationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView go;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tier;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unverified;

  @NonNull
  public final ImageView warningDot;

  private IdVerificationViewBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ImageView goArrow, @NonNull ImageView icon, @NonNull TextView tier,
      @NonNull TextView title, @NonNull TextView unverified, @NonNull ImageView warningDot) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.go = goArrow;
    this.icon = icon;
    this.tier = tier;
    this.title = title;
    this.unverified = unverified;
    this.warningDot = warningDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdVerificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent fails here with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the two-argument inflate attaches the layout's views under parent, so
    // bind then searches parent itself, which now holds those views.
    inflater.inflate(R.layout.id_verification_view, parent);
    return bind(parent);
  }

  @NonNull
  public static IdVerificationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.go;
      ImageView goArrow = ViewBindings.findChildViewById(rootView, id);
      if (goArrow == null) {
        break missingId;
      }

      // The icon and title ids come from another package's R class, and matching is by integer id,
      // so the layout must use those exact ids.
      id = com.appsflyer.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tier;
      TextView tier = ViewBindings.findChildViewById(rootView, id);
      if (tier == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unverified;
      TextView unverified = ViewBindings.findChildViewById(rootView, id);
      if (unverified == null) {
        break missingId;
      }

      id = R.id.warning_dot;
      ImageView warningDot = ViewBindings.findChildViewById(rootView, id);
      if (warningDot == null) {
        break missingId;
      }

      // rootView is stored without a cast, which is why any View type works as the root here.
      return new IdVerificationViewBinding(rootView, barrier, goArrow, icon, tier, title, unverified,
          warningDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

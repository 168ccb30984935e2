/*
 * Wraps the views of the spr_cash_out_button_tab layout, a ConstraintLayout holding an ImageView
 * and a TextView, so callers can reach them as typed fields. Both inflate methods end in bind.
 * bind looks up each child by id, stops at the first one it cannot find and throws with that id's
 * resource name; otherwise it wraps both views together with the root.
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

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class CashOutButtonTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView title;

  private CashOutButtonTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView newIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.newIcon = newIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashOutButtonTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashOutButtonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the returned view the layout root rather than the
    // parent; with attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.spr_cash_out_button_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashOutButtonTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_icon;
      ImageView newIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CashOutButtonTabBinding((ConstraintLayout) rootView, newIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

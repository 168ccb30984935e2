/*
 * Binds the five required children of important_info_view: a Barrier, two AppCompat image views
 * and two text views inside a ConstraintLayout root. The only inflate overload inflates the
 * layout, optionally adds it to the parent and passes the root to bind. bind validates each child
 * in turn before the private constructor stores them, and callers with their own tree can call
 * bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class ImportantInfoBinding implements ViewBinding {
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * A Barrier is a layout helper rather than a visible widget, yet bind fails without it just as
   * it does for any other child.
   */
  public final Barrier iconBarrier;
  public final TextView importantInfoAction;
  public final androidx.appcompat.widget.AppCompatImageView importantInfoCustomIcon;
  public final androidx.appcompat.widget.AppCompatImageView importantInfoDefaultIcon;
  public final TextView importantInfoText;

  private ImportantInfoBinding(androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      Barrier iconBarrier, TextView importantInfoAction,
      androidx.appcompat.widget.AppCompatImageView importantInfoCustomIcon,
      androidx.appcompat.widget.AppCompatImageView importantInfoDefaultIcon,
      TextView importantInfoText) {
    this.rootLayout = rootLayout;
    this.iconBarrier = iconBarrier;
    this.importantInfoAction = importantInfoAction;
    this.importantInfoCustomIcon = importantInfoCustomIcon;
    this.importantInfoDefaultIcon = importantInfoDefaultIcon;
    this.importantInfoText = importantInfoText;
  }

  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * There is no overload without a parent; pass null with attachToParent false to inflate without
   * a container. Passing true with a null parent throws from addView.
   */
  public static ImportantInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.elnetia.android.gp.R.layout.important_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportantInfoBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The checks start here, so a layout lacking both icon_barrier and important_info_text
      // reports icon_barrier.
      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.important_info_action;
      TextView importantInfoAction = ViewBindings.findChildViewById(rootView, id);
      if (importantInfoAction == null) {
        break missingId;
      }

      id = R.id.important_info_custom_icon;
      // Both the custom and the default icon views must be present for bind to succeed.
      androidx.appcompat.widget.AppCompatImageView importantInfoCustomIcon = ViewBindings.findChildViewById(rootView, id);
      if (importantInfoCustomIcon == null) {
        break missingId;
      }

      id = R.id.important_info_default_icon;
      androidx.appcompat.widget.AppCompatImageView importantInfoDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (importantInfoDefaultIcon == null) {
        break missingId;
      }

      id = R.id.important_info_text;
      TextView importantInfoText = ViewBindings.findChildViewById(rootView, id);
      if (importantInfoText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, and this cast runs only after all five lookups
      // have succeeded.
      return new ImportantInfoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iconBarrier,
          importantInfoAction, importantInfoCustomIcon, importantInfoDefaultIcon, importantInfoText);
    }
    // A missing child surfaces as a NullPointerException whose message carries the resolved
    // resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

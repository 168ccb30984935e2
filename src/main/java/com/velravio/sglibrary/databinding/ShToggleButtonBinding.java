/*
 * Binds the sh_toggle_button layout, a LinearLayoutCompat root that also serves as the toggle
 * container, with off and on labels and a MaterialButton. The inflate overloads load the layout
 * and delegate to bind, which reuses the root for llToggle and looks up the three remaining
 * children by ID.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velravio.sglibrary.R;

public final class ShToggleButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Always the same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayoutCompat llToggle;

  @NonNull
  public final TextView offTextview;

  @NonNull
  public final TextView onTextview;

  @NonNull
  public final MaterialButton switchCircle;

  public ShToggleButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llToggle, @NonNull TextView offTextview,
      @NonNull TextView onTextview, @NonNull MaterialButton switchCircle) {
    this.rootView = rootView;
    this.llToggle = llToggle;
    this.offTextview = offTextview;
    this.onTextview = onTextview;
    this.switchCircle = switchCircle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root is returned directly; a true attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sh_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShToggleButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-ID check and without id having been assigned.
      LinearLayoutCompat llToggle = (LinearLayoutCompat) rootView;

      id = R.id.off_textview;
      TextView offTextview = ViewBindings.findChildViewById(rootView, id);
      if (offTextview == null) {
        break missingId;
      }

      id = R.id.on_textview;
      TextView onTextview = ViewBindings.findChildViewById(rootView, id);
      if (onTextview == null) {
        break missingId;
      }

      id = R.id.switch_circle;
      MaterialButton switchCircle = ViewBindings.findChildViewById(rootView, id);
      if (switchCircle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llToggle, after all three lookups succeeded.
      return new ShToggleButtonBinding((LinearLayoutCompat) rootView, llToggle, offTextview,
          onTextview, switchCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

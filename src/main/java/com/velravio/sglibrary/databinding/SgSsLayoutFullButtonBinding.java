/*
 * Binds the full-button layout, whose FullButtonLayout root holds one text view with the id
 * ss_full_button_text. Inflation goes through bind, which throws and names that id if the view is
 * absent. The celebration and stake bindings call bind directly on their included button view.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.FullButtonLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutFullButtonBinding implements ViewBinding {
  @NonNull
  public final FullButtonLayout rootView;

  @NonNull
  public final TextView ssFullButtonText;

  public SgSsLayoutFullButtonBinding(@NonNull FullButtonLayout rootView,
      @NonNull TextView ssFullButtonText) {
    this.rootView = rootView;
    this.ssFullButtonText = ssFullButtonText;
  }

  @Override
  @NonNull
  public FullButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutFullButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutFullButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters here. Attaching happens below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sg_ss_layout_full_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutFullButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // There is only one lookup, so a break always means that ss_full_button_text was not found
    // under the root.
    missingId: {
      id = R.id.ss_full_button_text;
      TextView ssFullButtonText = ViewBindings.findChildViewById(rootView, id);
      if (ssFullButtonText == null) {
        break missingId;
      }

      // A root of any class other than FullButtonLayout makes this cast throw ClassCastException.
      return new SgSsLayoutFullButtonBinding((FullButtonLayout) rootView, ssFullButtonText);
    }
    // The numeric id is turned into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

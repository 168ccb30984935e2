/*
 * Wraps a layout whose top view is itself a TextView, so binding needs no child lookups and the
 * root is the only view it holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

public final class SprPreMatchEventTypeTabBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private SprPreMatchEventTypeTabBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SprPreMatchEventTypeTabBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a TextView.
    return new SprPreMatchEventTypeTabBinding((TextView) rootView);
  }

  @NonNull
  public static SprPreMatchEventTypeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SprPreMatchEventTypeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. The parent only supplies LayoutParams, and attaching
    // happens on the next line when requested.
    View root = inflater.inflate(R.layout.spr_pre_match_event_type_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

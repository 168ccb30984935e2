/*
 * Wraps the FrameLayout root of the activity_otp_agent layout and exposes no child views, so
 * binding reduces to a null check and a cast. The one-argument inflate delegates with no parent
 * and no attachment. Both inflate paths end in bind on the new root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class OtpAgentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OtpAgentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpAgentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a parent, and attachToParent
    // false skips the addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_otp_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpAgentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a FrameLayout; any other root class throws
    // ClassCastException.
    return new OtpAgentBinding((FrameLayout) rootView);
  }
}

/*
 * Holds the root RelativeLayout of the restriction screen and its single required loading view.
 * The inflate overloads create the layout, optionally attach it, and pass the root to bind. bind
 * throws if the loading view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class RestrictionActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingView loading;

  private RestrictionActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestrictionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestrictionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the new root view is returned, and any attachment is
    // done separately. With attachToParent true, parent must be non-null, or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_restriction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestrictionActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other type throws ClassCastException.
      return new RestrictionActivityBinding((RelativeLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

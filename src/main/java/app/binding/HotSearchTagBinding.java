/*
 * Binds a layout whose root is itself a TextView, so there are no children to look up. inflate
 * builds the view from spr_hot_search_tag and hands it to bind, which rejects null and casts the
 * view.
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

public final class HotSearchTagBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private HotSearchTagBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static HotSearchTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HotSearchTagBinding((TextView) rootView);
  }

  @NonNull
  public static HotSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotSearchTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new view itself rather than parent, and bind needs
    // that view; parent still supplies layout params, and addView attaches the view only when
    // asked.
    View root = inflater.inflate(R.layout.spr_hot_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

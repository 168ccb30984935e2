/*
 * Holds the spr_single_select_popup_view layout, whose root is itself the RecyclerView. The holder
 * has no child fields, and getRoot gives the list directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for spr_single_select_popup_view.xml
 */
public final class SingleSelectPopupBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private SingleSelectPopupBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spr_single_select_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectPopupBinding bind(@NonNull View rootView) {
    // There are no children to look up here, so the only checks are this null test and the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a RecyclerView.
    return new SingleSelectPopupBinding((RecyclerView) rootView);
  }
}

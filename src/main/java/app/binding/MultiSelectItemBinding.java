/*
 * Wraps a layout whose root view is itself a CheckBox, with no child lookups. inflate creates that
 * view and bind casts it to the binding's root type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/**
 * View binding for R.layout.spr_multi_select_item_view.
 */
public final class MultiSelectItemBinding implements ViewBinding {
  @NonNull
  private final CheckBox root;

  private MultiSelectItemBinding(@NonNull CheckBox root) {
    this.root = root;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return root;
  }

  @NonNull
  public static MultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout params. The view is
    // added below when requested, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.spr_multi_select_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectItemBinding bind(@NonNull View rootView) {
    // Explicit check, so a null argument fails here with the message rootView rather than at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MultiSelectItemBinding((CheckBox) rootView);
  }
}

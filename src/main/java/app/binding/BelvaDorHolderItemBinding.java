package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

/**
 * Holds the views of quick_market_holder_item. Instances only come from bind, which throws before
 * construction if the child lookup fails, so belvaDorName is never null.
 */
public final class BelvaDorHolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView belvaDorName;

  private BelvaDorHolderItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView belvaDorName) {
    this.root = root;
    this.belvaDorName = belvaDorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a ConstraintLayout or the cast below throws ClassCastException. A missing
   * quick_market_name child ends in a NullPointerException naming that id.
   */
  @NonNull
  public static BelvaDorHolderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.quick_market_name;
      AppCompatTextView belvaDorName = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorName == null) {
        break missingId;
      }

      return new BelvaDorHolderItemBinding((ConstraintLayout) rootView, belvaDorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BelvaDorHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent build layout params for the root.
    View root = inflater.inflate(R.layout.quick_market_holder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps a ConstraintLayout root and its single TextView child. Instances come only from bind,
 * which finds the child by id and throws a NullPointerException naming the id if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class CategoryTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView categoryText;

  private CategoryTextBinding(@NonNull ConstraintLayout root, @NonNull TextView categoryText) {
    this.root = root;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Uses the same labeled-block pattern as the larger bindings but with one lookup; the root is
   * cast to ConstraintLayout, so another root type throws a ClassCastException.
   */
  @NonNull
  public static CategoryTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      return new CategoryTextBinding((ConstraintLayout) rootView, categoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

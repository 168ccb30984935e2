/*
 * Binds one row of a dropdown list that has a ConstraintLayout root, an image and a text view.
 * inflate builds the row detached, can attach it to the parent, and then calls bind. bind either
 * returns both views or throws an error naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class SearchableDropdownPopupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id img_flag, so search the layout for that id rather than for the field name.
   */
  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView item;

  private SearchableDropdownPopupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView flagImage, @NonNull TextView item) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableDropdownPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned root is the row's own ConstraintLayout; parent, if given,
    // only supplies its layout parameters.
    View root = inflater.inflate(R.layout.searchable_dropdown_popup_item, parent, false);
    // attachToParent true needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableDropdownPopupItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      id = R.id.img_flag;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded; the cast throws if the row's root is not a
      // ConstraintLayout.
      return new SearchableDropdownPopupItemBinding((ConstraintLayout) rootView, flagImage, item);
    }
    // If img_flag is the missing view, the message names it even when item is also absent, because
    // img_flag is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a filter row layout: a container, its label and two circular image views under a
 * ConstraintLayout root. bind resolves the four children in order and returns the holder, or
 * throws with the resource name of the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.CircleImageView;
import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final CircleImageView selectGlobal;

  @NonNull
  public final CircleImageView selectInfo;

  private FilterSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout filterContainer, @NonNull TextView filterText,
      @NonNull CircleImageView selectGlobal, @NonNull CircleImageView selectInfo) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.filterText = filterText;
    this.selectGlobal = selectGlobal;
    this.selectInfo = selectInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If filter_container is present but filter_tv is absent, the walk breaks at the second step
   * with id still equal to R.id.filter_tv, and the exception names that id. select_global and
   * select_info are then never searched.
   */
  @NonNull
  public static FilterSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_tv;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.select_global;
      CircleImageView selectGlobal = ViewBindings.findChildViewById(rootView, id);
      if (selectGlobal == null) {
        break missingId;
      }

      id = R.id.select_info;
      CircleImageView selectInfo = ViewBindings.findChildViewById(rootView, id);
      if (selectInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FilterSelectItemBinding((ConstraintLayout) rootView, filterContainer, filterText,
          selectGlobal, selectInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

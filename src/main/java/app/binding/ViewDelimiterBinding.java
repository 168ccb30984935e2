/*
 * Binds a ConstraintLayout root that holds a single plain View found by id. With only one child,
 * bind checks it directly, without a labeled block, and throws naming its resource if it is
 * absent. No inflate method is offered, so callers bind a view that already exists.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class ViewDelimiterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewDelimiter;

  private ViewDelimiterBinding(@NonNull ConstraintLayout rootView, @NonNull View viewDelimiter) {
    this.rootView = rootView;
    this.viewDelimiter = viewDelimiter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDelimiterBinding bind(@NonNull View rootView) {
    int id = R.id.view_delimiter;
    View viewDelimiter = ViewBindings.findChildViewById(rootView, id);
    if (viewDelimiter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens only after the child check has passed.
    return new ViewDelimiterBinding((ConstraintLayout) rootView, viewDelimiter);
  }
}

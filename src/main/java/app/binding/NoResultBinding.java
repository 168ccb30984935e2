/*
 * Binds the no-result layout, a LinearLayout root holding one AppCompatTextView title that bind
 * finds by id and keeps in a public field. No inflate method is offered, so callers bind a view
 * they inflated themselves.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.elnetia.android.gp.R;

public final class NoResultBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView mmNoResultTitle;

  private NoResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView mmNoResultTitle) {
    this.rootView = rootView;
    this.mmNoResultTitle = mmNoResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultBinding bind(@NonNull View rootView) {
      AppCompatTextView mmNoResultTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mm_no_result_title);
      // With only one child there is no labeled block; a missing title throws at once, naming the
      // id in package:type/entry form.
      if (mmNoResultTitle == null) {
          String resourceName = rootView.getResources().getResourceName(R.id.mm_no_result_title);
          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

    return new NoResultBinding((LinearLayout) rootView, mmNoResultTitle);
  }
}

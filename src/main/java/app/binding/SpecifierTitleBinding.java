/*
 * Gives typed access to the views of a title bar built around a spinner, a row of four title text
 * views, a background view and an anchor space, all inside a RelativeLayout root. There is no
 * inflate method, so the caller must supply a view that is already inflated and pass it to bind.
 * bind resolves each child by ID in a fixed order and returns a binding only when every lookup
 * succeeds; the first missing ID ends the search with an exception.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.ListenableSpinner;

public final class SpecifierTitleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final ListenableSpinner specifierSpinner;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final View titleBg;

  private SpecifierTitleBinding(@NonNull RelativeLayout rootView, @NonNull Space anchor,
      @NonNull ListenableSpinner specifierSpinner, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
      @NonNull View titleBg) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.specifierSpinner = specifierSpinner;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecifierTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so when a break leaves this block the error
    // path can report exactly which view was absent; later IDs are never checked once one fails.
    missingId: {
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.specifier_spinner;
      // The spinner is a project widget class; if the view under this ID is of another class, the
      // typed assignment throws ClassCastException rather than returning null.
      ListenableSpinner specifierSpinner = ViewBindings.findChildViewById(rootView, id);
      if (specifierSpinner == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of another class fails here even when all seven
      // children were found.
      return new SpecifierTitleBinding((RelativeLayout) rootView, anchor, specifierSpinner, title1,
          title2, title3, title4, titleBg);
    }
    // Reached only through a break, so the message always names the first required view missing
    // from the hierarchy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

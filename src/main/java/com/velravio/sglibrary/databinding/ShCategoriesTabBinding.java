/*
 * Wraps one inflated tab layout so callers reach its seven child views through final fields
 * instead of repeated lookups. inflate builds the view tree and passes its root to bind. bind
 * resolves every id, checks that each is present, casts it and then calls the private constructor,
 * which is the only place the fields are set.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding of R.layout.sh_categories_tab: Sporty Hero's bet kinds (classic, over/under, range), the side bets marked new. */
public final class ShCategoriesTabBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView clasicButton;
  @NonNull public final TextView ouButton;
  @NonNull public final TextView rangeButton;
  @NonNull public final TextView ouNewImage;
  @NonNull public final TextView rangeNewImage;
  @NonNull public final View ouNewLine;
  @NonNull public final View rangeNewLine;

  private ShCategoriesTabBinding(@NonNull LinearLayout rootView, @NonNull TextView clasicButton,
      @NonNull TextView ouButton, @NonNull TextView rangeButton, @NonNull TextView ouNewImage,
      @NonNull TextView rangeNewImage, @NonNull View ouNewLine, @NonNull View rangeNewLine) {
    this.rootView = rootView;
    this.clasicButton = clasicButton;
    this.ouButton = ouButton;
    this.rangeButton = rangeButton;
    this.ouNewImage = ouNewImage;
    this.rangeNewImage = rangeNewImage;
    this.ouNewLine = ouNewLine;
    this.rangeNewLine = rangeNewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShCategoriesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. The view is
    // added by hand below, so bind always receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.sh_categories_tab, parent, false);
    if (attachToParent) {
      // When attachToParent is true but parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShCategoriesTabBinding bind(@NonNull View rootView) {
    // Position matters here: index i in this array becomes views[i] in the constructor call. Ids 0
    // to 4 are cast to TextView and ids 5 and 6 stay plain Views, so reordering one list without
    // the other misassigns or miscasts fields.
    int[] ids = {R.id.clasic_button, R.id.ou_button, R.id.range_button, R.id.ou_new_image,
        R.id.range_new_image, R.id.ou_new_line, R.id.range_new_line};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Only rootView's descendants are searched, not rootView itself, and a root that is not a
      // ViewGroup finds nothing.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Fails on the first missing id. If ou_button is absent, the message names ou_button and
        // the ids after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Throws ClassCastException if the root is not a LinearLayout, or if any of the first five ids
    // belongs to a view that is not a TextView.
    return new ShCategoriesTabBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4], views[5], views[6]);
  }
}

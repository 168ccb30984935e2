/*
 * Binds the dialog_gif layout, a ScrollView holding an EditText with its container, a LinearLayout
 * with id clear, a TextView and a RecyclerView. inflate builds the tree and calls bind. bind looks
 * up the five children by id and either returns a binding holding all of them or throws naming the
 * first one absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class DialogGifBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout clear;

  @NonNull
  public final TextView errorLayout;

  @NonNull
  public final RecyclerView gifList;

  @NonNull
  public final EditText searchGif;

  @NonNull
  public final LinearLayout searchGifLayout;

  public DialogGifBinding(@NonNull ScrollView rootView, @NonNull LinearLayout clear,
      @NonNull TextView errorLayout, @NonNull RecyclerView gifList, @NonNull EditText searchGif,
      @NonNull LinearLayout searchGifLayout) {
    this.rootView = rootView;
    this.clear = clear;
    this.errorLayout = errorLayout;
    this.gifList = gifList;
    this.searchGif = searchGif;
    this.searchGifLayout = searchGifLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; the root is inflated detached and added by hand when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DialogGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGifBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it at the failing view's id. With clear and
    // error_layout present but gif_list absent, the message names gif_list and the two search
    // views are never checked.
    int id;
    missingId: {
      id = R.id.clear;
      LinearLayout clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.error_layout;
      TextView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.gif_list;
      RecyclerView gifList = ViewBindings.findChildViewById(rootView, id);
      if (gifList == null) {
        break missingId;
      }

      id = R.id.search_gif;
      EditText searchGif = ViewBindings.findChildViewById(rootView, id);
      if (searchGif == null) {
        break missingId;
      }

      id = R.id.search_gif_layout;
      LinearLayout searchGifLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchGifLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException even after all five
      // lookups succeed.
      return new DialogGifBinding((ScrollView) rootView, clear, errorLayout, gifList, searchGif,
          searchGifLayout);
    }
    // Every missing id takes the same failure path: a resource name lookup, then a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

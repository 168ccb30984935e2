/*
 * Binds the gif_item layout, whose LinearLayout root holds one ImageView with ID gif_item.
 * Inflation hands the tree to bind, which resolves that child and casts the root. Without the
 * child it throws a NullPointerException naming the ID.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GifItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView gifItem;

  public GifItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gifItem) {
    this.rootView = rootView;
    this.gifItem = gifItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gif_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is always gif_item whenever the error path is reached.
      id = R.id.gif_item;
      ImageView gifItem = ViewBindings.findChildViewById(rootView, id);
      if (gifItem == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new GifItemBinding((LinearLayout) rootView, gifItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sg_rut_loading_item layout: a FrameLayout root with two TextViews (empty, failed) and
 * a ProgressBar (progress). All three sit in the same root, so one binding gives a caller access
 * to each of them. inflate builds the tree, and bind finds all three children or throws naming the
 * first one absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutLoadingItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView failed;

  @NonNull
  public final ProgressBar progress;

  public SgRutLoadingItemBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull TextView failed, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.empty = empty;
    this.failed = failed;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but attaching waits for addView so the
    // inflated root, not parent, is bound. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.sg_rut_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutLoadingItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Order here is empty, failed, then progress, and it decides which id is reported when several
    // are missing. For example, if failed and progress are both absent, the message names failed.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.failed;
      TextView failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The three children are passed in the same order as
      // the constructor parameters.
      return new SgRutLoadingItemBinding((FrameLayout) rootView, empty, failed, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

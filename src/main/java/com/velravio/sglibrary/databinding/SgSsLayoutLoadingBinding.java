/*
 * Binds the loading layout, whose LoadingLayout root holds a ProgressBar with the id lottie_view.
 * Inflation passes the root to bind, which throws and names lottie_view if that view is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.LoadingLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutLoadingBinding implements ViewBinding {
  @NonNull
  public final LoadingLayout rootView;

  /**
   * The view found under lottie_view is assigned to a ProgressBar, so any other class there fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ProgressBar lottieView;

  public SgSsLayoutLoadingBinding(@NonNull LoadingLayout rootView,
      @NonNull ProgressBar lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public LoadingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_ss_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // With a single lookup, a break can only mean that lottie_view is missing.
    missingId: {
      id = R.id.lottie_view;
      ProgressBar lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The root must be a LoadingLayout for this cast to succeed.
      return new SgSsLayoutLoadingBinding((LoadingLayout) rootView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

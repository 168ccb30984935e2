/*
 * Wraps a layout whose root is itself a LoadingView. inflate creates that layout, and bind wraps a
 * root view that already exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class HighlightLoadingBinding implements ViewBinding {
  @NonNull
  private final LoadingView rootView;

  @NonNull
  public final LoadingView loadingView;

  private HighlightLoadingBinding(@NonNull LoadingView rootView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent supplies layout params without receiving
    // the view; addView below adds it only when the caller asks.
    View root = inflater.inflate(R.layout.spr_highlight_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the loading view itself, so loadingView and rootView hold the same object; a
    // root of any other class fails this cast with ClassCastException.
    LoadingView loadingView = (LoadingView) rootView;

    return new HighlightLoadingBinding((LoadingView) rootView, loadingView);
  }
}

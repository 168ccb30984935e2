/*
 * Binds a list footer layout that has a FrameLayout root, a divider view, a load-more label and a
 * progress bar. inflate builds the footer detached, can attach it to the parent, and then calls
 * bind. bind either returns all three views or throws an error naming the first id it could not
 * find.
 */
package app.binding;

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

import com.elnetia.android.gp.R;

public final class SprPreMatchLoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id diver_line and typed as a plain View; search the layout for that exact id.
   */
  @NonNull
  public final View divider;

  /**
   * loadMore and loadingProgress are separate views; the code here only binds them and does not
   * show or hide either one.
   */
  @NonNull
  public final TextView loadMore;

  @NonNull
  public final ProgressBar loadingProgress;

  private SprPreMatchLoadMoreItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView loadMore, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.divider = divider;
    this.loadMore = loadMore;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprPreMatchLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned root is the footer's own FrameLayout; parent, if given,
    // only resolves its layout parameters.
    View root = inflater.inflate(R.layout.spr_pre_match_load_more_item, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SprPreMatchLoadMoreItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      // Order follows the id names alphabetically: diver_line, results_load_more, then
      // results_loading_progress, since the underscore sorts before the letter i.
      id = R.id.diver_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.results_load_more;
      TextView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.results_loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Reached only after all three lookups have succeeded; the cast throws if the root is not a
      // FrameLayout.
      return new SprPreMatchLoadMoreItemBinding((FrameLayout) rootView, divider, loadMore,
          loadingProgress);
    }
    // id keeps the value from the failed step; for example, a missing progress bar is reported by
    // the full resource name of results_loading_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

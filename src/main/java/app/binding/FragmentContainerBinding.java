/*
 * Binds a layout whose ConstraintLayout root holds a FragmentContainerView and a LoadingView. bind
 * looks up both by id and throws, naming the missing id's resource, if either one is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final LoadingView loadingView;

  private FragmentContainerBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView container, @NonNull LoadingView loadingView) {
    this.root = root;
    this.container = container;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks container before loading_view, so if both are absent the message names container. The
   * cast of rootView to ConstraintLayout happens only after both lookups succeed.
   */
  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentContainerBinding((ConstraintLayout) rootView, container, loadingView);
    }
    // id holds whichever lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

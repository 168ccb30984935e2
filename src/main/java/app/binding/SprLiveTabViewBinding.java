/*
 * Binds a tab layout that has a ConstraintLayout root, an icon, a name label and a label for an
 * event count. Both inflate methods build the tree detached, can attach it, and then call bind.
 * bind checks the three ids in order and either returns a binding with all of them or throws an
 * error naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class SprLiveTabViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shown as a TextView, so a count must be turned into text before it is set here.
   */
  @NonNull
  public final TextView tabEventSize;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabName;

  private SprLiveTabViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabEventSize,
      @NonNull ImageView tabIcon, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabEventSize = tabEventSize;
    this.tabIcon = tabIcon;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprLiveTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout parameters are not resolved; they
    // must be set by the code that later adds the tab view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SprLiveTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned root is the tab's own ConstraintLayout
    // and not the parent.
    View root = inflater.inflate(R.layout.spr_live_tab_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SprLiveTabViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      // The ids are checked alphabetically (tab_event_size, tab_icon, tab_name), so if all three
      // are missing the error names tab_event_size.
      id = R.id.tab_event_size;
      TextView tabEventSize = ViewBindings.findChildViewById(rootView, id);
      if (tabEventSize == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_name;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      // Reached only after all three lookups have succeeded; the cast throws if the root is not a
      // ConstraintLayout.
      return new SprLiveTabViewBinding((ConstraintLayout) rootView, tabEventSize, tabIcon, tabName);
    }
    // getResourceName converts the id from the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

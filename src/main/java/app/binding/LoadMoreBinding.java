/*
 * Binds a load-more row whose LinearLayout root holds a hint TextView and a ProgressBar. inflate
 * builds the row from its layout, optionally adds it to parent, and hands the root to bind. bind
 * finds both children or throws an exception that names the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class LoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressBar progress;

  private LoadMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.hint = hint;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards gives the same attached result as letting the
    // inflater attach, while inflate still gets the row's own root back rather than parent.
    View root = inflater.inflate(R.layout.tx_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // hint is checked before progress, so if both are absent the message names hint.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast only after both children have been
      // found.
      return new LoadMoreBinding((LinearLayout) rootView, hint, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

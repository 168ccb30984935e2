/*
 * Binds a ConstraintLayout-rooted item that has a title and a content text view. Child ids come
 * from the imported R class, while inflate names the layout through the app's R class in full.
 * bind checks content first, then title, and throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;

public final class VerifiedInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private VerifiedInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both children were found; the root is cast to ConstraintLayout at this
      // point.
      return new VerifiedInfoItemBinding((ConstraintLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VerifiedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true it is added to parent afterwards, and bind
    // always receives the new root.
    View root = inflater.inflate(com.elnetia.android.gp.R.layout.verified_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return VerifiedInfoItemBinding.bind(root);
  }
}

/*
 * Binds the two text views of layout_exclusive_offers, which is inflated straight into a parent
 * that the caller must supply; that parent then serves as the binding's root. bind also works on
 * any view whose descendants include both IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class ExclusiveOffersBinding implements ViewBinding {
  private final View rootView;

  public final TextView quickContent;

  public final TextView title;

  private ExclusiveOffersBinding(View rootView, TextView quickContent, TextView title) {
    this.rootView = rootView;
    this.quickContent = quickContent;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ExclusiveOffersBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is mandatory because the layout is attached during inflation, so null is rejected
    // here with an NPE whose message is just the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.elnetia.android.gp.R.layout.layout_exclusive_offers, parent);
    // Because bind receives the parent rather than an inflated root, the lookups cover all of the
    // parent's children, including any that were already there.
    return bind(parent);
  }

  public static ExclusiveOffersBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.quick_content;
      TextView quickContent = ViewBindings.findChildViewById(rootView, id);
      if (quickContent == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ExclusiveOffersBinding(rootView, quickContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the kyc_activity layout, whose root must be a ConstraintLayout, to its single WebView
 * child. bind throws, naming the id, when the WebView is absent, and the inflate overloads build
 * the tree before binding it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KycActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final WebView webView;

  private KycActivityBinding(ConstraintLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KycActivityBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the missing view.
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when the
      // WebView was found.
      return new KycActivityBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  public static KycActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KycActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached so that the inflated root, not parent, is what gets bound; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.kyc_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the spr_live_section_header layout, a ConstraintLayout root holding a boost sign image and
 * a title checkbox. It checks that both views exist before building the binding and otherwise
 * throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveSectionHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView boostSign;

  public final AppCompatCheckBox titleCheckBox;

  private LiveSectionHeaderBinding(ConstraintLayout rootView, ImageView boostSign,
      AppCompatCheckBox titleCheckBox) {
    this.rootView = rootView;
    this.boostSign = boostSign;
    this.titleCheckBox = titleCheckBox;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LiveSectionHeaderBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.boost_sign;
      ImageView boostSign = ViewBindings.findChildViewById(rootView, id);
      if (boostSign == null) {
        break missingId;
      }

      // The title id is read from com.appsflyer.R rather than the app's own R class, so the lookup
      // succeeds only if the inflated layout carries that same id value.
      id = com.appsflyer.R.id.title;
      AppCompatCheckBox titleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckBox == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast still requires the root to be a ConstraintLayout.
      return new LiveSectionHeaderBinding((ConstraintLayout) rootView, boostSign, titleCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LiveSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters; when attachToParent is true
    // parent must be non-null, and the binding's root is the inflated view, not parent.
    View root = inflater.inflate(R.layout.spr_live_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

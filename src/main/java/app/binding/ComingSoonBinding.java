/*
 * Holds typed references to a ConstraintLayout root and its three required children, a title, a
 * content text and an icon, so callers read fields instead of repeating view lookups. The only way
 * to get an instance is bind. It looks each child up under an already inflated root and either
 * returns a filled binding or throws, so no half-filled binding can exist.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class ComingSoonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comingSoonContent;

  @NonNull
  public final AppCompatImageView comingSoonIcon;

  @NonNull
  public final TextView comingSoonTitle;

  private ComingSoonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comingSoonContent, @NonNull AppCompatImageView comingSoonIcon,
      @NonNull TextView comingSoonTitle) {
    this.rootView = rootView;
    this.comingSoonContent = comingSoonContent;
    this.comingSoonIcon = comingSoonIcon;
    this.comingSoonTitle = comingSoonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComingSoonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when any lookup breaks out of this block, id still names
    // the view that was missing and the message below reports exactly that one.
    missingId: {
      id = R.id.coming_soon_content;
      TextView comingSoonContent = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonContent == null) {
        break missingId;
      }

      id = R.id.coming_soon_icon;
      AppCompatImageView comingSoonIcon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonIcon == null) {
        break missingId;
      }

      id = R.id.coming_soon_title;
      TextView comingSoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonTitle == null) {
        break missingId;
      }

      return new ComingSoonBinding((ConstraintLayout) rootView, comingSoonContent, comingSoonIcon,
          comingSoonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

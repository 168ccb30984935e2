/*
 * Holds typed references to the icons, label and guideline of an icon-and-text row. inflate adds
 * the layout's views straight into the given parent and then binds the parent itself, so the
 * binding's root is that parent rather than a view of its own. bind finds five children by id and
 * throws a NullPointerException naming the first one that is missing.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import app.resources.misc.LayoutIds;
import app.resources.misc.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate passes the parent here and no cast is made.
   */
  @NonNull private final View rootView;

  @NonNull public final AppCompatImageView leadingIcon;

  @NonNull public final TextView label;

  @NonNull public final Guideline guideline;

  @NonNull public final AppCompatImageView startIcon;

  @NonNull public final AppCompatImageView trailingIcon;

  private IconTextBinding(@NonNull View rootView, @NonNull AppCompatImageView leadingIcon,
      @NonNull TextView label, @NonNull Guideline guideline,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView trailingIcon) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.label = label;
    this.guideline = guideline;
    this.startIcon = startIcon;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected explicitly
    // with the name of the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(LayoutIds.iconText, parent);
    // Binding the parent means the children are looked up among the parent's views, not in a
    // separate inflated root.
    return bind(parent);
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = ViewIds.leadingIcon;
      AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.startIcon;
      AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ViewIds.trailingIcon;
      AppCompatImageView trailingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View is accepted as the root here.
      return new IconTextBinding(rootView, leadingIcon, label, guideline, startIcon,
          trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the featured tab item layout: three guidelines, an image and a title, under a
 * ConstraintLayout root. inflate creates the views unattached, attaches them to the parent only on
 * request, then calls bind. bind checks each id in turn and throws on the first one missing. A
 * returned binding therefore always holds all five views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeaturedTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are real child views, so they are looked up like any other. Taking one out of the
   * layout makes bind fail even though nothing is drawn for it.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final AppCompatImageView imgSim;

  @NonNull
  public final TextView title;

  private FeaturedTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull Guideline guideTop,
      @NonNull AppCompatImageView imgSim, @NonNull TextView title) {
    this.rootView = rootView;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideTop = guideTop;
    this.imgSim = imgSim;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the item root rather than the parent, so bind searches
    // and casts the right view.
    View root = inflater.inflate(R.layout.featured_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedTabItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The ids are checked alphabetically, and the first absent one is the id put in the
      // exception.
      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.img_sim;
      AppCompatImageView imgSim = ViewBindings.findChildViewById(rootView, id);
      if (imgSim == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups have passed.
      return new FeaturedTabItemBinding((ConstraintLayout) rootView, guideLeft, guideRight,
          guideTop, imgSim, title);
    }
    // Only the failing id from the labeled block reaches this point. Its resource name makes the
    // error point at the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the spr_comment_selection_country layout under a
 * ConstraintLayout root: two containers, each with a check image, plus a global image, a
 * CircleImageView, a guideline and a title. inflate builds the view tree from the layout resource,
 * optionally adds it to the parent, and then hands the new root to bind. bind resolves all eight
 * children before it calls the private constructor. Because every field is final and set only
 * there, a binding either holds every view or is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dorrimex.android.common_ui.widgets.CircleImageView;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountrySelectionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it is given to that type, so a root of
   * another class fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView allCountryCheckImg;

  @NonNull
  public final ConstraintLayout allCountryContainer;

  @NonNull
  public final ImageView globalImg;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final ImageView myCountryCheckImg;

  @NonNull
  public final ConstraintLayout myCountryContainer;

  @NonNull
  public final CircleImageView myCountryImg;

  @NonNull
  public final TextView title;

  private CountrySelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allCountryCheckImg, @NonNull ConstraintLayout allCountryContainer,
      @NonNull ImageView globalImg, @NonNull Guideline guidelineBegin,
      @NonNull ImageView myCountryCheckImg, @NonNull ConstraintLayout myCountryContainer,
      @NonNull CircleImageView myCountryImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.allCountryCheckImg = allCountryCheckImg;
    this.allCountryContainer = allCountryContainer;
    this.globalImg = globalImg;
    this.guidelineBegin = guidelineBegin;
    this.myCountryCheckImg = myCountryCheckImg;
    this.myCountryContainer = myCountryContainer;
    this.myCountryImg = myCountryImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams for the
    // parent's type without adding the view, so callers that attach views themselves can pass
    // false.
    View root = inflater.inflate(R.layout.spr_comment_selection_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root, not the parent, is bound, so lookups search only the new tree.
    return bind(root);
  }

  @NonNull
  public static CountrySelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is reassigned just before each lookup, so when a break leaves the block it still holds
      // the ID of the view that was not found, and the message after the block names that view.
      id = R.id.all_country_check_img;
      ImageView allCountryCheckImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (allCountryCheckImg == null) {
        break missingId;
      }

      id = R.id.all_country_container;
      ConstraintLayout allCountryContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (allCountryContainer == null) {
        break missingId;
      }

      id = R.id.global;
      ImageView globalImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (globalImg == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.my_country_check_img;
      ImageView myCountryCheckImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myCountryCheckImg == null) {
        break missingId;
      }

      id = R.id.my_country_container;
      ConstraintLayout myCountryContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (myCountryContainer == null) {
        break missingId;
      }

      id = R.id.my_country_img;
      CircleImageView myCountryImg = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (myCountryImg == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast of the root matches the
      // type of the rootView field.
      return new CountrySelectionBinding((ConstraintLayout) rootView, allCountryCheckImg,
          allCountryContainer, globalImg, guidelineBegin, myCountryCheckImg, myCountryContainer,
          myCountryImg, title);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; an ID
    // with no resource behind it would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

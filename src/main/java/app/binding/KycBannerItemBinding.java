/*
 * Binds a banner item layout whose root is a ConstraintLayout. The item holds a background view, a
 * guideline, two icons and two text views. inflate builds the tree detached, can attach it to the
 * parent afterwards, and then calls bind. bind checks the six ids in order and either returns a
 * binding with all of them or throws an error naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class KycBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id bg and typed as a plain View, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View background;

  /**
   * A ConstraintLayout Guideline is used only to position other views, but a missing guideline
   * still makes bind throw.
   */
  @NonNull
  public final Guideline guide;

  /**
   * tierIcon and tierStatusIcon are separate image views with separate ids; the status icon is
   * looked up after the status text.
   */
  @NonNull
  public final AppCompatImageView tierIcon;

  @NonNull
  public final TextView tierStatus;

  @NonNull
  public final AppCompatImageView tierStatusIcon;

  @NonNull
  public final TextView tierTitle;

  private KycBannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull Guideline guide, @NonNull AppCompatImageView tierIcon, @NonNull TextView tierStatus,
      @NonNull AppCompatImageView tierStatusIcon, @NonNull TextView tierTitle) {
    this.rootView = rootView;
    this.background = background;
    this.guide = guide;
    this.tierIcon = tierIcon;
    this.tierStatus = tierStatus;
    this.tierStatusIcon = tierStatusIcon;
    this.tierTitle = tierTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own ConstraintLayout; the
    // parent, if given, only resolves its layout parameters.
    View root = inflater.inflate(R.layout.kyc_banner_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycBannerItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error then names.
    int id;
    missingId: {
      // Lookups follow alphabetical id order (bg, guide, then the tier_ ids), so if both bg and
      // tier_title are missing the error names bg.
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.tier_icon;
      AppCompatImageView tierIcon = ViewBindings.findChildViewById(rootView, id);
      if (tierIcon == null) {
        break missingId;
      }

      id = R.id.tier_status;
      TextView tierStatus = ViewBindings.findChildViewById(rootView, id);
      if (tierStatus == null) {
        break missingId;
      }

      id = R.id.tier_status_icon;
      AppCompatImageView tierStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (tierStatusIcon == null) {
        break missingId;
      }

      id = R.id.tier_title;
      TextView tierTitle = ViewBindings.findChildViewById(rootView, id);
      if (tierTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups have succeeded; the cast throws if the root is not a
      // ConstraintLayout.
      return new KycBannerItemBinding((ConstraintLayout) rootView, background, guide, tierIcon,
          tierStatus, tierStatusIcon, tierTitle);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into a readable
    // name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

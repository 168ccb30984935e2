/*
 * Binds a banner made of an indicator container and a ViewPager2 whose views go straight into a
 * caller's parent. inflate adds the layout's children to that parent and binds with the parent as
 * root, so getRoot returns the parent the caller passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KycBannerLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View because the root is whatever parent the caller supplied, not a type fixed
   * here.
   */
  private final View rootView;

  public final FrameLayout kycIndicatorContainer;

  public final ViewPager2 viewPager;

  private KycBannerLayoutBinding(View rootView,
      FrameLayout kycIndicatorContainer, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.kycIndicatorContainer = kycIndicatorContainer;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static KycBannerLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kyc_indicator_container;
      FrameLayout kycIndicatorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (kycIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new KycBannerLayoutBinding(rootView, kycIndicatorContainer, viewPager);
    }
    // Reached only through a break, when id still holds the id of the first of the two views not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static KycBannerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Without a parent there is nothing to inflate into or to bind as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached directly to the parent, which serves as the root.
    inflater.inflate(R.layout.kyc_banner_layout, parent);
    return KycBannerLayoutBinding.bind(parent);
  }
}

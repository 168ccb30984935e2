/*
 * Binds a TabLayout and a ViewPager2 under a ConstraintLayout root for a view the caller has
 * already inflated, as no inflate method is offered. bind looks up provider_tab, then viewPager,
 * and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class ProviderTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout providerTab;

  @NonNull
  public final ViewPager2 viewPager;

  private ProviderTabBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout providerTab,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.providerTab = providerTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.provider_tab;
      TabLayout providerTab = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (providerTab == null) {
        break missingId;
      }

      // This id is written in camel case, unlike provider_tab, so the layout must use exactly
      // viewPager.
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the bound view is not a ConstraintLayout.
      return new ProviderTabBinding((ConstraintLayout) rootView, providerTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

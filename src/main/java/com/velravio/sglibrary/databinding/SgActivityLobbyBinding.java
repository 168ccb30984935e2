/*
 * Wraps an inflated sg_activity_lobby view: the banner and main ViewPager2s, the tab layout and
 * its containers, the notification area, the search frame, a spinner and a fading-edge wrapper.
 * Three included layouts (search tab, search tooltip, toolbar) are exposed as their own binding
 * objects, built by calling their bind on the found child view. inflate inflates without
 * attaching, optionally adds the root to the parent, then calls bind. bind checks each id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.velravio.lobby.utils.VerticalViewPager;
import com.velravio.sglibrary.R;
import com.velravio.lorritec.utils.FadingEdgeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgActivityLobbyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FadingEdgeLayout fade;

  public final ImageView notImage;

  public final ConstraintLayout notificationLayout;

  public final VerticalViewPager notificationList;

  public final FrameLayout searchFragment;

  public final ViewPager2 sgBannerViewpager;

  /**
   * A nested binding for the included tab layout, not the view itself; its root view comes from
   * that binding.
   */
  public final CustomLobbyTabLayoutBinding sgSearchTab;

  public final SgSearchTooltipBinding sgSearchTooltip;

  public final TabLayout sgTabLayout;

  public final LinearLayout sgTabParentContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  public final View sgView;

  public final ViewPager2 sgViewpager;

  public final SpinKitView spinKit;

  public final RelativeLayout tabRelative;

  public final SgFragmentLobbyToolbarBinding toolbarLayout;

  public SgActivityLobbyBinding(ConstraintLayout rootView,
      FadingEdgeLayout fade, ImageView notImage,
      ConstraintLayout notificationLayout,
      VerticalViewPager notificationList, FrameLayout searchFragment,
      ViewPager2 sgBannerViewpager, CustomLobbyTabLayoutBinding sgSearchTab,
      SgSearchTooltipBinding sgSearchTooltip, TabLayout sgTabLayout,
      LinearLayout sgTabParentContainer, View sgView,
      ViewPager2 sgViewpager, SpinKitView spinKit,
      RelativeLayout tabRelative, SgFragmentLobbyToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fade = fade;
    this.notImage = notImage;
    this.notificationLayout = notificationLayout;
    this.notificationList = notificationList;
    this.searchFragment = searchFragment;
    this.sgBannerViewpager = sgBannerViewpager;
    this.sgSearchTab = sgSearchTab;
    this.sgSearchTooltip = sgSearchTooltip;
    this.sgTabLayout = sgTabLayout;
    this.sgTabParentContainer = sgTabParentContainer;
    this.sgView = sgView;
    this.sgViewpager = sgViewpager;
    this.spinKit = spinKit;
    this.tabRelative = tabRelative;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SgActivityLobbyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SgActivityLobbyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. If attachToParent is true with a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sg_activity_lobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgActivityLobbyBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // The order matters for diagnostics: only the first missing id is reported, and later ids are
    // not checked.
    missingId: {
      id = R.id.fade;
      FadingEdgeLayout fade = ViewBindings.findChildViewById(rootView, id);
      if (fade == null) {
        break missingId;
      }

      id = R.id.not_image;
      ImageView notImage = ViewBindings.findChildViewById(rootView, id);
      if (notImage == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      ConstraintLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_list;
      VerticalViewPager notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.search_fragment;
      FrameLayout searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      id = R.id.sg_banner_viewpager;
      ViewPager2 sgBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (sgBannerViewpager == null) {
        break missingId;
      }

      id = R.id.sg_search_tab;
      // Only the include's root is found here; its inner views are resolved by the nested bind
      // call that follows.
      View sgSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchTab == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it raises
      // leaves this method before those lookups.
      CustomLobbyTabLayoutBinding binding_sgSearchTab =
              CustomLobbyTabLayoutBinding.bind(sgSearchTab);

      id = R.id.sg_search_tooltip;
      View sgSearchTooltip = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchTooltip == null) {
        break missingId;
      }
      // Same as the search tab: the found include root is handed to the tooltip layout's own
      // binding.
      SgSearchTooltipBinding binding_sgSearchTooltip = SgSearchTooltipBinding.bind(sgSearchTooltip);

      id = R.id.sg_tab_layout;
      TabLayout sgTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (sgTabLayout == null) {
        break missingId;
      }

      id = R.id.sg_tab_parent_container;
      LinearLayout sgTabParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgTabParentContainer == null) {
        break missingId;
      }

      id = R.id.sg_view;
      // Any View type is accepted here, since no narrower type is required.
      View sgView = ViewBindings.findChildViewById(rootView, id);
      if (sgView == null) {
        break missingId;
      }

      id = R.id.sg_viewpager;
      ViewPager2 sgViewpager = ViewBindings.findChildViewById(rootView, id);
      if (sgViewpager == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tab_relative;
      RelativeLayout tabRelative = ViewBindings.findChildViewById(rootView, id);
      if (tabRelative == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The last lookup; once it succeeds, every field has a value and the binding is built.
      SgFragmentLobbyToolbarBinding binding_toolbarLayout =
          SgFragmentLobbyToolbarBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SgActivityLobbyBinding((ConstraintLayout) rootView, fade, notImage,
          notificationLayout, notificationList, searchFragment, sgBannerViewpager, binding_sgSearchTab,
          binding_sgSearchTooltip, sgTabLayout, sgTabParentContainer, sgView, sgViewpager, spinKit,
          tabRelative, binding_toolbarLayout);
    }
    // id names the lookup that failed, for example R.id.sg_tab_layout if everything before it was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

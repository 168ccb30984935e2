/*
 * Holds references for an events layout: a horizontal scroll view with text items named all,
 * settled, unsettled and dates menu, a ViewPager, and a boost ad frame with its image and close
 * icon. bind must be given an already inflated view whose root is a ConstraintLayout. It finds
 * nine children in declaration order and returns a binding only if all of them exist. Nothing is
 * inflated or attached here, and the binding keeps no state beyond its final view fields.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elnetia.android.gp.R;
import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;

public final class EventsTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final AspectRatioFrameLayout boostAd;

  @NonNull
  public final ImageView boostAdView;

  @NonNull
  public final ImageView closeBoost;

  @NonNull
  public final TextView datesMenu;

  @NonNull
  public final HorizontalScrollView menuScrollView;

  @NonNull
  public final TextView settled;

  @NonNull
  public final TextView unsettled;

  @NonNull
  public final ViewPager viewPager;

  private EventsTabsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView all,
      @NonNull AspectRatioFrameLayout boostAd, @NonNull ImageView boostAdView,
      @NonNull ImageView closeBoost, @NonNull TextView datesMenu,
      @NonNull HorizontalScrollView menuScrollView, @NonNull TextView settled,
      @NonNull TextView unsettled, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.all = all;
    this.boostAd = boostAd;
    this.boostAdView = boostAdView;
    this.closeBoost = closeBoost;
    this.datesMenu = datesMenu;
    this.menuScrollView = menuScrollView;
    this.settled = settled;
    this.unsettled = unsettled;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsTabsBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error reporting: if both settled and view_pager were absent, the
    // break at settled leaves id as R.id.settled, so only that name appears in the exception.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.boost_ad;
      // The lookup is generic, so the declared local type fixes the cast; a view with this id that
      // is not an AspectRatioFrameLayout throws ClassCastException rather than breaking out as
      // missing.
      AspectRatioFrameLayout boostAd = ViewBindings.findChildViewById(rootView, id);
      if (boostAd == null) {
        break missingId;
      }

      id = R.id.boost_ad_view;
      ImageView boostAdView = ViewBindings.findChildViewById(rootView, id);
      if (boostAdView == null) {
        break missingId;
      }

      id = R.id.close_boost;
      ImageView closeBoost = ViewBindings.findChildViewById(rootView, id);
      if (closeBoost == null) {
        break missingId;
      }

      id = R.id.dates_menu;
      TextView datesMenu = ViewBindings.findChildViewById(rootView, id);
      if (datesMenu == null) {
        break missingId;
      }

      id = R.id.menu_scroll_view;
      HorizontalScrollView menuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (menuScrollView == null) {
        break missingId;
      }

      id = R.id.settled;
      TextView settled = ViewBindings.findChildViewById(rootView, id);
      if (settled == null) {
        break missingId;
      }

      id = R.id.unsettled;
      TextView unsettled = ViewBindings.findChildViewById(rootView, id);
      if (unsettled == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new EventsTabsBinding((ConstraintLayout) rootView, all, boostAd, boostAdView, closeBoost,
          datesMenu, menuScrollView, settled, unsettled, viewPager);
    }
    // Thrown as a NullPointerException carrying the resource name, so an absent close icon gives a
    // message ending in id/close_boost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

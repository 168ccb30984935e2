/*
 * Binds the activity_tz_withdraw layout: a ConstraintLayout root with a title bar, back, home and
 * help buttons, a grey block with title, details and verify button, a warning icon, a frame, a
 * loading view and a swipe-refresh container. bind resolves thirteen ids in field order and either
 * builds the binding or throws, naming the first absent id. The inflate overloads always inflate
 * detached, optionally add the result to a parent, and bind that inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once in the private constructor, which only bind calls, after all
 * lookups have passed.
 */
public final class TzWithdrawBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton back;

  public final TextView backTitle;

  public final RelativeLayout drawGreyContainer;

  public final TextView drawGreyDetails;

  public final TextView drawGreyTitle;

  public final TextView drawVerifyBtn;

  public final AppCompatImageView drawWarn;

  public final FrameLayout frame;

  public final ImageButton helpBtn;

  public final ImageButton home;

  public final LoadingViewNew loading;

  public final SwipeRefreshLayout swipe;

  public final RelativeLayout titleBar;

  private TzWithdrawBinding(ConstraintLayout rootView, ImageButton back, TextView backTitle,
      RelativeLayout drawGreyContainer, TextView drawGreyDetails, TextView drawGreyTitle,
      TextView drawVerifyBtn, AppCompatImageView drawWarn, FrameLayout frame, ImageButton helpBtn,
      ImageButton home, LoadingViewNew loading, SwipeRefreshLayout swipe,
      RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.backTitle = backTitle;
    this.drawGreyContainer = drawGreyContainer;
    this.drawGreyDetails = drawGreyDetails;
    this.drawGreyTitle = drawGreyTitle;
    this.drawVerifyBtn = drawVerifyBtn;
    this.drawWarn = drawWarn;
    this.frame = frame;
    this.helpBtn = helpBtn;
    this.home = home;
    this.loading = loading;
    this.swipe = swipe;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs thirteen lookups, each of which assigns id first, so a break leaves id naming the view
   * that was not found; a view of the wrong type throws ClassCastException instead of breaking
   * out.
   */
  public static TzWithdrawBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.draw_grey_container;
      RelativeLayout drawGreyContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyContainer == null) {
        break missingId;
      }

      id = R.id.draw_grey_details;
      TextView drawGreyDetails = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyDetails == null) {
        break missingId;
      }

      id = R.id.draw_grey_title;
      TextView drawGreyTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyTitle == null) {
        break missingId;
      }

      id = R.id.draw_verify_btn;
      TextView drawVerifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawVerifyBtn == null) {
        break missingId;
      }

      id = R.id.draw_warn;
      AppCompatImageView drawWarn = ViewBindings.findChildViewById(rootView, id);
      if (drawWarn == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.help_btn;
      ImageButton helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      // This id is read from com.appsflyer.R, not the app's R class, and the layout must carry the
      // same id value for the lookup to succeed.
      id = com.appsflyer.R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingViewNew loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All thirteen views are non-null here; the cast requires the root view itself to be a
      // ConstraintLayout.
      return new TzWithdrawBinding((ConstraintLayout) rootView, back, backTitle,
          drawGreyContainer, drawGreyDetails, drawGreyTitle, drawVerifyBtn, drawWarn, frame,
          helpBtn, home, loading, swipe, titleBar);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the
    // missing view rather than printing its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Convenience form with no parent: the root element's layout parameters are not applied to any
   * container, and nothing is attached.
   */
  public static TzWithdrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TzWithdrawBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed through, so the returned view is the layout root rather than
    // parent; any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_tz_withdraw, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the activity_global_deposit layout: back, home and help-center buttons, a TabLayout, a
 * ViewPager2, a coming-soon group, a divider and a loading view, thirteen children plus the
 * ConstraintLayout root. inflate creates the layout and passes its root to bind, which looks up
 * each child by id and fails on the first one absent. Callers reach the views through the public
 * final fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;

public final class GlobalDepositBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id back; several fields are named differently from their ids, e.g. homeButton from
   * home and loadingView from loading.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backTitleText;

  @NonNull
  public final ConstraintLayout comingSoonContainer;

  @NonNull
  public final TextView comingSoonContentText;

  @NonNull
  public final AppCompatImageView comingSoonIcon;

  @NonNull
  public final TextView comingSoonTitleText;

  @NonNull
  public final ImageButton depositHelpCenterButton;

  @NonNull
  public final TabLayout depositTab;

  /**
   * Held as a plain View, so bind applies no cast to it and accepts any view type under the
   * divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final LoadingViewNew loadingView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private GlobalDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView backTitleText,
      @NonNull ConstraintLayout comingSoonContainer, @NonNull TextView comingSoonContentText,
      @NonNull AppCompatImageView comingSoonIcon, @NonNull TextView comingSoonTitleText,
      @NonNull ImageButton depositHelpCenterButton, @NonNull TabLayout depositTab,
      @NonNull View divider, @NonNull ImageButton homeButton, @NonNull LoadingViewNew loadingView,
      @NonNull RelativeLayout titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTitleText = backTitleText;
    this.comingSoonContainer = comingSoonContainer;
    this.comingSoonContentText = comingSoonContentText;
    this.comingSoonIcon = comingSoonIcon;
    this.comingSoonTitleText = comingSoonTitleText;
    this.depositHelpCenterButton = depositHelpCenterButton;
    this.depositTab = depositTab;
    this.divider = divider;
    this.homeButton = homeButton;
    this.loadingView = loadingView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the new root rather than parent; parent only
    // supplies layout params, and when attachToParent is true it must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_global_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, back through viewPager, so with several views missing only the
   * earliest in that order is named in the exception.
   */
  @NonNull
  public static GlobalDepositBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backTitleText == null) {
        break missingId;
      }

      id = R.id.coming_soon_container;
      ConstraintLayout comingSoonContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (comingSoonContainer == null) {
        break missingId;
      }

      id = R.id.coming_soon_content;
      TextView comingSoonContentText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (comingSoonContentText == null) {
        break missingId;
      }

      id = R.id.coming_soon_icon;
      AppCompatImageView comingSoonIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (comingSoonIcon == null) {
        break missingId;
      }

      id = R.id.coming_soon_title;
      TextView comingSoonTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (comingSoonTitleText == null) {
        break missingId;
      }

      id = R.id.deposit_help_center_btn;
      ImageButton depositHelpCenterButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (depositHelpCenterButton == null) {
        break missingId;
      }

      id = R.id.deposit_tab;
      TabLayout depositTab = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (depositTab == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The home id is read from another package's R class, unlike the other ids here, so the
      // layout must use that same id for the lookup to succeed.
      id = com.appsflyer.R.id.home;
      ImageButton homeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingViewNew loadingView = (LoadingViewNew) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only once all thirteen children are found; a root of
      // another type then fails with ClassCastException rather than the missing-view message.
      return new GlobalDepositBinding((ConstraintLayout) rootView, backButton, backTitleText,
          comingSoonContainer, comingSoonContentText, comingSoonIcon, comingSoonTitleText,
          depositHelpCenterButton, depositTab, divider, homeButton, loadingView, titleBar,
          viewPager);
    }
    // Reached only through a break, so id holds the id that failed; getResourceName turns it into
    // a package:type/entry name, and it throws on its own if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

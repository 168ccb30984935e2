/*
 * Binds the deposit screen layout, rooted in a ConstraintLayout, to typed fields for its title bar
 * buttons, tab strip, content frame, swipe-refresh container and loading view. Callers can inflate
 * the activity_common_deposit layout through either inflate method, both of which end in bind.
 * They can also call bind on a root they already hold. bind looks up ten ids in order and either
 * returns a holder with every field set or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.back, so the field and id names differ; search the layout for back, not
   * back_button.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final FrameLayout depositFrame;

  @NonNull
  public final ImageButton depositHelpCenterBtn;

  @NonNull
  public final TabLayout depositTab;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final View line;

  @NonNull
  public final LoadingViewNew loading;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RelativeLayout titleBar;

  private CommonDepositBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView backTitle, @NonNull FrameLayout depositFrame,
      @NonNull ImageButton depositHelpCenterBtn, @NonNull TabLayout depositTab,
      @NonNull ImageButton home, @NonNull View line, @NonNull LoadingViewNew loading,
      @NonNull SwipeRefreshLayout swipe, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTitle = backTitle;
    this.depositFrame = depositFrame;
    this.depositHelpCenterBtn = depositHelpCenterBtn;
    this.depositTab = depositTab;
    this.home = home;
    this.line = line;
    this.loading = loading;
    this.swipe = swipe;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and its own layout_ attributes get no
   * container to apply to; the caller places it afterwards.
   */
  @NonNull
  public static CommonDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, since addView is called on it
   * directly.
   */
  @NonNull
  public static CommonDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the new layout root rather than
    // the parent, and bind needs that root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_common_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root means a layout that lacks any required id fails right here, at
    // inflation time.
    return bind(root);
  }

  @NonNull
  public static CommonDepositBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.deposit_frame;
      FrameLayout depositFrame = ViewBindings.findChildViewById(rootView, id);
      if (depositFrame == null) {
        break missingId;
      }

      id = R.id.deposit_help_center_btn;
      ImageButton depositHelpCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (depositHelpCenterBtn == null) {
        break missingId;
      }

      id = R.id.deposit_tab;
      TabLayout depositTab = ViewBindings.findChildViewById(rootView, id);
      if (depositTab == null) {
        break missingId;
      }

      // This id comes from a library package's R class instead of the app's; the view must still
      // exist in this layout or bind throws.
      id = com.appsflyer.R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      return new CommonDepositBinding((ConstraintLayout) rootView, backButton, backTitle,
          depositFrame, depositHelpCenterBtn, depositTab, home, line, loading, swipe, titleBar);
    }
    // For an absent swipe view, for example, the message ends in id/swipe, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

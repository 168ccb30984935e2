/*
 * Gives typed access to the views of activity_gift_detail under a ConstraintLayout root: two
 * ImageButtons, two TextViews, a TabLayout, a NonSwipeableViewPager, a FrameLayout, a nested
 * ConstraintLayout and two plain Views. Either inflate method ends in bind, which resolves the ten
 * child ids in a fixed sequence and wraps them with the root. Any missing id aborts the sequence
 * and raises a NullPointerException naming that id, so a layout edit that removes or renames one
 * of these views fails on the first bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.NonSwipeableViewPager;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class GiftDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Kept as a plain View with no cast, so any view type carrying divider_line satisfies the
   * lookup; the same holds for vLine.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout frameGiftList;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final TabLayout tabGifts;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private GiftDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull View dividerLine, @NonNull FrameLayout frameGiftList, @NonNull ImageButton home,
      @NonNull TabLayout tabGifts, @NonNull ConstraintLayout titleLayout, @NonNull TextView tvHelp,
      @NonNull TextView tvTitle, @NonNull View vLine, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dividerLine = dividerLine;
    this.frameGiftList = frameGiftList;
    this.home = home;
    this.tabGifts = tabGifts;
    this.titleLayout = titleLayout;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; attaching then happens through
    // addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with id still set to
    // the view that was not found; for example, if tab_gifts is absent, the four earlier lookups
    // succeed and the exception names tab_gifts.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.frame_gift_list;
      FrameLayout frameGiftList = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameGiftList == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.home;
      ImageButton home = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.tab_gifts;
      TabLayout tabGifts = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabGifts == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeableViewPager viewPager = (NonSwipeableViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if bind is handed a view that is not a
      // ConstraintLayout, even after every child was found.
      return new GiftDetailBinding((ConstraintLayout) rootView, btnBack, dividerLine, frameGiftList,
          home, tabGifts, titleLayout, tvHelp, tvTitle, vLine, viewPager);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

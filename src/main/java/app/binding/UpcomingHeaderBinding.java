/*
 * Binds a header whose ConstraintLayout root holds a tab bar, an odds-filter row and a title, plus
 * an included layout bound through its own SportEventMarketTitleBinding. inflate builds the view
 * from upcoming_header_item, optionally attaches it to the parent, then calls bind. bind resolves
 * each id in order, hands the included view to the child binding's bind, and throws a
 * NullPointerException naming the first id that finds no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;

public final class UpcomingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TabLayout marketTab;

  /**
   * Stored as a child binding rather than as a view, so the included layout's own children are
   * reached through this object's fields, and its root view through its getRoot.
   */
  @NonNull
  public final SportEventMarketTitleBinding marketTitle;

  @NonNull
  public final ImageView oddsFilterClearBtn;

  @NonNull
  public final AppCompatImageView oddsFilterExpandBtn;

  @NonNull
  public final LinearLayout oddsFilterInfoContainer;

  @NonNull
  public final TextView oddsFilterValueTv;

  @NonNull
  public final TextView title;

  /**
   * Takes the child binding already built, so the constructor never touches the included view
   * directly; bind must finish the nested bind before calling it.
   */
  private UpcomingHeaderBinding(@NonNull ConstraintLayout root, @NonNull TabLayout marketTab,
      @NonNull SportEventMarketTitleBinding marketTitle, @NonNull ImageView oddsFilterClearBtn,
      @NonNull AppCompatImageView oddsFilterExpandBtn,
      @NonNull LinearLayout oddsFilterInfoContainer, @NonNull TextView oddsFilterValueTv,
      @NonNull TextView title) {
    this.root = root;
    this.marketTab = marketTab;
    this.marketTitle = marketTitle;
    this.oddsFilterClearBtn = oddsFilterClearBtn;
    this.oddsFilterExpandBtn = oddsFilterExpandBtn;
    this.oddsFilterInfoContainer = oddsFilterInfoContainer;
    this.oddsFilterValueTv = oddsFilterValueTv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UpcomingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.market_tab;
      TabLayout marketTab = ViewBindings.findChildViewById(rootView, id);
      if (marketTab == null) {
        break missingId;
      }

      id = R.id.market_title;
      View marketTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketTitle == null) {
        break missingId;
      }
      // Runs right after the included view is found; any exception from the child binding's bind
      // propagates out of this call before the remaining four lookups here run.
      SportEventMarketTitleBinding _marketTitle = SportEventMarketTitleBinding.bind(marketTitle);

      id = R.id.odds_filter_clear_btn;
      ImageView oddsFilterClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (oddsFilterClearBtn == null) {
        break missingId;
      }

      id = R.id.odds_filter_expand_btn;
      AppCompatImageView oddsFilterExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (oddsFilterExpandBtn == null) {
        break missingId;
      }

      id = R.id.odds_filter_info_container;
      LinearLayout oddsFilterInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (oddsFilterInfoContainer == null) {
        break missingId;
      }

      id = R.id.odds_filter_value_tv;
      TextView oddsFilterValueTv = ViewBindings.findChildViewById(rootView, id);
      if (oddsFilterValueTv == null) {
        break missingId;
      }

      // This id constant is read from a generated R class in another package rather than the app's
      // own R; both the lookup and the error message use whatever value that constant holds.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws a
      // ClassCastException here after all lookups have passed.
      return new UpcomingHeaderBinding((ConstraintLayout) rootView, marketTab, _marketTitle,
          oddsFilterClearBtn, oddsFilterExpandBtn, oddsFilterInfoContainer, oddsFilterValueTv,
          title);
    }
    // Reached only through a break; id is the one that found no view, and getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UpcomingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the header view itself, which bind needs as its root;
    // parent still supplies layout params, and addView attaches the view only when asked.
    View root = inflater.inflate(R.layout.upcoming_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

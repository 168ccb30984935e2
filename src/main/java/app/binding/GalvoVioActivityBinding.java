/*
 * Binds the spr_multi_maker_activity layout to typed fields for a filter tab strip, header and
 * footer views, a recycler list, two odds-range views, a message label, and two nested holders for
 * the no-result block and the title bar. Both inflate methods produce the root and pass it to
 * bind. bind resolves nine ids in order, wrapping two of them in their own holders as it goes. The
 * call either returns a holder with every field set or throws naming the first absent id, so users
 * of the fields need no null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TitleBarBinding;
import com.elnetia.android.gp.R;
import com.elnetia.android.galvovio.widget.filter.FilterTabLayout;
import com.elnetia.android.galvovio.widget.view.GalvoVioFooterView;
import com.elnetia.android.galvovio.widget.view.GalvoVioHeaderView;
import com.elnetia.android.galvovio.widget.view.GalvoVioSelectOddsView;
import com.elnetia.android.galvovio.widget.view.GalvoVioTotalOddsView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalvoVioActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterTabLayout filterTabs;

  @NonNull
  public final TextView lastSelectionMsg;

  /**
   * Field names use galvoVio while the layout ids use multi_maker; the footer, header, no-result
   * view and recycler view are all bound from multi_maker_ ids.
   */
  @NonNull
  public final GalvoVioFooterView galvoVioFooter;

  @NonNull
  public final GalvoVioHeaderView galvoVioHeader;

  /**
   * A nested holder, not a view, created by binding the child found at multi_maker_no_result_view.
   */
  @NonNull
  public final NoResultBinding galvoVioNoResultView;

  @NonNull
  public final RecyclerView galvoVioRecyclerView;

  @NonNull
  public final GalvoVioSelectOddsView selectOddsRangeView;

  /**
   * Also a nested holder, built from the child at title_bar, and its type sits in a different
   * package than NoResultBinding.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final GalvoVioTotalOddsView totalOddsRangeView;

  private GalvoVioActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterTabLayout filterTabs, @NonNull TextView lastSelectionMsg,
      @NonNull GalvoVioFooterView galvoVioFooter,
      @NonNull GalvoVioHeaderView galvoVioHeader,
      @NonNull NoResultBinding galvoVioNoResultView,
      @NonNull RecyclerView galvoVioRecyclerView,
      @NonNull GalvoVioSelectOddsView selectOddsRangeView, @NonNull TitleBarBinding titleBar,
      @NonNull GalvoVioTotalOddsView totalOddsRangeView) {
    this.rootView = rootView;
    this.filterTabs = filterTabs;
    this.lastSelectionMsg = lastSelectionMsg;
    this.galvoVioFooter = galvoVioFooter;
    this.galvoVioHeader = galvoVioHeader;
    this.galvoVioNoResultView = galvoVioNoResultView;
    this.galvoVioRecyclerView = galvoVioRecyclerView;
    this.selectOddsRangeView = selectOddsRangeView;
    this.titleBar = titleBar;
    this.totalOddsRangeView = totalOddsRangeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvoVioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalvoVioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps the returned view as the layout root, which bind expects; the
    // optional attach happens next.
    View root = inflater.inflate(R.layout.spr_multi_maker_activity, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nested holders are built at the point their child is found. A failure inside
   * NoResultBinding.bind or TitleBarBinding.bind is therefore raised before later ids such as
   * total_odds_range_view are checked.
   */
  @NonNull
  public static GalvoVioActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_tabs;
      FilterTabLayout filterTabs = ViewBindings.findChildViewById(rootView, id);
      if (filterTabs == null) {
        break missingId;
      }

      id = R.id.last_selection_msg;
      TextView lastSelectionMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastSelectionMsg == null) {
        break missingId;
      }

      id = R.id.multi_maker_footer;
      GalvoVioFooterView galvoVioFooter = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioFooter == null) {
        break missingId;
      }

      id = R.id.multi_maker_header;
      GalvoVioHeaderView galvoVioHeader = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioHeader == null) {
        break missingId;
      }

      id = R.id.multi_maker_no_result_view;
      // Kept as a plain View because it only serves as the root handed to the nested holder.
      View galvoVioNoResultView = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioNoResultView == null) {
        break missingId;
      }
      NoResultBinding binding_galvoVioNoResultView = NoResultBinding.bind(galvoVioNoResultView);

      id = R.id.multi_maker_recycler_view;
      RecyclerView galvoVioRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioRecyclerView == null) {
        break missingId;
      }

      id = R.id.select_odds_range_view;
      GalvoVioSelectOddsView selectOddsRangeView = ViewBindings.findChildViewById(rootView, id);
      if (selectOddsRangeView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.total_odds_range_view;
      GalvoVioTotalOddsView totalOddsRangeView = ViewBindings.findChildViewById(rootView, id);
      if (totalOddsRangeView == null) {
        break missingId;
      }

      // The constructor receives the two nested holders in place of the raw views. The root is
      // cast to ConstraintLayout, which throws ClassCastException for any other root type.
      return new GalvoVioActivityBinding((ConstraintLayout) rootView, filterTabs,
          lastSelectionMsg, galvoVioFooter, galvoVioHeader, binding_galvoVioNoResultView,
          galvoVioRecyclerView, selectOddsRangeView, binding_titleBar, totalOddsRangeView);
    }
    // For example, a layout without total_odds_range_view leaves id at that value, and the message
    // ends in id/total_odds_range_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

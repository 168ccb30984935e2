/*
 * Holds three TextViews from the spr_multi_maker_header_view_layout layout, which inflateInto
 * merges into an existing parent that then serves as the binding's root. bind fetches the views in
 * the fixed order selection odds, total odds, odds range. The first one not found ends the lookup,
 * and its id's resource name goes into the thrown NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;

public final class GalvoVioHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView selectionOdds;

  @NonNull
  public final TextView totalOdds;

  @NonNull
  public final TextView oddsRangeValue;

  private GalvoVioHeaderBinding(@NonNull View rootView, @NonNull TextView selectionOdds,
      @NonNull TextView totalOdds, @NonNull TextView oddsRangeValue) {
    this.rootView = rootView;
    this.selectionOdds = selectionOdds;
    this.totalOdds = totalOdds;
    this.oddsRangeValue = oddsRangeValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvoVioHeaderBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent explicitly because the layout adds its views to parent and has no root of its
    // own to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.spr_multi_maker_header_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static GalvoVioHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names drop the multi_maker_ prefix of these ids, so search the layout by id rather
      // than by field name.
      id = R.id.multi_maker_selection_odds;
      TextView selectionOdds = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectionOdds == null) {
        break missingId;
      }

      id = R.id.multi_maker_total_odds;
      TextView totalOdds = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalOdds == null) {
        break missingId;
      }

      id = R.id.odds_range_value;
      TextView oddsRangeValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oddsRangeValue == null) {
        break missingId;
      }

      return new GalvoVioHeaderBinding(rootView, selectionOdds, totalOdds, oddsRangeValue);
    }
    // id still holds the lookup that failed, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds three filter text views that inflate adds straight into a caller's ViewGroup. Because the
 * layout is inflated into the parent, bind receives that parent, so getRoot returns the caller's
 * container rather than a view from the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalvoVioFilterTabBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView filterDaily;

  @NonNull
  public final TextView filterLeague;

  @NonNull
  public final TextView filterMarket;

  private GalvoVioFilterTabBinding(@NonNull View rootView, @NonNull TextView filterDaily,
      @NonNull TextView filterLeague, @NonNull TextView filterMarket) {
    this.rootView = rootView;
    this.filterDaily = filterDaily;
    this.filterLeague = filterLeague;
    this.filterMarket = filterMarket;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvoVioFilterTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_daily;
      TextView filterDaily = ViewBindings.findChildViewById(rootView, id);
      if (filterDaily == null) {
        break missingId;
      }

      id = R.id.filter_league;
      TextView filterLeague = ViewBindings.findChildViewById(rootView, id);
      if (filterLeague == null) {
        break missingId;
      }

      id = R.id.filter_market;
      TextView filterMarket = ViewBindings.findChildViewById(rootView, id);
      if (filterMarket == null) {
        break missingId;
      }

      return new GalvoVioFilterTabBinding(rootView, filterDaily, filterLeague, filterMarket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GalvoVioFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here; null fails fast with a NullPointerException whose message is
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views into parent directly.
    inflater.inflate(R.layout.spr_multi_maker_filter_tab_layout, parent);
    // Binding the parent means the three filter IDs are searched among everything under it,
    // including views that were already there.
    return bind(parent);
  }
}

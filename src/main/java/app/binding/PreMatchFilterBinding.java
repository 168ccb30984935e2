/*
 * Exposes the four filter buttons of the spr_pre_match_filter_container layout, all of type
 * PreMatchSpinnerTextView. bind checks the league, odds, sort and time buttons in that order and
 * throws on the first one missing. inflate puts the layout's views directly into a required parent
 * and binds from it, making the parent the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.PreMatchSpinnerTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreMatchFilterBinding implements ViewBinding {
  private final View rootView;

  public final PreMatchSpinnerTextView leagueBtn;

  /**
   * Filled from odds_btn; the tv prefix on this field and the next two is not part of their ids.
   */
  public final PreMatchSpinnerTextView tvOddsBtn;

  public final PreMatchSpinnerTextView tvSortBtn;

  public final PreMatchSpinnerTextView tvTimeBtn;

  private PreMatchFilterBinding(View rootView, PreMatchSpinnerTextView leagueBtn,
      PreMatchSpinnerTextView tvOddsBtn, PreMatchSpinnerTextView tvSortBtn,
      PreMatchSpinnerTextView tvTimeBtn) {
    this.rootView = rootView;
    this.leagueBtn = leagueBtn;
    this.tvOddsBtn = tvOddsBtn;
    this.tvSortBtn = tvSortBtn;
    this.tvTimeBtn = tvTimeBtn;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Example: with league_btn and odds_btn present but sort_btn missing, the third check breaks out
   * with id set to sort_btn, and time_btn is never looked up.
   */
  public static PreMatchFilterBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.league_btn;
      PreMatchSpinnerTextView leagueBtn = ViewBindings.findChildViewById(rootView, id);
      if (leagueBtn == null) {
        break missingId;
      }

      id = R.id.odds_btn;
      PreMatchSpinnerTextView tvOddsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvOddsBtn == null) {
        break missingId;
      }

      id = R.id.sort_btn;
      PreMatchSpinnerTextView tvSortBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBtn == null) {
        break missingId;
      }

      id = R.id.time_btn;
      PreMatchSpinnerTextView tvTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBtn == null) {
        break missingId;
      }

      return new PreMatchFilterBinding(rootView, leagueBtn, tvOddsBtn, tvSortBtn, tvTimeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no attach flag here: the views always go into parent, so a null parent is rejected up
   * front with a NullPointerException whose message is just the parameter name.
   */
  public static PreMatchFilterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.spr_pre_match_filter_container, parent);
    // getRoot later returns this same parent object.
    return bind(parent);
  }
}

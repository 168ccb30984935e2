/*
 * Wraps a small item layout with two text views whose children are placed straight into a parent
 * the caller supplies. inflate adds the layout's views into that parent and then calls bind on the
 * parent, so the parent becomes the binding's root and both text views are looked up beneath it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CashoutTeamInfoItemBinding implements ViewBinding {
  private final View rootView;

  public final TextView teams;

  public final TextView timeScore;

  private CashoutTeamInfoItemBinding(View rootView, TextView teams,
      TextView timeScore) {
    this.rootView = rootView;
    this.teams = teams;
    this.timeScore = timeScore;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CashoutTeamInfoItemBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first view
    // not found. For example, with teams present and time_score absent, the message names
    // time_score.
    missingId: {
      id = R.id.teams;
      TextView teams = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (teams == null) {
        break missingId;
      }

      id = R.id.time_score;
      TextView timeScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeScore == null) {
        break missingId;
      }

      return new CashoutTeamInfoItemBinding(rootView, teams, timeScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CashoutTeamInfoItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is refused up front, since there would be nothing to inflate into or to bind
    // as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached directly to the parent, which serves as the root.
    inflater.inflate(R.layout.cashout_team_info_item, parent);
    return CashoutTeamInfoItemBinding.bind(parent);
  }
}

/*
 * Binds the single TextView under btn_odds inside the LinearLayout root of the
 * spr_sports_odds_btn_item layout. inflate builds the tree, adds it to the parent only when
 * attachToParent is true, and passes the new root to bind, which casts it to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SportsOddsButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOdds;

  private SportsOddsButtonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOdds) {
    this.rootView = rootView;
    this.btnOdds = btnOdds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportsOddsButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets LayoutParams for that parent's type; attachment is
    // left to the flag below.
    View root = inflater.inflate(R.layout.spr_sports_odds_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportsOddsButtonItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_odds;
      TextView btnOdds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOdds == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout; otherwise
      // ClassCastException is thrown here after the child was found.
      return new SportsOddsButtonItemBinding((LinearLayout) rootView, btnOdds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when btn_odds is absent; the message carries its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a ConstraintLayout root that must contain one text view with the tournament ID. The caller
 * supplies an inflated view to bind, which returns the binding only when that child exists and
 * throws otherwise.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class TournamentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tournament;

  private TournamentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tournament) {
    this.rootView = rootView;
    this.tournament = tournament;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tournament;
      TextView tournament = ViewBindings.findChildViewById(rootView, id);
      if (tournament == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails on this cast even when the child lookup
      // succeeded.
      return new TournamentBinding((ConstraintLayout) rootView, tournament);
    }
    // The numeric ID is converted to its resource name so the exception message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

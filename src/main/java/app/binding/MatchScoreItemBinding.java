/*
 * Maps a score-row layout onto typed fields for two team names, two scores, a separator text and
 * the root container. Only bind is offered, so callers must inflate the row themselves and pass
 * its root in. Lookups run in a fixed order, and the first missing id aborts binding with an
 * exception naming it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class MatchScoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView awayTeamName;

  @NonNull
  public final TextView awayTeamScore;

  /**
   * This refers to the same ConstraintLayout as rootView, since bind assigns the cast root to
   * both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView homeTeamName;

  @NonNull
  public final TextView homeTeamScore;

  @NonNull
  public final TextView vsTag;

  /**
   * The parameter order differs from the field declaration order, with container placed after the
   * two score views; the single call in bind follows this parameter list.
   */
  private MatchScoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView awayTeamName, @NonNull TextView awayTeamScore,
      @NonNull TextView homeTeamName, @NonNull TextView homeTeamScore,
      @NonNull ConstraintLayout container, @NonNull TextView vsTag) {
    this.rootView = rootView;
    this.awayTeamName = awayTeamName;
    this.awayTeamScore = awayTeamScore;
    this.container = container;
    this.homeTeamName = homeTeamName;
    this.homeTeamScore = homeTeamScore;
    this.vsTag = vsTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchScoreItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.away_team_name;
      TextView awayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamName == null) {
        break missingId;
      }

      id = R.id.away_team_score;
      TextView awayTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamScore == null) {
        break missingId;
      }

      id = R.id.home_team_name;
      TextView homeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.home_team_score;
      TextView homeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamScore == null) {
        break missingId;
      }

      // The root is cast here, between lookups. If it is not a ConstraintLayout,
      // ClassCastException arises only after the four team views were found, and vs_tag is never
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.vs_tag;
      TextView vsTag = ViewBindings.findChildViewById(rootView, id);
      if (vsTag == null) {
        break missingId;
      }

      return new MatchScoreItemBinding((ConstraintLayout) rootView, awayTeamName, awayTeamScore,
          homeTeamName, homeTeamScore, container, vsTag);
    }
    // For example, a row without vs_tag leaves id at R.id.vs_tag, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

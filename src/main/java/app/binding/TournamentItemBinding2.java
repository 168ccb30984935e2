/*
 * Binds a tournament list item with a RelativeLayout root. Only bind is offered: the caller
 * supplies the inflated view. bind looks up four child ids in turn and throws with the first
 * missing one. The container field is filled by casting the root itself, with no lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TournamentItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tournamentCheck;

  @NonNull
  public final TextView tournamentCountText;

  @NonNull
  public final View tournamentDividerLine;

  /**
   * container and the private root are the same object, so changes through either affect the same
   * view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tournamentNameText;

  private TournamentItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull ImageView tournamentCheck, @NonNull TextView tournamentCountText,
      @NonNull View tournamentDividerLine, @NonNull RelativeLayout container,
      @NonNull TextView tournamentNameText) {
    this.rootView = rootView;
    this.tournamentCheck = tournamentCheck;
    this.tournamentCountText = tournamentCountText;
    this.tournamentDividerLine = tournamentDividerLine;
    this.container = container;
    this.tournamentNameText = tournamentNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentItemBinding2 bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id, and the first one absent is reported.
      id = R.id.sports_event_tournament_check;
      ImageView tournamentCheck = ViewBindings.findChildViewById(rootView, id);
      if (tournamentCheck == null) {
        break missingId;
      }

      id = R.id.sports_event_tournament_count_text;
      TextView tournamentCountText = ViewBindings.findChildViewById(rootView, id);
      if (tournamentCountText == null) {
        break missingId;
      }

      id = R.id.sports_event_tournament_divider_line;
      View tournamentDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDividerLine == null) {
        break missingId;
      }

      // container is the root itself, so this step can never cause a missing-view error. The cast
      // runs before the name lookup, so a non-RelativeLayout root throws ClassCastException before
      // the name text is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.sports_event_tournament_name_text;
      TextView tournamentNameText = ViewBindings.findChildViewById(rootView, id);
      if (tournamentNameText == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. It is the same object as
      // container.
      return new TournamentItemBinding2((RelativeLayout) rootView, tournamentCheck,
          tournamentCountText, tournamentDividerLine, container, tournamentNameText);
    }
    // id here is the failed lookup's id, never container's, because container had no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one tournament_item view that has a title and a check box with its label. Only bind is
 * offered, so callers inflate the layout themselves and pass the root in. bind checks the three
 * ids in order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TournamentItemBinding implements ViewBinding {
    /**
     * bind casts the root it receives to ConstraintLayout, so the root passed in must be one.
     */
    private final ConstraintLayout rootView;

    public final TextView sportsEventTitle;

    public final AppCompatCheckBox tournamentCheckBox;

    /**
     * A separate TextView beside tournamentCheckBox; bind requires both views to be present.
     */
    public final TextView tournamentCheckBoxText;

    private TournamentItemBinding(ConstraintLayout rootView,
            TextView sportsEventTitle, AppCompatCheckBox tournamentCheckBox,
            TextView tournamentCheckBoxText) {
        this.rootView = rootView;
        this.sportsEventTitle = sportsEventTitle;
        this.tournamentCheckBox = tournamentCheckBox;
        this.tournamentCheckBoxText = tournamentCheckBoxText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the binding only after all three lookups succeed, so a returned binding has no null
     * fields.
     */
    public static TournamentItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the absent view. For example, a
        // missing tournament_check_box leaves id equal to R.id.tournament_check_box.
        missingId: {
            id = R.id.sports_event_title;
            TextView sportsEventTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sportsEventTitle == null) {
                break missingId;
            }

            id = R.id.tournament_check_box;
            AppCompatCheckBox tournamentCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (tournamentCheckBox == null) {
                break missingId;
            }

            id = R.id.tournament_check_box_text;
            TextView tournamentCheckBoxText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tournamentCheckBoxText == null) {
                break missingId;
            }

            // Reached only when all three views were found; a root that is not a ConstraintLayout
            // makes the cast throw ClassCastException.
            return new TournamentItemBinding((ConstraintLayout) rootView, sportsEventTitle,
                    tournamentCheckBox, tournamentCheckBoxText);
        }
        // Runs only after a break; the integer id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

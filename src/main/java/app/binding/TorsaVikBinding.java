/*
 * Holds typed references to four views under a ConstraintLayout root: a bet list, a place-bet
 * button, a footer and a nested scroll view. The caller supplies an inflated root to bind, which
 * looks up the four views in order and stops at the first missing one. In that case it throws a
 * NullPointerException carrying that view's resource name; otherwise it builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.widget.NextButtonLayout;
import com.elnetia.plugin.torsavik.widgets.TorsaVikFooterLayout;

public final class TorsaVikBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView betList;
    public final NextButtonLayout buttonPlaceBet;
    /**
     * Filled from R.id.instant_win_footer, whose name differs from this field's.
     */
    public final TorsaVikFooterLayout torsaVikFooter;
    public final NestedScrollView nestedScrollView;
    /**
     * Private; bind is its only caller, so every field holds a view that was found.
     */
    private TorsaVikBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView betList,
        @NonNull NextButtonLayout buttonPlaceBet, @NonNull TorsaVikFooterLayout torsaVikFooter,
        @NonNull NestedScrollView nestedScrollView) {
        this.rootView = rootView;
        this.betList = betList;
        this.buttonPlaceBet = buttonPlaceBet;
        this.torsaVikFooter = torsaVikFooter;
        this.nestedScrollView = nestedScrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TorsaVikBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break from this labeled block skips the constructor call and falls through to the
        // error code, with id left at the failed lookup.
        missingId: {
            id = R.id.bet_list;
            RecyclerView betList = ViewBindings.findChildViewById(rootView, id);
            if (betList == null) {
                break missingId;
            }

            id = R.id.button_place_bet;
            NextButtonLayout buttonPlaceBet = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlaceBet == null) {
                break missingId;
            }

            id = R.id.instant_win_footer;
            TorsaVikFooterLayout torsaVikFooter = ViewBindings.findChildViewById(rootView, id);
            if (torsaVikFooter == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens after the four lookups, so a root of another type
            // throws ClassCastException here.
            return new TorsaVikBinding((ConstraintLayout) rootView, betList, buttonPlaceBet,
                torsaVikFooter, nestedScrollView);
        }
        // Converts the last id tried, which is the one that was not found, into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

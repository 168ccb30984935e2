/*
 * Binds the views of the spr_cash_out_match_brief layout: team text, stake, a cash-out label, a
 * view-detail label and an auto cash-out status area. inflate creates the layout detached, can
 * attach it to a parent, and then calls bind. bind checks eight ids in a fixed order and builds
 * the binding only when all are found. The first missing id ends the search with a
 * NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SprCashOutMatchBriefBinding implements ViewBinding {
    /**
     * bind casts its root to ConstraintLayout, so the layout's top view must be one.
     */
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View, so bind applies no cast and a view of any type with this id is
     * accepted.
     */
    public final View autoCashoutInfoContainer;

    public final TextView autoCashoutStatus;

    public final ImageView autoCashoutStatusIcon;

    public final TextView cashOut;

    /**
     * ConstraintLayout Group: setting its visibility applies to every view it references, so the
     * auto cash-out views can be shown or hidden together.
     */
    public final Group groupAutoCashout;

    public final TextView stake;

    public final TextView teams;

    public final TextView viewDetail;

    /**
     * Only bind calls this, once every argument has been checked for null. stake, teams and
     * viewDetail are consecutive TextViews, so swapping them in the call would still compile but
     * would wire each field to the wrong view.
     */
    private SprCashOutMatchBriefBinding(ConstraintLayout rootView,
            View autoCashoutInfoContainer, TextView autoCashoutStatus,
            ImageView autoCashoutStatusIcon, TextView cashOut,
            Group groupAutoCashout, TextView stake, TextView teams,
            TextView viewDetail) {
        this.rootView = rootView;
        this.autoCashoutInfoContainer = autoCashoutInfoContainer;
        this.autoCashoutStatus = autoCashoutStatus;
        this.autoCashoutStatusIcon = autoCashoutStatusIcon;
        this.cashOut = cashOut;
        this.groupAutoCashout = groupAutoCashout;
        this.stake = stake;
        this.teams = teams;
        this.viewDetail = viewDetail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SprCashOutMatchBriefBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params and inflate returns this
        // layout's own root; if attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.spr_cash_out_match_brief, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SprCashOutMatchBriefBinding.bind(root);
    }

    public static SprCashOutMatchBriefBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so after a break it names the absent view. For example,
        // if only view_detail is missing, seven checks pass and id is R.id.view_detail.
        missingId: {
            id = R.id.auto_cashout_info_container;
            View autoCashoutInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (autoCashoutInfoContainer == null) {
                break missingId;
            }

            id = R.id.auto_cashout_status;
            TextView autoCashoutStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autoCashoutStatus == null) {
                break missingId;
            }

            id = R.id.auto_cashout_status_icon;
            ImageView autoCashoutStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (autoCashoutStatusIcon == null) {
                break missingId;
            }

            id = R.id.cash_out;
            TextView cashOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cashOut == null) {
                break missingId;
            }

            id = R.id.group_auto_cashout;
            Group groupAutoCashout = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupAutoCashout == null) {
                break missingId;
            }

            id = R.id.stake;
            TextView stake = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stake == null) {
                break missingId;
            }

            id = R.id.teams;
            TextView teams = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (teams == null) {
                break missingId;
            }

            id = R.id.view_detail;
            TextView viewDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewDetail == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the root cast throws
            // ClassCastException for a non-ConstraintLayout root.
            return new SprCashOutMatchBriefBinding((ConstraintLayout) rootView,
                    autoCashoutInfoContainer, autoCashoutStatus, autoCashoutStatusIcon, cashOut,
                    groupAutoCashout, stake, teams, viewDetail);
        }
        // Runs only after a break; the id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

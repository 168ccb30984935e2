/*
 * Binds the nineteen child views of the spr_fragment_sports_bet_history layout to a view tree a
 * caller has already inflated, so the screen can reach them as typed fields. The class inflates
 * nothing itself; the caller hands bind the root, which must be a LinearLayout. bind walks the ids
 * one at a time. It either builds the binding once every view is found or throws, naming the first
 * id that was not. The private constructor only stores what bind passes it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;
import com.elnetia.android.gp.R;

/** Holds the views of the spr_fragment_sports_bet_history layout. */
public final class SprFragmentSportsBetHistoryBinding implements ViewBinding {
    /**
     * Stored as a LinearLayout so getRoot can return that type; bind casts the incoming view to
     * it.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Like every public field below, set once by the constructor and non-null once bind returns,
     * because bind stops at the first view it cannot find.
     */
    @NonNull
    public final AspectRatioFrameLayout boostAd;
    @NonNull
    public final ImageView draveNorAd;
    @NonNull
    public final TextView closeBoost;
    @NonNull
    public final LinearLayout layer1Ui;
    @NonNull
    public final TextView settled;
    @NonNull
    public final TextView unsettled;
    @NonNull
    public final TextView all;
    @NonNull
    public final ImageView draveNorWinIcon;
    @NonNull
    public final SwitchCompat winSwitch;
    @NonNull
    public final TextView moreOption;
    @NonNull
    public final LinearLayout deleteModeContainer;
    @NonNull
    public final TextView settleAllTab;
    @NonNull
    public final TextView settleWinTab;
    @NonNull
    public final TextView settleLostTab;
    @NonNull
    public final TextView deleteModeCalendar;
    @NonNull
    public final LinearLayout dateContainer;
    @NonNull
    public final TextView dateRangeText;
    @NonNull
    public final TextView resetDate;
    @NonNull
    public final ViewPager draveNorPager;

    /**
     * Takes the views in the same order bind finds them; only bind calls it, after all nineteen
     * lookups succeeded.
     */
    private SprFragmentSportsBetHistoryBinding(@NonNull LinearLayout rootView, @NonNull AspectRatioFrameLayout boostAd, @NonNull ImageView draveNorAd, @NonNull TextView closeBoost, @NonNull LinearLayout layer1Ui, @NonNull TextView settled, @NonNull TextView unsettled, @NonNull TextView all, @NonNull ImageView draveNorWinIcon, @NonNull SwitchCompat winSwitch, @NonNull TextView moreOption, @NonNull LinearLayout deleteModeContainer, @NonNull TextView settleAllTab, @NonNull TextView settleWinTab, @NonNull TextView settleLostTab, @NonNull TextView deleteModeCalendar, @NonNull LinearLayout dateContainer, @NonNull TextView dateRangeText, @NonNull TextView resetDate, @NonNull ViewPager draveNorPager) {
        this.rootView = rootView;
        this.boostAd = boostAd;
        this.draveNorAd = draveNorAd;
        this.closeBoost = closeBoost;
        this.layer1Ui = layer1Ui;
        this.settled = settled;
        this.unsettled = unsettled;
        this.all = all;
        this.draveNorWinIcon = draveNorWinIcon;
        this.winSwitch = winSwitch;
        this.moreOption = moreOption;
        this.deleteModeContainer = deleteModeContainer;
        this.settleAllTab = settleAllTab;
        this.settleWinTab = settleWinTab;
        this.settleLostTab = settleLostTab;
        this.deleteModeCalendar = deleteModeCalendar;
        this.dateContainer = dateContainer;
        this.dateRangeText = dateRangeText;
        this.resetDate = resetDate;
        this.draveNorPager = draveNorPager;
    }

    /**
     * Returns the same root bind was given, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must already hold the layout's views. Each lookup searches rootView's descendants,
     * never rootView itself. ViewBindings.findChildViewById returns null when rootView is not a
     * ViewGroup, which ends bind at the first id.
     */
    @NonNull
    public static SprFragmentSportsBetHistoryBinding bind(@NonNull View rootView) {
        // The 0 is never reported: every break happens after id has been set to the id just
        // searched.
        int id = 0;
        missingId: {
            id = R.id.boost_ad;
            // The generic lookup result is cast to the field's type on assignment, so a view of
            // another class under this id throws ClassCastException instead of breaking out.
            AspectRatioFrameLayout boostAd = ViewBindings.findChildViewById(rootView, id);
            if (boostAd == null) {
                break missingId;
            }
            id = R.id.drave_nor_ad;
            ImageView draveNorAd = ViewBindings.findChildViewById(rootView, id);
            if (draveNorAd == null) {
                break missingId;
            }
            id = R.id.close_boost;
            TextView closeBoost = ViewBindings.findChildViewById(rootView, id);
            if (closeBoost == null) {
                break missingId;
            }
            // If boost_ad, drave_nor_ad and close_boost are found but layer1_ui is not, bind
            // breaks here, drops the three views already found and searches no later id.
            id = R.id.layer1_ui;
            LinearLayout layer1Ui = ViewBindings.findChildViewById(rootView, id);
            if (layer1Ui == null) {
                break missingId;
            }
            id = R.id.settled;
            TextView settled = ViewBindings.findChildViewById(rootView, id);
            if (settled == null) {
                break missingId;
            }
            id = R.id.unsettled;
            TextView unsettled = ViewBindings.findChildViewById(rootView, id);
            if (unsettled == null) {
                break missingId;
            }
            id = R.id.all;
            TextView all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }
            id = R.id.drave_nor_win_icon;
            ImageView draveNorWinIcon = ViewBindings.findChildViewById(rootView, id);
            if (draveNorWinIcon == null) {
                break missingId;
            }
            // winSwitch is typed SwitchCompat, so the layout must hold that class or a subclass
            // under win_switch.
            id = R.id.win_switch;
            SwitchCompat winSwitch = ViewBindings.findChildViewById(rootView, id);
            if (winSwitch == null) {
                break missingId;
            }
            id = R.id.more_option;
            TextView moreOption = ViewBindings.findChildViewById(rootView, id);
            if (moreOption == null) {
                break missingId;
            }
            id = R.id.delete_mode_container;
            LinearLayout deleteModeContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteModeContainer == null) {
                break missingId;
            }
            id = R.id.settle_all_tab;
            TextView settleAllTab = ViewBindings.findChildViewById(rootView, id);
            if (settleAllTab == null) {
                break missingId;
            }
            id = R.id.settle_win_tab;
            TextView settleWinTab = ViewBindings.findChildViewById(rootView, id);
            if (settleWinTab == null) {
                break missingId;
            }
            id = R.id.settle_lost_tab;
            TextView settleLostTab = ViewBindings.findChildViewById(rootView, id);
            if (settleLostTab == null) {
                break missingId;
            }
            id = R.id.delete_mode_calendar;
            TextView deleteModeCalendar = ViewBindings.findChildViewById(rootView, id);
            if (deleteModeCalendar == null) {
                break missingId;
            }
            id = R.id.date_container;
            LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }
            id = R.id.date_range_text;
            TextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
            if (dateRangeText == null) {
                break missingId;
            }
            id = R.id.reset_date;
            TextView resetDate = ViewBindings.findChildViewById(rootView, id);
            if (resetDate == null) {
                break missingId;
            }
            id = R.id.drave_nor_pager;
            // Last lookup; reaching the return below means all nineteen views were found.
            ViewPager draveNorPager = ViewBindings.findChildViewById(rootView, id);
            if (draveNorPager == null) {
                break missingId;
            }
            // The root is cast only after every child was found, so a missing child is reported
            // before a root of the wrong type, which throws ClassCastException here.
            return new SprFragmentSportsBetHistoryBinding((LinearLayout) rootView, boostAd, draveNorAd, closeBoost, layer1Ui, settled, unsettled, all, draveNorWinIcon, winSwitch, moreOption, deleteModeContainer, settleAllTab, settleWinTab, settleLostTab, deleteModeCalendar, dateContainer, dateRangeText, resetDate, draveNorPager);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; it
        // throws Resources.NotFoundException if the id has no resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

/*
 * Binds the views of one featured_match_item row, which holds team names and images, league, live
 * score and time, prematch date and time, a market description, three outcome views and several
 * badge images. Only the three-argument inflate is offered; it inflates detached, optionally
 * attaches, and then calls bind. bind looks up each of the 26 child ids in order and throws as
 * soon as one is missing, so a returned binding has no null fields. The live and prematch groups
 * let a caller switch a whole set of views at once instead of setting each view's visibility.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.OutcomeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeaturedMatchItemBinding implements ViewBinding {
    /**
     * bind casts the received root to ConstraintLayout, so this layout's top view must be one.
     */
    private final ConstraintLayout rootView;

    public final View divider;

    /**
     * ConstraintLayout Group: setting visibility on it applies to every view it references, and
     * groupPrematch works the same way for the prematch views.
     */
    public final Group groupLive;

    public final Group groupPrematch;

    /**
     * Guidelines are positioning helpers that are not drawn; they are still required by bind, so
     * deleting one from the layout breaks binding even if nothing reads these fields.
     */
    public final Guideline guidelineAway;

    public final Guideline guidelineHome;

    /**
     * Filled from R.id.img_best_odds, not from an id matching the field name, so a search of the
     * layout by field name will not find it.
     */
    public final AppCompatImageView imgBriteRa;

    public final AppCompatImageView imgHot;

    public final AppCompatImageView imgLiveBoost;

    public final AppCompatImageView imgSim;

    public final AppCompatImageView imgSportyFm;

    public final AppCompatImageView imgSportyGift;

    /**
     * Filled from R.id.img_sporty_tv; the field name and the layout id differ.
     */
    public final AppCompatImageView imgJalreVan;

    public final AppCompatImageView imgTeamAway;

    public final AppCompatImageView imgTeamHome;

    public final TextView league;

    public final TextView liveScore;

    public final TextView liveTag;

    public final TextView liveTime;

    public final TextView marketDesc;

    /**
     * outcome1, outcome2 and outcome3 are filled from R.id.ov1, ov2 and ov3 in that order, so the
     * numbering carries over one to one.
     */
    public final OutcomeView outcome1;

    public final OutcomeView outcome2;

    public final OutcomeView outcome3;

    public final TextView prematchDate;

    public final TextView prematchTime;

    public final TextView teamAway;

    public final TextView teamHome;

    /**
     * Only bind calls this, after every argument has been checked for null. Long runs of
     * parameters share a type (nine AppCompatImageViews, ten TextViews, three OutcomeViews), so a
     * change in argument order would still compile but would wire fields to the wrong views.
     */
    private FeaturedMatchItemBinding(ConstraintLayout rootView, View divider,
            Group groupLive, Group groupPrematch,
            Guideline guidelineAway, Guideline guidelineHome,
            AppCompatImageView imgBriteRa, AppCompatImageView imgHot,
            AppCompatImageView imgLiveBoost, AppCompatImageView imgSim,
            AppCompatImageView imgSportyFm, AppCompatImageView imgSportyGift,
            AppCompatImageView imgJalreVan, AppCompatImageView imgTeamAway,
            AppCompatImageView imgTeamHome, TextView league,
            TextView liveScore, TextView liveTag, TextView liveTime,
            TextView marketDesc, OutcomeView outcome1,
            OutcomeView outcome2, OutcomeView outcome3,
            TextView prematchDate, TextView prematchTime,
            TextView teamAway, TextView teamHome) {
        this.rootView = rootView;
        this.divider = divider;
        this.groupLive = groupLive;
        this.groupPrematch = groupPrematch;
        this.guidelineAway = guidelineAway;
        this.guidelineHome = guidelineHome;
        this.imgBriteRa = imgBriteRa;
        this.imgHot = imgHot;
        this.imgLiveBoost = imgLiveBoost;
        this.imgSim = imgSim;
        this.imgSportyFm = imgSportyFm;
        this.imgSportyGift = imgSportyGift;
        this.imgJalreVan = imgJalreVan;
        this.imgTeamAway = imgTeamAway;
        this.imgTeamHome = imgTeamHome;
        this.league = league;
        this.liveScore = liveScore;
        this.liveTag = liveTag;
        this.liveTime = liveTime;
        this.marketDesc = marketDesc;
        this.outcome1 = outcome1;
        this.outcome2 = outcome2;
        this.outcome3 = outcome3;
        this.prematchDate = prematchDate;
        this.prematchTime = prematchTime;
        this.teamAway = teamAway;
        this.teamHome = teamHome;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload here; callers must pass a parent, which may be null
     * only when attachToParent is false, because addView is called on it otherwise.
     */
    public static FeaturedMatchItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so parent only supplies layout params and inflate returns the
        // row's own root rather than parent, which bind needs.
        View root = inflater.inflate(R.layout.featured_match_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FeaturedMatchItemBinding.bind(root);
    }

    public static FeaturedMatchItemBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so after any break id names the view that was not
        // found. For example, a layout lacking ov2 passes the first 20 checks, then breaks with id
        // equal to R.id.ov2.
        missingId: {
            id = R.id.divider;
            // A plain View with no cast, so a view of any type with this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.group_live;
            Group groupLive = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupLive == null) {
                break missingId;
            }

            id = R.id.group_prematch;
            Group groupPrematch = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupPrematch == null) {
                break missingId;
            }

            id = R.id.guideline_away;
            Guideline guidelineAway = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineAway == null) {
                break missingId;
            }

            id = R.id.guideline_home;
            Guideline guidelineHome = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineHome == null) {
                break missingId;
            }

            id = R.id.img_best_odds;
            AppCompatImageView imgBriteRa = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgBriteRa == null) {
                break missingId;
            }

            id = R.id.img_hot;
            AppCompatImageView imgHot = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgHot == null) {
                break missingId;
            }

            id = R.id.img_live_boost;
            AppCompatImageView imgLiveBoost = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgLiveBoost == null) {
                break missingId;
            }

            id = R.id.img_sim;
            AppCompatImageView imgSim = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSim == null) {
                break missingId;
            }

            id = R.id.img_sporty_fm;
            AppCompatImageView imgSportyFm = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSportyFm == null) {
                break missingId;
            }

            id = R.id.img_sporty_gift;
            AppCompatImageView imgSportyGift = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSportyGift == null) {
                break missingId;
            }

            id = R.id.img_sporty_tv;
            AppCompatImageView imgJalreVan = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgJalreVan == null) {
                break missingId;
            }

            id = R.id.img_team_away;
            AppCompatImageView imgTeamAway = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTeamAway == null) {
                break missingId;
            }

            id = R.id.img_team_home;
            AppCompatImageView imgTeamHome = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTeamHome == null) {
                break missingId;
            }

            id = R.id.league;
            TextView league = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (league == null) {
                break missingId;
            }

            id = R.id.live_score;
            TextView liveScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveScore == null) {
                break missingId;
            }

            id = R.id.live_tag;
            TextView liveTag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveTag == null) {
                break missingId;
            }

            id = R.id.live_time;
            TextView liveTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveTime == null) {
                break missingId;
            }

            id = R.id.market_desc;
            TextView marketDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (marketDesc == null) {
                break missingId;
            }

            id = R.id.ov1;
            OutcomeView outcome1 = (OutcomeView) ViewBindings.findChildViewById(rootView, id);
            if (outcome1 == null) {
                break missingId;
            }

            id = R.id.ov2;
            OutcomeView outcome2 = (OutcomeView) ViewBindings.findChildViewById(rootView, id);
            if (outcome2 == null) {
                break missingId;
            }

            id = R.id.ov3;
            OutcomeView outcome3 = (OutcomeView) ViewBindings.findChildViewById(rootView, id);
            if (outcome3 == null) {
                break missingId;
            }

            id = R.id.prematch_date;
            TextView prematchDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (prematchDate == null) {
                break missingId;
            }

            id = R.id.prematch_time;
            TextView prematchTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (prematchTime == null) {
                break missingId;
            }

            id = R.id.team_away;
            TextView teamAway = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (teamAway == null) {
                break missingId;
            }

            id = R.id.team_home;
            TextView teamHome = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (teamHome == null) {
                break missingId;
            }

            // Reached only when all 26 lookups have succeeded; the root cast throws
            // ClassCastException if the top view is not a ConstraintLayout.
            return new FeaturedMatchItemBinding((ConstraintLayout) rootView, divider, groupLive,
                    groupPrematch, guidelineAway, guidelineHome, imgBriteRa, imgHot, imgLiveBoost,
                    imgSim, imgSportyFm, imgSportyGift, imgJalreVan, imgTeamAway, imgTeamHome,
                    league, liveScore, liveTag, liveTime, marketDesc, outcome1, outcome2, outcome3,
                    prematchDate, prematchTime, teamAway, teamHome);
        }
        // Runs only after a break; getResourceName turns the integer id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

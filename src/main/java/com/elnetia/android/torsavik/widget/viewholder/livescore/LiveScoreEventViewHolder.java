/*
 * Binds one live match card: team names and logos, a user-selected mark, both scores and an expand
 * arrow. Each bind hands the event and period to the shared ScoreTracker, registers this holder
 * for the event id and reads the pending scores. Score changes then arrive through the two
 * ScoreChangeListener callbacks. Each side flips between two stacked TextViews using one reusable
 * out/in AnimatorSet pair, and the alpha of the Next view tells which card is showing. Clicks on
 * expandable cards go to a CardClickListener as expand or collapse requests keyed by event id.
 */
package com.elnetia.android.torsavik.widget.viewholder.livescore;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.torsavik.ticket.AnimatorRes;
import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ScoreTracker;
import app.torsavik.ticket.ViewIds;

import app.ui.click.DebouncedClickListener;

import jalvedor.LiveScoreData;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.service.ImageService;

import res.DrawableLoader;

import torsavik.ticket.EventItem;

public class LiveScoreEventViewHolder extends BaseViewHolder
        implements ScoreTracker.ScoreChangeListener {
    private final ImageService imageService;
    private final ImageView homeTeamLogo;
    private final ImageView awayTeamLogo;
    private final ImageView userSelectedMark;
    private final TextView homeTeamName;
    private final TextView awayTeamName;
    /**
     * Current and Next are stacked cards for one side. The card at alpha 1 is the visible score,
     * and the other receives the next value before it flips in.
     */
    private final TextView homeScoreCurrent;
    private final TextView homeScoreNext;
    private final TextView awayScoreCurrent;
    private final TextView awayScoreNext;
    private final ImageView arrow;
    private final View root;
    /**
     * These sets are inflated once per holder and retargeted on every flip, so each side reuses
     * one pair for whichever card goes out or in.
     */
    private AnimatorSet mHomeScoreInSet;
    private AnimatorSet mHomeScoreOutSet;
    private AnimatorSet mAwayScoreInSet;
    private AnimatorSet mAwayScoreOutSet;
    /**
     * Holds the id from the latest bind. Score callbacks carrying any other id are dropped, so a
     * holder reused for another match ignores the old event.
     */
    private String eventId;

    public LiveScoreEventViewHolder(
            LayoutInflater inflater, ViewGroup container, ImageService imageService) {
        super(inflater.inflate(ItemTypes.live_score_event, container, false));

        this.imageService = imageService;

        homeTeamLogo = itemView.findViewById(ViewIds.home_team_logo);
        awayTeamLogo = itemView.findViewById(ViewIds.away_team_logo);
        userSelectedMark = itemView.findViewById(ViewIds.user_selected_mark);
        homeTeamName = itemView.findViewById(ViewIds.home_team_name);
        awayTeamName = itemView.findViewById(ViewIds.away_team_name);
        homeScoreCurrent = itemView.findViewById(ViewIds.home_score_current);
        homeScoreNext = itemView.findViewById(ViewIds.home_score_next);
        awayScoreCurrent = itemView.findViewById(ViewIds.away_score_current);
        awayScoreNext = itemView.findViewById(ViewIds.away_score_next);
        arrow = itemView.findViewById(ViewIds.arrow);
        root = itemView.findViewById(ViewIds.root);

        // Starting the Next cards fully transparent makes Current the visible card, which the
        // alpha test in the flip methods relies on for the first change.
        homeScoreNext.setAlpha(0f);
        awayScoreNext.setAlpha(0f);
        initHomeCardAnimSet(itemView.getContext());
        initAwayCardAnimSet(itemView.getContext());
    }

    public void setData(
            Context context,
            EventItem eventItem,
            int period,
            final CardClickListener cardClickListener) {
        final LiveScoreData data = eventItem.getLiveScoreData();
        eventId = data.eventId;
        // The tracker is given this data and period before the pending scores are read further
        // down.
        ScoreTracker.getInstance().prepareChanges(data, period);
        ScoreTracker.getInstance().registerListener(eventId, this);

        // 主队名字
        homeTeamName.setText(data.homeTeamName);
        // 主队logo
        imageService.loadImageInto(
                data.homeTeamLogo,
                homeTeamLogo,
                DimenRes.home_logo_placeholder,
                DimenRes.home_logo_placeholder);

        // 客队名字
        awayTeamName.setText(data.awayTeamName);
        // 客队logo
        imageService.loadImageInto(
                data.awayTeamLogo,
                awayTeamLogo,
                DimenRes.away_logo_placeholder,
                DimenRes.away_logo_placeholder);

        userSelectedMark.setVisibility(data.userSelected ? View.VISIBLE : View.GONE);
        // Only period 2 with a user-selected event gets the live color and a spinning mark. The
        // mark turns a full 360 degrees about its centre every 1000 ms, repeated indefinitely.
        if (period == 2 && data.userSelected) {
            userSelectedMark.setColorFilter(
                    ContextCompat.getColor(itemView.getContext(), ColorRes.selected_mark_live));
            RotateAnimation rotateAnimation =
                    new RotateAnimation(
                            0f,
                            360f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            userSelectedMark.startAnimation(rotateAnimation);
        } else {
            // Clears any rotation left from an earlier bind of this reused holder and restores the
            // default color.
            userSelectedMark.clearAnimation();
            userSelectedMark.setColorFilter(
                    ContextCompat.getColor(itemView.getContext(), ColorRes.selected_mark_default));
        }

        // 比分
        int home = ScoreTracker.getInstance().getPendingScore(eventId, "A");
        int away = ScoreTracker.getInstance().getPendingScore(eventId, "B");
        homeScoreCurrent.setText(String.valueOf(home));
        homeScoreNext.setText(String.valueOf(home));
        awayScoreCurrent.setText(String.valueOf(away));
        awayScoreNext.setText(String.valueOf(away));

        // A card can expand only when it has at least one outcome. A null or empty list hides the
        // arrow and makes the root non-clickable.
        boolean expandable = data.outcomes != null && data.outcomes.size() > 0;
        if (expandable) {
            arrow.setVisibility(View.VISIBLE);
            root.setClickable(true);

            // An expanded card's click asks to collapse and a collapsed card's click asks to
            // expand. Each request passes data.eventId, and clicks do nothing when no listener was
            // given.
            if (eventItem.isExpanded()) {
                arrow.setImageDrawable(DrawableLoader.getDrawable(context, DimenRes.arrow_expanded));

                root.setOnClickListener(
                        new DebouncedClickListener(
                                view -> {
                                    if (cardClickListener != null) {
                                        cardClickListener.onCollapseClick(data.eventId);
                                    }
                                    return null;
                                }));
            } else {
                arrow.setImageDrawable(DrawableLoader.getDrawable(context, DimenRes.arrow_collapsed));
                root.setOnClickListener(
                        new DebouncedClickListener(
                                view -> {
                                    if (cardClickListener != null) {
                                        cardClickListener.onExpandClick(data.eventId);
                                    }
                                    return null;
                                }));
            }
        } else {
            arrow.setVisibility(View.GONE);
            root.setClickable(false);
        }
    }

    // Writes the new score on the hidden card and flips it in over the visible one.
    private void flipHomeCard(int newScore) {
        String newText = String.valueOf(newScore);
        // If Next is at full alpha, Next is showing, so the new text goes into Current, Next flips
        // out and Current flips in. Otherwise the roles swap. For example, on the first change
        // after construction Next is at alpha 0, so Next takes the new score and flips in over
        // Current.
        boolean isFirstCard = homeScoreNext.getAlpha() == 1.0f ? false : true;
        if (!isFirstCard) {
            homeScoreCurrent.setText(newText);
            mHomeScoreOutSet.setTarget(homeScoreNext);
            mHomeScoreInSet.setTarget(homeScoreCurrent);
            mHomeScoreOutSet.start();
            mHomeScoreInSet.start();
        } else {
            homeScoreNext.setText(newText);
            mHomeScoreOutSet.setTarget(homeScoreCurrent);
            mHomeScoreInSet.setTarget(homeScoreNext);
            mHomeScoreOutSet.start();
            mHomeScoreInSet.start();
        }
    }

    /**
     * Same two-card flip as the home side, using the away cards and the away animator sets.
     */
    private void flipAwayCard(int newScore) {
        String newText = String.valueOf(newScore);
        boolean isFirstCard = awayScoreNext.getAlpha() == 1.0f ? false : true;
        if (!isFirstCard) {
            awayScoreCurrent.setText(newText);
            mAwayScoreOutSet.setTarget(awayScoreNext);
            mAwayScoreInSet.setTarget(awayScoreCurrent);
            mAwayScoreOutSet.start();
            mAwayScoreInSet.start();
        } else {
            awayScoreNext.setText(newText);
            mAwayScoreOutSet.setTarget(awayScoreCurrent);
            mAwayScoreInSet.setTarget(awayScoreNext);
            mAwayScoreOutSet.start();
            mAwayScoreInSet.start();
        }
    }

    /**
     * Loads the home flip-out and flip-in sets. Their targets are chosen on each flip, not here.
     */
    private void initHomeCardAnimSet(Context context) {
        mHomeScoreOutSet =
                (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_out);
        mHomeScoreInSet =
                (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_in);
        // When flip-in ends, Current is zeroed if Next sits at alpha 1, and Next is zeroed
        // otherwise. This keeps the two cards from both staying opaque for the next alpha test.
        mHomeScoreInSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (homeScoreNext.getAlpha() == 1.0f) {
                            homeScoreCurrent.setAlpha(0.0f);
                        } else {
                            homeScoreNext.setAlpha(0.0f);
                        }
                    }
                });
    }

    /**
     * Away counterpart of the home setup, with the same end listener applied to the away cards.
     */
    private void initAwayCardAnimSet(Context context) {
        mAwayScoreOutSet =
                (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_out);
        mAwayScoreInSet =
                (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorRes.card_flip_in);
        mAwayScoreInSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (awayScoreNext.getAlpha() == 1.0f) {
                            awayScoreCurrent.setAlpha(0.0f);
                        } else {
                            awayScoreNext.setAlpha(0.0f);
                        }
                    }
                });
    }

    @Override
    public void onHomeScoreChange(String evtId, int newScore) {
        // TextUtils.equals counts two nulls as equal and a null against a non-null id as
        // different.
        if (TextUtils.equals(eventId, evtId)) {
            flipHomeCard(newScore);
        }
    }

    @Override
    public void onAwayScoreChange(String evtId, int newScore) {
        if (TextUtils.equals(eventId, evtId)) {
            flipAwayCard(newScore);
        }
    }

    public interface CardClickListener {
        void onExpandClick(String evtId);

        void onCollapseClick(String evtId);
    }
}

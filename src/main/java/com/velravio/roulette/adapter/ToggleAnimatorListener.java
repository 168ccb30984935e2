package com.velravio.roulette.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.velravio.roulette.viewholder.LeftMenuItemViewHolder;

/**
 * Finishes a toggle slide: the circle returns to rest and the text swap happens.
 */
public final class ToggleAnimatorListener extends AnimatorListenerAdapter {

    public final LeftMenuItemViewHolder holder;
    public final TextView offText;
    public final TextView onText;

    public ToggleAnimatorListener(LeftMenuItemViewHolder viewHolder, TextView offText, TextView onText) {
        this.holder = viewHolder;
        this.offText = offText;
        this.onText = onText;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Zero duration snaps the circle back to 0, so the next slide starts from the resting
        // position. The circle's animator keeps its listener, so it is dropped first (else this snap's
        // end would call this again, without end).
        holder.toggleSwitchCircle.animate().setListener(null).translationX(0).setDuration(0);
        offText.setVisibility(View.GONE);
        onText.setVisibility(View.VISIBLE);
        onText.setAlpha(1);
        holder.toggleView.setVisibility(View.VISIBLE);
    }
}

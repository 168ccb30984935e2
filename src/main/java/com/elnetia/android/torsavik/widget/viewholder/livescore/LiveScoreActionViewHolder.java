/*
 * Renders a toggle button row whose label shows the current select-all state and whose click
 * reports the opposite state to an ActionListener.
 */
package com.elnetia.android.torsavik.widget.viewholder.livescore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import com.chad.library.adapter.base.BaseViewHolder;

public class LiveScoreActionViewHolder extends BaseViewHolder {

    private final TextView actionBtn;

    public LiveScoreActionViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(ItemTypes.live_score_action, container, false));
        actionBtn = itemView.findViewById(ViewIds.action_btn);
    }

    /**
     * Each bind replaces the click listener, so a reused holder never keeps the callback from an
     * earlier bind. The listener is called without a null check.
     */
    public void setData(final Context context, boolean selectAll, final ActionListener listener) {
        if (selectAll) {
            actionBtn.setText(context.getText(StringRes.action_enabled_label));
            actionBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When everything is selected, the click requests deselection by
                            // passing false. The else branch mirrors this by passing true.
                            listener.onActionClick(false);
                        }
                    });
        } else {
            actionBtn.setText(context.getText(StringRes.action_disabled_label));
            actionBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionClick(true);
                        }
                    });
        }
    }

    /**
     * Receives the requested new state, which is always the inverse of the selectAll value last
     * bound.
     */
    public interface ActionListener {

        void onActionClick(boolean selectAll);
    }
}

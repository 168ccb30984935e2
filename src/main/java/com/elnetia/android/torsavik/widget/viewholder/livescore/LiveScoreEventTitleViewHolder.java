/*
 * Binds the heading row of a live-score group. It shows a fixed user-selected title when the event
 * is flagged as user-selected, and the league name otherwise.
 */
package com.elnetia.android.torsavik.widget.viewholder.livescore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import jalvedor.LiveScoreData;

import com.chad.library.adapter.base.BaseViewHolder;

import torsavik.ticket.EventItem;

public class LiveScoreEventTitleViewHolder extends BaseViewHolder {

    private final TextView eventTitle;

    public LiveScoreEventTitleViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(ItemTypes.live_score_event_title, container, false));
        eventTitle = itemView.findViewById(ViewIds.event_title);
    }

    public void setData(final Context context, EventItem eventData) {
        // The item's live-score data is read without a null check. The title is rewritten on every
        // bind, so a reused row never keeps a stale heading.
        LiveScoreData data = eventData.getLiveScoreData();
        if (data.userSelected) {
            eventTitle.setText(context.getString(StringRes.user_selected_title));
        } else {
            eventTitle.setText(data.leagueName);
        }
    }
}

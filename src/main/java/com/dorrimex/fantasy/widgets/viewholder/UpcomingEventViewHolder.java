/*
 * Binds an event row with both teams' logos, names and colors, the tournament title, and a
 * countdown for upcoming events. Disabled events are dimmed to half opacity, masked, made
 * non-clickable and show the coming-soon text. Enabled events forward row clicks to the item's
 * listener. boundItem records the item last bound, so a countdown started for an earlier item does
 * not report its end once the holder shows another.
 */
package com.dorrimex.fantasy.widgets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.Team;
import com.dorrimex.fantasy.widgets.CountDownLayout;

import model.EventItem;

import fantasycore.ImageLoader;
import fantasycore.ViewIdRes;

public class UpcomingEventViewHolder extends BaseViewHolder {
    private final ImageView homeTeamLogo;
    private final ImageView awayTeamLogo;
    private final TextView homeTeamName;
    private final TextView awayTeamName;
    private final TextView cupTitle;
    private final View homeTeamColor;
    private final View awayTeamColor;
    private final CountDownLayout countDownLayout;
    private final TextView comingSoonText;
    private final View disableMask;
    private final ConstraintLayout eventListItem;
    private final View topShadow;
    private final View bottomShadow;
    /**
     * Compared by identity in the countdown end callback.
     */
    private EventItem boundItem;

    public UpcomingEventViewHolder(View itemView) {
        super(itemView);
        homeTeamLogo = itemView.findViewById(ViewIdRes.home_team_logo);
        awayTeamLogo = itemView.findViewById(ViewIdRes.away_team_logo);
        homeTeamName = itemView.findViewById(ViewIdRes.home_team_name);
        awayTeamName = itemView.findViewById(ViewIdRes.away_team_name);
        cupTitle = itemView.findViewById(ViewIdRes.cup_title);
        homeTeamColor = itemView.findViewById(ViewIdRes.home_team_color);
        awayTeamColor = itemView.findViewById(ViewIdRes.away_team_color);
        countDownLayout = itemView.findViewById(ViewIdRes.count_down_layout);
        comingSoonText = itemView.findViewById(ViewIdRes.coming_soon_text);
        disableMask = itemView.findViewById(ViewIdRes.disable_mask);
        eventListItem = itemView.findViewById(ViewIdRes.event_list_item);
        topShadow = itemView.findViewById(ViewIdRes.top_shadow);
        bottomShadow = itemView.findViewById(ViewIdRes.bottom_shadow);
    }

    /**
     * A null item is ignored, leaving the previous contents and boundItem in place.
     */
    public void setData(EventItem eventItem) {
        if (eventItem == null)  return;
        boundItem = eventItem;

        Event event = eventItem.event;

        Context context = homeTeamName.getContext();

        Team home = event.home;
        // The logo loader receives the jersey base and sleeve colors resolved with the view's
        // context.
        ImageLoader.loadTeamLogo(home.logoUrl, home.getJerseyBaseColor(context), event.home.getJerseySleeveColor(context), homeTeamLogo);

        Team away = event.away;
        ImageLoader.loadTeamLogo(away.logoUrl,away.getJerseyBaseColor(context),event.away.getJerseySleeveColor(context),awayTeamLogo);
        homeTeamName.setText(event.home.name);
        awayTeamName.setText(event.away.name);
        cupTitle.setText(event.tournamentName);
        homeTeamColor.setBackgroundColor(event.home.getTeamColor(context));
        awayTeamColor.setBackgroundColor(event.away.getTeamColor(context));

        // INVISIBLE rather than GONE keeps the text's layout space, so the row does not shift
        // between states.
        comingSoonText.setVisibility(event.disabled? View.VISIBLE: View.INVISIBLE);

        // The item's listener is read when the click happens, so a listener set after binding is
        // still used, and a null one is ignored.
        View.OnClickListener listener = view -> {
            EventItem.ItemListener itemListener = eventItem.listener;
            if (itemListener != null) {
                itemListener.onItemClick(eventItem);
            }
        };

        // The disabled branch only turns clicking off and dims the content; the enabled branch
        // restores full opacity and installs the listener.
        if(event.disabled){
            itemView.setClickable(false);
            eventListItem.setAlpha(0.5f);
            disableMask.setVisibility(View.VISIBLE);
        }else {
            eventListItem.setAlpha(1.f);
            itemView.setClickable(true);
            itemView.setOnClickListener(listener);
            disableMask.setVisibility(View.GONE);
        }

        // The countdown starts and shows only for upcoming events. Its end callback also reads the
        // listener when it fires, and skips it when null or when the row is bound to another item.
        if (event.isUpcoming()) {
            countDownLayout.setVisibility(View.VISIBLE);
            countDownLayout.startCountDown(eventItem.event.fixtureStartTime, () -> {
                if (boundItem != eventItem) return;
                EventItem.ItemListener itemListener = eventItem.listener;
                if (itemListener != null) {
                    itemListener.onCountdownEnd(eventItem);
                }
            });
        } else {
            // INVISIBLE keeps the countdown's space in the layout when the event is not upcoming.
            countDownLayout.setVisibility(View.INVISIBLE);
        }
    }
}

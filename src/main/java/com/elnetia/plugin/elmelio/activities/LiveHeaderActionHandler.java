/*
 * Answers the live event header's queries and button presses by reading and changing the toggle
 * flags and views held by EventActivity. Streaming, match tracker and stats behave as mutually
 * exclusive panels: enabling the tracker or stats clears streaming and the other web panel, and
 * showStreamingTab clears both web panels. onStreamingClick sets the streaming flag at once. The
 * stream panel and header button turn on only when LiveStreamResponseCallback or
 * EventLoginListener later call showStreamingTab. Each click handler ends by refreshing the header
 * with the current event and header data.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.service.ApiServices;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import app.util.Router;
import app.favorites.ToastUtils2;
import com.elnetia.plugin.elmelio.event.widget.LiveEventHeaderView;
import com.elnetia.plugin.event.EventActivity;

import route.RouteFactory;

import encoding.UrlEncoding;

import app.gift.navigation.Destination;

public class LiveHeaderActionHandler implements LiveEventHeaderView.HeaderActionListener {

    private final EventActivity eventActivity;

    public LiveHeaderActionHandler(EventActivity eventActivity) {
        this.eventActivity = eventActivity;
    }

    @Override
    public int getHeaderPrimaryValue() {
        return eventActivity.headerPrimaryValue;
    }

    @Override
    public boolean isStreamingActivated() {
        return eventActivity.isStreamingActivated();
    }

    @Override
    public int getHeaderSecondaryValue() {
        return eventActivity.headerSecondaryValue;
    }

    @Override
    public boolean isMatchTrackerActivated() {
        return eventActivity.isMatchTrackerActivated();
    }

    @Override
    public boolean isStatsActivated() {
        return eventActivity.isStatsActivated();
    }

    @Override
    public void onStreamingClick() {
        // Turning streaming off also cancels the pending live stream request and clears the stored
        // reference, so the next load starts a fresh call.
        if (eventActivity.isStreamingActivated()) {
            eventActivity.setStreamingActivated(false);
            eventActivity.getLiveEventHeaderView().setStreamingActivated(false);
            eventActivity.showLiveStream(false);
            if (eventActivity.getLiveStreamCall() != null) {
                eventActivity.getLiveStreamCall().cancel();
                eventActivity.setLiveStreamCall(null);
            }
        } else {
            // The flag is set even when loadLiveStream only prompted for login; the stream panel
            // itself appears only through showStreamingTab.
            loadLiveStream();
            eventActivity.setStreamingActivated(true);
        }

        eventActivity.getLiveEventHeaderView().refresh(eventActivity.getEvent(), eventActivity.getHeaderData());
    }

    @Override
    public void onOpenBetsClick() {
        Router.getInstance().navigate(RouteFactory.create(Destination.OPEN_BETS));
    }

    @Override
    public void onLiveOpenBetsClick(String eventId, int openBetsCnt) {
        // The extras use fixed string keys that the receiving activity has to read back under the
        // same names.
        eventActivity.startActivity(new Intent(eventActivity, LiveMivoRioActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("EXTRA_LIVE_MIVORIO_COUNT", openBetsCnt)
                .putExtra("EXTRA_LIVE_EVENT_ID", eventId));
    }

    @Override

    public void onMatchTrackerClick() {
        // The flag is flipped first and mirrored on the header button; the branch below reads the
        // new value.
        eventActivity.setMatchTrackerActivated(!eventActivity.isMatchTrackerActivated());
        eventActivity.getLiveEventHeaderView().setMatchTrackerActivated(eventActivity.isMatchTrackerActivated());
        if (eventActivity.isMatchTrackerActivated()) {
            eventActivity.setStreamingActivated(false);
            eventActivity.showLiveStream(false);
            // One sport id gets the alternate tracker base with the raw event id and no locale.
            // Every other sport gets the match tracker base with the URL-encoded event id plus
            // "&locale=" and the user's language code.
            final String url = eventActivity.getEvent().sport.id.equals(
                    "sr:sport:202120001") ? EventActivity.getAlternateTrackerUrl() + eventActivity.getEvent().eventId :
                    EventActivity.getMatchTrackerUrl() + UrlEncoding.encode(eventActivity.getEvent().eventId) +
                            "&locale=" + AccountHelper.getInstance().getLanguageCode();

            eventActivity.showWebContent(true, url);
            eventActivity.getLiveEventHeaderView().setStreamingActivated(false);
            eventActivity.setStatsActivated(false);
            eventActivity.getLiveEventHeaderView().setStatsActivated(false);
        } else {
            eventActivity.showWebContent(false, null);
        }
        eventActivity.getLiveEventHeaderView().refresh(eventActivity.getEvent(), eventActivity.getHeaderData());
    }

    @Override

    public void onStatsClick() {
        // Same pattern as the tracker: flip the flag, mirror it on the button, then act on the new
        // value.
        eventActivity.setStatsActivated(!eventActivity.isStatsActivated());
        eventActivity.getLiveEventHeaderView().setStatsActivated(eventActivity.isStatsActivated());
        if (eventActivity.isStatsActivated()) {
            eventActivity.setStreamingActivated(false);
            eventActivity.showLiveStream(false);
            // Built like the default tracker URL: stats base, encoded event id, then the locale
            // parameter.
            final String url = EventActivity.getStatsUrl() + UrlEncoding.encode(eventActivity.getEvent().eventId) + "&locale=" +
                    AccountHelper.getInstance().getLanguageCode();

            eventActivity.showWebContent(true, url);
            eventActivity.getLiveEventHeaderView().setStreamingActivated(false);
            eventActivity.setMatchTrackerActivated(false);
            eventActivity.getLiveEventHeaderView().setMatchTrackerActivated(false);
        } else {
            eventActivity.showWebContent(false, null);
        }

        eventActivity.getLiveEventHeaderView().refresh(eventActivity.getEvent(), eventActivity.getHeaderData());
    }

    @Override

    public void onHeaderViewReady(View view) {
        // A pending reload is posted to the view's queue rather than run inline, so it runs after
        // this callback returns.
        if (view == null) return;
        if (eventActivity.isReloadPending()) {
            view.post(this::reloadEvent);
        }
    }

    /**
     * The toast appears only when no account exists, but an account is always demanded; on success
     * EventLoginListener opens the streaming tab.
     */
    void promptLogin() {
        if (AccountHelper.getInstance().getAccount() == null) {
            ToastUtils2.showToast(R.string.common_functions__login_to_view, Toast.LENGTH_LONG);
        }
        AccountHelper.getInstance().demandAccount(eventActivity, new EventLoginListener(this));
    }

    private void loadLiveStream() {
        // Any earlier call is cancelled before a new one is stored, so only one live stream
        // request is tracked at a time.
        if (AccountHelper.getInstance().isLogin()) {
            if (eventActivity.getLiveStreamCall() != null) {
                eventActivity.getLiveStreamCall().cancel();
                eventActivity.setLiveStreamCall(null);
            }

            eventActivity.setLiveStreamCall(ApiServices.getLorveMexApiService().getLiveStreamData(eventActivity.getEvent().eventId));
            // The callback opens the stream or falls back to promptLogin, depending on the
            // response and login state.
            eventActivity.getLiveStreamCall().enqueue(new LiveStreamResponseCallback(this, eventActivity));
        } else {
            promptLogin();
        }
    }

    /**
     * Leaves the streaming flag to the caller; it only turns on the stream view and clears the
     * tracker and stats panels, flags and buttons.
     */
    void showStreamingTab() {
        eventActivity.getLiveEventHeaderView().setStreamingActivated(true);
        eventActivity.showWebContent(false, null);

        eventActivity.showLiveStream(true);
        eventActivity.setMatchTrackerActivated(false);
        eventActivity.getLiveEventHeaderView().setMatchTrackerActivated(false);
        eventActivity.setStatsActivated(false);
        eventActivity.getLiveEventHeaderView().setStatsActivated(false);
    }

    private void reloadEvent() {
        eventActivity.reloadEvent();
    }
}

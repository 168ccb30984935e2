/*
 * Shows a scrolling, paged history of tickets with pull-to-refresh and load-more. Each page comes
 * from accessTokenService.listTickets at an item offset. Results are turned into TicketItem rows:
 * each row decides whether to show its date and how it is flagged, by comparing round ids and
 * dates with its neighbours in the list. pendingCall lets only one request run at a time.
 * totalCount, reported by the server, decides whether load-more stays enabled. Tapping a ticket
 * opens its link through the navigator.
 */
package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.InstantWinHelper;
import app.config.AppConfig;
import torsavik.ticket.TicketItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.DraveNorAdapter;
import com.elnetia.android.torsavik.api.data.PageData;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.EmptyView;
import com.elnetia.android.torsavik.widget.SubTitleBar;
import com.elnetia.plugin.torsavik.widgets.UnauthorizedAwareCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DraveNorActivity extends TorsaVikBaseActivity implements TicketItem.TicketActionListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private DraveNorAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Total ticket count reported by the last successful response; compared with the number of
     * loaded items to decide whether more pages remain.
     */
    private int totalCount;
    /**
     * Non-null while a request is in flight, so overlapping refresh and load-more calls are
     * dropped instead of racing; it is cleared in onCompleted.
     */
    Call<PageData<Ticket>> pendingCall;

    @Override
    protected void inject() {
        super.inject();
        ((DraveNorActivityInjector) generatedComponent()).injectDraveNorActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.iwqk_activity_bet_historty);

        ActionBar actionBar = findViewById(com.appsflyer.R.id.action_bar);
        String title = getString(R.string.common_functions__instant_virtuals);
        setupActionBar(actionBar, title, true, true, new ActionBarListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onUserInfoChanged(boolean loggedIn) {
            }
        });

        SubTitleBar subTitleBar = findViewById(R.id.sub_title_bar);
        String subTitle = getResources().getString(R.string.common_functions__bet_history);
        setupSubTitleBar(subTitleBar, subTitle, false, null);
        RecyclerView content = findViewById(R.id.bet_history_list);

        swipeLayout = findViewById(R.id.swipeLayout);
        // Pull-to-refresh goes to onRefresh, which reloads from offset 0.
        swipeLayout.setOnRefreshListener(this);

        adapter = new DraveNorAdapter();
        adapter.bindToRecyclerView(content);
        adapter.setOnLoadMoreListener(this, content);

        // The adapter shows this view whenever it has no rows; loadTickets turns it off while the
        // first page is loading.
        EmptyView emptyView = new EmptyView(this);
        emptyView.init();
        adapter.setEmptyView(emptyView);

        // The first page starts at offset 0, so showTickets replaces the list rather than
        // appending to it.
        loadTickets(0);
    }

    /**
     * Fetches one page starting at offset and hands it to showTickets; the callback hooks reset
     * the loading, refresh and load-more indicators and release pendingCall.
     */
    private void loadTickets(int offset) {
        if (pendingCall != null)
            return;

        // With nothing shown yet, the empty view is hidden and a full loading indicator is shown
        // instead, so "no data" does not flash before the first page arrives.
        if (adapter.getData().isEmpty()) {
            adapter.isUseEmpty(false);
            adapter.notifyDataSetChanged();
            showLoading(0);
        }

        pendingCall = accessTokenService.listTickets(offset, AppConfig.MAX_ATTEMPTS);
        pendingCall.enqueue(new UnauthorizedAwareCallback<PageData<Ticket>>(this, navigator) {
            @Override
            public void onResponseSuccess(PageData<Ticket> response) {
                // Stored before showTickets runs, so the load-more check in onCompleted compares
                // against the latest total.
                totalCount = response.total;
                showTickets(offset, response.data);
            }

            @Override
            public void onResponse() {
                // Clears every progress indicator whichever action started the load, and turns the
                // empty view back on so an empty result shows it.
                hideLoading();
                adapter.loadMoreComplete();
                swipeLayout.setRefreshing(false);
                adapter.isUseEmpty(true);
            }

            @Override
            public void onCompleted(boolean authorized) {
                // When the callback reports false, load-more stays on only while fewer items are
                // loaded than the total; for example, 20 of 45 keeps it on, and 45 of 45 turns it
                // off.
                if (!authorized) {
                    adapter.setEnableLoadMore(adapter.getData().size() < totalCount);
                }
                // Releasing the guard here is what lets the next refresh or load-more go ahead.
                pendingCall = null;
            }

            @Override
            public void onOtherFailure(Throwable cause) {
                // Any failure other than the ones the callback handles itself ends in a dialog
                // whose confirm button closes the screen.
                hideLoading();
                adapter.notifyDataSetChanged();
                confirmExit();
            }
        });
    }

    /**
     * Builds one row per ticket, giving each row its list neighbours at i-1 and i+1, then either
     * replaces the adapter data (offset 0) or appends to it.
     */
    private void showTickets(int offset, List<Ticket> ticketList) {
        List<TicketItem> items = new ArrayList<>();
        for (int i = 0; i < ticketList.size(); i++) {
            Ticket ticket = ticketList.get(i);
            // A blank creation time never shows a date header; buildItem can only turn the date
            // off further, never on.
            boolean showDate = !InstantWinHelper.isBlankTime(ticket.createTime);

            // The ticket at i+1 is passed to buildItem as prevTicket, and the one at i-1 as
            // nextTicket; the last and first tickets on the page have no such neighbour and get
            // null.
            Ticket prevTicket = i == ticketList.size() - 1 ? null : ticketList.get(i + 1);
            Ticket nextTicket = i == 0 ? null : ticketList.get(i - 1);

            if (i == 0) {
                // The first ticket of a further page continues the last item already shown
                if (offset > 0 && adapter.getData().size() > 0) {
                    // On later pages the last row already on screen stands in for the missing i-1
                    // neighbour, and that row's expanded state is recomputed because its following
                    // ticket has only just arrived.
                    nextTicket = ((TicketItem) adapter.getData().get(adapter.getData().size() - 1)).getTicket();
                    ((TicketItem) adapter.getData().get(adapter.getData().size() - 1)).setExpanded(
                            !TextUtils.equals(nextTicket.roundId, ticket.roundId));
                    adapter.notifyItemChanged(adapter.getData().size() - 1);
                }
            }
            items.add(buildItem(ticket, nextTicket, prevTicket, showDate));
        }

        // An offset of 0 means a first load or a refresh, so the old rows are dropped; any other
        // offset appends the page below what is already shown.
        if (offset == 0) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
    }

    private void confirmExit() {
        InstantWinHelper.showConfirmDialog(this, (dialog, which) -> finish());
        hideLoading();
    }

    /**
     * The date is hidden when the ticket at i-1 has the same formatted date, so two tickets from
     * the same day show one date header. The two boolean flags are true when the round id differs
     * from the following ticket and from the preceding ticket respectively.
     */
    private TicketItem buildItem(Ticket ticket, Ticket nextTicket, Ticket prevTicket, boolean showDate) {
        if (nextTicket != null && showDate) {
            String currentDate = InstantWinHelper.formatDate(ticket.createTime);
            String nextDate = InstantWinHelper.formatDate(nextTicket.createTime);
            showDate = !TextUtils.equals(currentDate, nextDate);
        }

        // A missing neighbour is compared as an empty id instead of null, so TextUtils.equals gets
        // a value for the end tickets.
        String expand1 = nextTicket == null ? "" : nextTicket.roundId;
        String expand2 = prevTicket == null ? "" : prevTicket.roundId;

        return new TicketItem(ticket, !TextUtils.equals(ticket.roundId, expand2), !TextUtils.equals(ticket.roundId, expand1), showDate, this);
    }

    /**
     * The offset is the number of rows already loaded; for example, 20 shown rows request the page
     * starting at 20.
     */
    @Override
    public void onLoadMoreRequested() {
        loadTickets(adapter.getData().size());
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off during a refresh so it cannot start alongside the reload;
        // onCompleted can turn it back on afterwards.
        adapter.setEnableLoadMore(false);
        loadTickets(0);
    }

    /**
     * Opens the ticket's link by its ticketId, using the application context.
     */
    @Override
    public void onTicketAction(Ticket ticket) {
        navigator.openGiftLink(getApplicationContext(), ticket.ticketId);
    }
}

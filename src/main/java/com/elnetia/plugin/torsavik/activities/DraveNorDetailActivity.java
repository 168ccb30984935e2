/*
 * Shows the details of one ticket, whose id comes from the "ticket_id" intent extra. A ViewModel
 * fetches the ticket and publishes a Result, and handleState turns it into a loading indicator, an
 * error dialog or the detail list. On success the ticket is first checked against betRepository;
 * only then are a header, detail rows (built for the ticket's type) and a footer linking to the
 * transaction list attached to one adapter. Both kinds of error lead to a dialog that closes the
 * screen.
 */
package com.elnetia.plugin.torsavik.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import common.InstantWinHelper;
import detail.TicketDetailBuilderFactory;
import logging.Logger;
import app.util.ActivityNavigator;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrimex.android.common.util.Result;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.TicketDetailAdapter;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.viewmodel.DraveNorDetailViewModel;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.SubTitleBar;
import com.elnetia.android.torsavik.widget.TicketInfoLayout;
import com.elnetia.android.transaction.ui.txlist.TxListActivity;

import java.util.List;

public class DraveNorDetailActivity extends TicketDetailBaseActivity {

    private DraveNorDetailViewModel viewModel;

    /**
     * Holds the header, the detail rows and the footer together; setNewData replaces only the
     * rows, not the header and footer.
     */
    private BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> ticketAdapter;
    /**
     * Inflated once in onCreate and attached as the adapter footer each time showHeader runs.
     */
    private View footerView;

    @Override
    protected void inject() {
        super.inject();
        ((DraveNorDetailActivityInjector) generatedComponent()).injectDraveNorDetailActivity(this);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iwqk_bet_historty_detail);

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
        String subTitle = getResources().getString(R.string.component_jalvedor__sim_ticket_details);
        setupSubTitleBar(subTitleBar, subTitle, false, null);

        String ticketId = getIntent().getStringExtra("ticket_id");
        RecyclerView content = findViewById(R.id.bet_history_detail_list);

        ticketAdapter = new TicketDetailAdapter();
        ticketAdapter.bindToRecyclerView(content);

        // Inflated without a parent, which the lint suppression on onCreate covers; the view is
        // only added to the list later, as the adapter footer.
        footerView = getLayoutInflater().inflate(R.layout.iwqk_transation_layout, null, false);
        footerView.setOnClickListener(this::openTransactions);

        // The observer is registered before the fetch starts, so the Loading state of that fetch
        // reaches handleState.
        initViewModel();
        // Without a ticket id nothing is fetched, and the screen stays with an empty list and no
        // error.
        if (!TextUtils.isEmpty(ticketId)) {
            viewModel.fetchDraveNorDetail(ticketId);
        }
    }

    private void initViewModel() {
        // Tied to this activity's ViewModelProvider.
        viewModel = new ViewModelProvider(this).get(DraveNorDetailViewModel.class);
        viewModel.getTicket().observe(this, this::handleState);
    }

    /**
     * The footer's click handler opens the transaction list screen.
     */
    private void openTransactions(View v) {
        Intent intent = new Intent(this, TxListActivity.class);
        ActivityNavigator.startActivity(this, intent);
    }

    /**
     * A Loading state returns early so the indicator stays up; any other state hides it first. A
     * Result that is neither Failure nor Success only hides the indicator.
     */
    private void handleState(Result state) {
        if (state instanceof Result.Loading) {
            showLoading(0);
            return;
        }
        hideLoading();
        if (state instanceof Result.Failure) {
            showErrorDialog();
        } else if (state instanceof Result.Success) {
            Ticket ticket = (Ticket) ((Result.Success) state).getData();
            // The ticket is shown only if isValidForDetailPage accepts it using the availability
            // check below; a ticket that fails is logged and ends in the same dialog as a network
            // failure.
            if (ticket.isValidForDetailPage(this, this::isDataAvailable)) {
                showHeader(ticket);
                bindDetailItems(ticket.type, ticket, this);
            } else {
                Logger.tag("SB_COMMON").log("unable to show ticket details due to some data are missing");
                showErrorDialog();
            }
        }
    }

    /**
     * Passed as the predicate to isValidForDetailPage; it reports whether betRepository has data
     * for the given event id.
     */
    private boolean isDataAvailable(String eventId) {
        return betRepository.hasData(eventId);
    }

    /**
     * The builder is chosen by the ticket type string, and it reads betRepository to produce the
     * rows that replace the adapter's data.
     */
    private void bindDetailItems(String ticketType, Ticket ticket, Context context) {
        List<MultiItemEntity> items = TicketDetailBuilderFactory.forType(ticketType).build(context, ticket, betRepository);
        ticketAdapter.setNewData(items);
    }

    /**
     * A new TicketInfoLayout is made and bound on each call, then set as the header, and the
     * shared footer is attached with it.
     */
    private void showHeader(Ticket ticket) {
        TicketInfoLayout layout = new TicketInfoLayout(this);
        layout.bindTicket(ticket, betRepository);
        ticketAdapter.setHeaderView(layout);
        ticketAdapter.setHeaderViewAsFlow(true);
        ticketAdapter.setFooterView(footerView);
    }

    /**
     * The dialog's confirm button ends the activity through closeOnDialog.
     */
    private void showErrorDialog() {
        InstantWinHelper.showConfirmDialog(this, (dialog, which) -> closeOnDialog(dialog, which));
        hideLoading();
    }

    /**
     * Finishes regardless of which button or dialog sent the event.
     */
    private void closeOnDialog(DialogInterface dialog, int which) {
        finish();
    }
}

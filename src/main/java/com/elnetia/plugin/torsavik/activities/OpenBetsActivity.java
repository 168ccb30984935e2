/*
 * Lists the unsettled bets of one round, whose id comes from the launching intent, and lets the
 * user kick that round off. On each onResume it asks UnsettleRoundViewModel for the round, and the
 * observer turns the round's tickets into BetGroup rows via buildBetRows. It then fills the
 * adapter and the subtitle count, and may show a one-time ticket-created toast. The kick-off
 * button asks RoundInfoViewModel to load the same round and locks both buttons until a state comes
 * back. The bet count kept in mivoRioCount is passed along on back and bet-history navigation.
 */
package com.elnetia.plugin.torsavik.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.TorsaVikListAdapter;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel;
import com.elnetia.android.torsavik.widget.SubTitleBar;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.plugin.torsavik.viewmodel.UnsettleRoundViewModel;

import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.TicketStateListener;
import torsavik.ticket.BetGroup;
import app.eldevia.TorsaVikUtil;
import app.util.ServiceLocator;
import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.ui.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpenBetsActivity extends TorsaVikPageActivity {
    private final String title = "Open Bets";

    private String roundId;
    /**
     * Bet count from the latest buildBetRows result. It stays 0 until the first round arrives and
     * is forwarded to back and bet-history navigation.
     */
    private int mivoRioCount = 0;

    private TorsaVikListAdapter betsAdapter;
    private RoundInfoViewModel roundInfoViewModel;
    private UnsettleRoundViewModel unsettleRoundViewModel;

    private ProgressButton kickOffButton;
    private SubTitleBar subTitleBar;
    private View keepBettingButton;
    /**
     * Read from an intent extra that defaults to false; when false, the observer never shows the
     * ticket-created toast.
     */
    private boolean showTicketCreateToast;

    /**
     * Appends three BetGroups for the same bets, built with the values 1, 2 and 5 in that order,
     * so each call grows rows by exactly three. Only the second group gets fixedSize; the other
     * two get 0.
     */
    private void addBetRows(List<BetGroup> rows, Round round, List<Bet> bets, int fixedSize) {
        BetGroup betGroup = new BetGroup(round, bets, 1, null, betRepository, 0, false);
        rows.add(betGroup);
        BetGroup systemGroup = new BetGroup(round, bets, 2, null, betRepository, fixedSize, false);
        rows.add(systemGroup);

        BetGroup resultGroup = new BetGroup(round, bets, 5, null, betRepository, 0, false);
        rows.add(resultGroup);
    }

    /**
     * Logs out only when an account is present, but shows the login prompt in both cases. Reached
     * when the login request started from the subtitle is cancelled.
     */
    private void logout2(){

        if(AccountHelper.getInstance().getAccount()!=null) {
            AccountHelper.getInstance().logout();
        }
        showLoginDialog(true);
    };

    /**
     * Walks every ticket of the round and makes one addBetRows call per bet entry, counting each
     * call, so rows.size() is always three times count. Single tickets give one entry per bet with
     * fixed size 0. Other tickets group their bets by selection count and pass the ticket's
     * flexibleFitSize.
     */
    private BetRowsResult buildBetRows(Round virtualRound) {
        List<BetGroup> betRows = new ArrayList<>();
        int betCount = 0;

        for (Ticket ticket : virtualRound.tickets) {
            if (TextUtils.equals(ticket.type, "single")) {
                for (Bet ticketBet : ticket.bets) {
                    // One-element fixed-size list, so each single bet gets its own row set.
                    List<Bet> newBet = Arrays.asList(ticketBet);
                    addBetRows(betRows, virtualRound, newBet, 0);
                    betCount++;
                }
            } else {
                // Group the bets of the ticket by their number of selections
                LinkedHashMap<Integer, List<Bet>> betDetailMap = new LinkedHashMap<>();
                for (Bet bet : ticket.bets ) {
                    int mapKey = bet.betDetails.size();
                    if (betDetailMap.get(mapKey) == null) {
                        List<Bet> bets = new ArrayList<>();
                        bets.add(bet);
                        betDetailMap.put(mapKey, bets);
                    } else {
                        List<Bet> bets = betDetailMap.get(mapKey);
                        bets.add(bet);
                        // Removing and then putting the key again moves it to the end of the
                        // LinkedHashMap's order. Groups therefore come out in the order of each
                        // size's latest bet, not its first: sizes [1, 3, 1] iterate as 3 then 1.
                        betDetailMap.remove(mapKey);
                        betDetailMap.put(mapKey, bets);
                    }
                }

                for (Map.Entry<Integer, List<Bet>> betList : betDetailMap.entrySet()) {
                    // Bets with a single selection are still split into one row set each, while
                    // larger groups share one row set and count once. Example: sizes [1, 1, 2, 2]
                    // give count 3 and 9 rows.
                    if (betList.getKey() == 1) {
                        for (Bet betWithNoCombo : betList.getValue()) {
                            List<Bet> newBets = Arrays.asList(betWithNoCombo);
                            addBetRows(betRows, virtualRound, newBets, ticket.flexibleFitSize);
                            betCount++;
                        }
                    } else {
                        addBetRows(betRows, virtualRound, betList.getValue(), ticket.flexibleFitSize);
                        betCount++;
                    }
                }

            }
        }

        return new BetRowsResult(betCount, betRows);
    }

    /**
     * Dialog whose next-round button opens the gift filter and then finishes this activity. The
     * title and message come from the round-info NameValue.
     */
    private void showNextRoundDialog(String title, String msg) {
        JalveDorNavigator.showDialog(this, title, msg, getString(R.string.page_instant_virtual__next_round), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.openGiftFilter(OpenBetsActivity.this, true, false);
                finish();
            }
        });
    }

    /**
     * Only a true toBetRecords makes the prompt's click open the gift filter; every caller in this
     * class passes true.
     */
    private void showLoginDialog(boolean toBetRecords) {
        JalveDorNavigator.showLoginPrompt(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (toBetRecords) {
                    navigator.openGiftFilter(OpenBetsActivity.this, true, false);
                }
            }
        });
    }

    /**
     * Inflates the custom ticket-created layout and fills in the ticket number. It then shows it
     * as a long toast centred at the bottom and raised 64 dp.
     */
    private void showTicketCreatedToast(String ticketNumber){

        View toastLayout = getLayoutInflater().inflate(R.layout.iwqk_toast_ticket_created, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView ticketInfoTv = toastLayout.findViewById(R.id.ticket_create_info);
        ticketInfoTv.setText(getString(R.string.page_instant_virtual__ticket_vnum_has_been_created_successfully, String.valueOf(ticketNumber)));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dpToPx(this,64));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        toast.show();
    }


    private void initViewModel(){
        this.roundInfoViewModel = new ViewModelProvider(this).get(RoundInfoViewModel.class);
        // Triggers a refresh before observing; the observer below handles both the loading state
        // and the result.
        this.roundInfoViewModel.requestRefresh();
        this.roundInfoViewModel.getRoundInfo().observe(this, new Observer<UiState>() {
            @Override
            public void onChanged(UiState uiState) {
                // A Round is acted on only when its roundId equals this activity's. The early
                // return keeps any Round, matching or not, out of the state checks below.
                if (uiState instanceof ValueHolder) {
                    ValueHolder valueHolder = (ValueHolder) uiState;
                    if (valueHolder.value instanceof Round) {
                        if (TextUtils.equals(roundId, ((Round) valueHolder.value).roundId)) {
                            hideLoading();
                            navigator.openGiftBrowser(OpenBetsActivity.this, roundId);
                        } else {
                            // ignore, because received data not for this activity
                        }
                        return;
                    }
                }

                // EmptyResponse shows the overlay with no delay. NameValue ends the wait and shows
                // a login prompt when its name or value is empty, or a next-round dialog
                // otherwise. It then re-enables the buttons locked by the kick-off click.
                if (uiState instanceof EmptyResponse) {
                    showLoading(0);
                } else if (uiState instanceof NameValue) {
                    hideLoading();
                    NameValue n = (NameValue) uiState;
                    if (TextUtils.isEmpty(n.name) || TextUtils.isEmpty(n.value)) {
                        showLoginDialog(true);
                    } else {
                        showNextRoundDialog(n.name, n.value);
                    }

                    kickOffButton.setClickable(true);
                    kickOffButton.setLoading(false);
                    keepBettingButton.setClickable(true);
                }
            }
        });

        this.unsettleRoundViewModel = new ViewModelProvider(this).get(UnsettleRoundViewModel.class);

        this.unsettleRoundViewModel.getState().observe(this, new Observer<UiState>() {

            // Held in this observer instance, so it survives across emissions and stops the same
            // first-row ticket from toasting again when onResume refetches.
            private String lastTicketId;

            @Override
            public void onChanged(UiState uiState) {
                if (uiState instanceof ValueHolder) {
                    hideLoading();

                    Round virtualRound = (Round) ((ValueHolder) uiState).value;
                    // Convert round to bet groups
                    BetRowsResult result = buildBetRows(virtualRound);

                    // Stored so that back and bet-history navigation pass the count of the list
                    // now shown.
                    mivoRioCount = result.count;
                    subTitleBar.showTitle(getString(R.string.common_functions__open_bets), result.count);
                    betsAdapter.setData(result.rows);
                    betsAdapter.notifyDataSetChanged();

                    if (showTicketCreateToast && !result.rows.isEmpty()) {
                        // If intent extra specify to show create ticket Toast
                        // we need extra logic here to ensure Toast only show once
                        // 1. Get latest ticket info
                        Ticket ticket = result.rows.get(0).getTicket();
                        // 2. Check if the ticket has been shown
                        if (!TextUtils.equals(ticket.ticketId, lastTicketId)) {
                            lastTicketId = ticket.ticketId;
                            showTicketCreatedToast(ticket.ticketNumber);
                        }
                    }
                } else if (uiState instanceof EmptyResponse) {
                    showLoading(0);
                } else if (uiState instanceof NameValue) {
                    // A NameValue from this model always leads to the login prompt, whatever its
                    // content.
                    hideLoading();
                    showLoginDialog(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default finish does not happen here. Back navigates to the
        // gift search with the current bet count instead.
        navigator.openGiftSearch(this,false, true, mivoRioCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // May be null if the extra is missing; TextUtils.equals then matches only a Round whose
        // roundId is also null.
        roundId = intent.getStringExtra("extra_round_id");
        showTicketCreateToast = intent.getBooleanExtra("extra_show_ticket_create_toast", false);

        setContentView(R.layout.activity_iwqk_open_bets);

        setupActionBar(findViewById(com.appsflyer.R.id.action_bar), getString(R.string.common_functions__instant_virtuals), true, true, new ActionBarListener() {
            @Override
            public void onBack() {
                // Routes the action-bar back button through the same navigation as the system back
                // key.
                OpenBetsActivity.this.onBackPressed();
            }

            @Override
            public void onUserInfoChanged(boolean isLogin) {  }
        });
        subTitleBar = findViewById(R.id.sub_title_bar);
        setupSubTitleBar(subTitleBar, getString(R.string.common_functions__open_bets), true, new SubTitleBarListener() {
            @Override
            public void onSubTitleClick() {
                // When the login request reports a toggle, true opens the gift center and false
                // opens bet history with the current count. Cancelling logs out and shows the
                // login prompt. The report event below is logged on every click, whatever the
                // login outcome.
                TorsaVikUtil.requestLogin(accountManager, OpenBetsActivity.this, new TicketStateListener() {
                    @Override
                    public void onToggled(boolean isOpenBets) {
                        if(isOpenBets){
                            navigator.openGiftCenter(OpenBetsActivity.this);
                        }else {
                            navigator.openGiftStake(OpenBetsActivity.this, "action_show_bet_history", false, false, mivoRioCount);
                        }
                    }

                    @Override
                    public void onCancel() {
                        logout2();
                    }
                });
                ServiceLocator.getReportHelperService().logEvent("instant_virtuals","bet_history_event_page");
            }
        });

        keepBettingButton = findViewById(R.id.btn_keep_betting);
        keepBettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        kickOffButton = findViewById(R.id.btn_kick_off);
        kickOffButton.setTextTypeFace(Typeface.defaultFromStyle(Typeface.BOLD));
        kickOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons stay locked until the round-info observer receives a NameValue. A
                // matching Round opens the round view without unlocking them.
                roundInfoViewModel.loadRound(roundId);

                kickOffButton.setClickable(false);
                kickOffButton.setLoading(true);
                keepBettingButton.setClickable(false);
            }
        });

        RecyclerView mivoRioRV = findViewById(R.id.open_bets_list);
        mivoRioRV.setItemAnimator(null);
        betsAdapter = new TorsaVikListAdapter(betRepository, betConfig);
        mivoRioRV.setAdapter(betsAdapter);

        // Runs after the buttons, subtitle bar and adapter are assigned, because the observers it
        // registers use them.
        this.initViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so returning from another screen reloads the list. The view
        // model already exists because onCreate runs first.
        unsettleRoundViewModel.fetchData(roundId);
    }

    /**
     * count is the number of addBetRows calls, and rows holds three groups per count.
     */
    private static class BetRowsResult {
        public int count;
        public List<BetGroup> rows;

        public BetRowsResult(int count, List<BetGroup> rows) {
            this.count = count;
            this.rows = rows;
        }
    }
}

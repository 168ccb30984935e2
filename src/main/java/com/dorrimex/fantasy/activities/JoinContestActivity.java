/*
 * Shows the contests of the event held in EventHolder and takes the player through joining one,
 * from the confirm dialog to the server request to a dialog for each outcome. ContestPresenter
 * sends UiEvents to onDataStateChanged, which fills the list, the empty view or an error dialog.
 * Balance and currency live in SessionHolder: loadWallet writes them, and the confirm dialog and
 * joinContest read them. A successful wallet load always ends by refreshing the presenter, so the
 * contest list is reloaded after the balance. A price breakdown popup groups the reward table into
 * ranking ranges and can also start a join.
 */
package com.dorrimex.fantasy.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appstate.Analytics2;
import session.EventHolder;
import state.JoinRequestCallback;
import state.SelectionHolder;
import session.SessionHolder;
import state.WalletHolder;

import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.AccountWalletData;
import com.dorrimex.fantasy.api.data.Contest;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.JoinContest;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Reward;
import com.dorrimex.fantasy.api.data.Room;
import com.dorrimex.fantasy.common.ActionBar;
import com.dorrimex.fantasy.widgets.CountDownLayout;
import com.dorrimex.fantasy.widgets.EmptyView;
import com.dorrimex.fantasy.widgets.EventStatusTitleLayout;

import items.ContestItem;
import items.RewardRow;

import presenter.ContestPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fantasycore.ColorRes;
import fantasycore.DrawableRes;
import fantasycore.ImageLoader;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;
import core.WalletNavigator;

import util.CreditFormatter;
import util.DataStateListener;
import util.EmptyEvent;
import util.ErrorEvent;
import util.LoadingEvent;
import util.NetworkErrorEvent;
import launcher.ActivityLauncher;
import util.SelectionChangedEvent;
import util.StringFormatter;
import util.UiEvent;

import model.TeamSelection;

import base.BaseActivity;

import network.ApiCallback;
import network.ApiClient;

import adapters.ContestAdapter;
import adapters.RewardAdapter;

import dialogs.AppDialog;
import dialogs.DialogUtils;

/**
 * Listens to three sources: contest list state from the presenter, the event countdown (which
 * reloads the page), and the empty view's action button (which refreshes the presenter).
 */
public class JoinContestActivity extends BaseActivity implements DataStateListener, CountDownLayout.Listener, EmptyView.Listener {

    public ActionBar actionBar;
    public RecyclerView recyclerView;
    public ContestAdapter contestAdapter;
    public ContestPresenter presenter;
    public EmptyView emptyView;
    /**
     * Holds the most recently shown price breakdown popup; each showPriceBreakdown call replaces
     * it, and it is dismissed on destroy and before a join confirm opens from it.
     */
    public PopupWindow popupWindow;
    /**
     * Parent view that the full-screen breakdown popup is positioned against.
     */
    public View anchorView;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_join_contest);
        // With no valid event the activity finishes before views or the presenter exist, so those
        // fields stay null; the null check in onDestroy covers this case.
        if (!EventHolder.get().isValid()) {
            finish();
            return;
        }
        initViews();
        presenter = new ContestPresenter(this);
        // Registers this activity for presenter UiEvents; onDestroy later removes it from
        // presenter.listeners.
        presenter.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Unregisters only when the presenter was created and still lists this activity, so a
        // finish from onCreate is handled.
        if (presenter != null && presenter.listeners.contains(this)) {
            presenter.listeners.remove(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When both session flags ask for a refresh, they are cleared first and an empty contest
        // list is pushed through the normal SelectionChangedEvent path, which empties the adapter.
        if (DialogUtils.isFresh() && SessionHolder.get().needsRefresh) {
            DialogUtils.clearSessionFlags();
            ArrayList<Contest> contests = new ArrayList<>();
            presenter.contests = contests;
            presenter.dispatch(new SelectionChangedEvent<>(contests));
        }
        // Returns early when DialogUtils.isLoggedIn() is true or the list already has items;
        // otherwise loadWallet runs, and its success refreshes the presenter. Emptying the list
        // just above therefore lets this check reach loadWallet.
        if (DialogUtils.isLoggedIn() || contestAdapter.items.size() > 0)
            return;
        loadWallet();
    }

    @Override
    public void onDataStateChanged(UiEvent uiEvent) {
        if (uiEvent instanceof SelectionChangedEvent) {
            hideProgress();

            // Each contest is wrapped in a ContestItem that shares one listener. The listener
            // tells the join button from the price breakdown button by the clicked view's id.
            List<Contest> newEvents = ((SelectionChangedEvent<List<Contest>>) uiEvent).data;
            List<ContestItem> events = new ArrayList<>();
            ContestItem.Listener contestItemListener = (view, item) -> {
                if (view.getId() == ViewIdRes.joinButton) {
                    Analytics2.logEvent("JoinContest", "OpenJoinContestPopup", null);
                    showJoinConfirmDialog(item);
                } else if (view.getId() == ViewIdRes.priceBreakdownButton) {
                    Analytics2.logEvent("JoinContest", "PriceBreakdown", null);
                    showPriceBreakdown(item.contest, item);
                }
            };
            for (Contest contest : newEvents) {
                events.add(new ContestItem(contest, contestItemListener));
            }
            // Replaces the whole list and calls notifyDataSetChanged, so an empty list gives an
            // empty recycler that stays visible rather than showing the empty view.
            contestAdapter.items.clear();
            contestAdapter.items.addAll(events);
            contestAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (uiEvent instanceof LoadingEvent) {
            showProgress(0);
        } else if (uiEvent instanceof EmptyEvent) {
            hideProgress();
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (uiEvent instanceof ErrorEvent) {
            hideProgress();
            // The dialog's callback reloads contests through presenter.refresh, not the wallet.
            ImageLoader.showErrorDialog(this, this::refreshBalance,
                    null, null, null,
                    0, 0,
                    "JoinContest", ((ErrorEvent) uiEvent).message
            );
        } else if (uiEvent instanceof NetworkErrorEvent) {
            hideProgress();
            // For network errors the callback reloads the wallet, and the wallet's success then
            // refreshes the contests.
            ImageLoader.showLoginDialog(this, null, null, null, null, this::retryWalletLoad, 0, 0, "JoinContest");
        }
    }

    private void retryWalletLoad() {
        loadWallet();
    }

    private void refreshBalance() {
        presenter.refresh();
    }

    /**
     * Shown when the server reports the contest as full. Of the three callbacks given to the
     * dialog, one reloads the wallet, one retries joining the same contest, and one does nothing.
     */
    public final void showContestFullDialog(Contest contest) {
        String title = getString(StringRes.contestFullTitle);
        String message = getString(StringRes.contestFullMessage);
        DialogUtils.newConfirmDialog(message, title,
                getString(StringRes.retry),
                getString(StringRes.close),
                this::retryLoad,
                () -> retryJoinAfterFull(contest),
                () -> {}
        ).show(getSupportFragmentManager(), "ft_dialog", null, null, DrawableRes.dialog_bkg);
    }

    /**
     * Shown when the local balance check or the server reports too little balance. One callback
     * opens the deposit screen and the other reloads the wallet.
     */
    public final void showInsufficientBalanceDialog() {
        String title = getString(StringRes.insufficientBalanceTitle);
        String message = getString(StringRes.insufficientBalanceMessage);
        String positiveText = getString(StringRes.addFundsLabel);
        String negativeText = getString(StringRes.cancel).toUpperCase();

        DialogUtils.newConfirmDialog(message, title,
                positiveText, negativeText,
                JoinContestActivity::openDeposit, this::loadWallet, null
        ).show(getSupportFragmentManager(), "ft_dialog", null, null, DrawableRes.dialog_bkg);
    }

    /**
     * Does nothing when no WalletNavigator has been set in WalletHolder.
     */
    public static void openDeposit() {
        WalletNavigator navigator = WalletHolder.get().navigator;
        if (navigator != null) {
            navigator.open();
        }
    }

    private void retryLoad() {
        loadWallet();
    }

    private void retryJoinAfterFull(Contest contest) {
        joinContest(contest);
    }

    /**
     * Builds a confirm dialog from the join_confirm layout with the fee and current balance. When
     * the balance is too low, the confirm button becomes a deposit button instead of a join
     * button.
     */
    public final void showJoinConfirmDialog(ContestItem contestItem) {
        View view = LayoutInflater.from(this).inflate(LayoutRes.dialog_join_confirm, null);
        AppDialog confirmDialog = AppDialog.create(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            return builder.create();
        });

        TextView dialogTitle = view.findViewById(ViewIdRes.dialogTitle);
        TextView messageText = view.findViewById(ViewIdRes.messageText);

        BigDecimal balance = SessionHolder.get().balance;
        double fee = contestItem.contest.fee;
        // A null balance counts as too low. For example, a balance of 5.00 with a fee of 10.0
        // needs a deposit, while a balance of 0 with a fee of 0 does not, because compareTo
        // returns 0 and not less than 0.
        boolean requireDeposit = balance == null || balance.compareTo(BigDecimal.valueOf(fee)) < 0;
        String feeString = getResources().getString(StringRes.freeLabel);
        // A fee of 0 or less keeps the free label; only a positive fee is formatted with the
        // currency symbol.
        if (fee > 0) {
            feeString = getResources().getString(
                    StringRes.rewardAmountFormat,
                    SessionHolder.get().getCurrencySymbol(),
                    CreditFormatter.formatAmount(String.valueOf(fee))
            );
        }

        messageText.setText(buildBoldHtml(
                getResources().getString(StringRes.joinConfirmMessage),
                feeString
        ));
        TextView confirmButton = view.findViewById(ViewIdRes.confirmButton);
        if (requireDeposit) {
            // The balance value is wrapped in a red span in the deposit case. buildBoldHtml passes
            // it as raw markup.
            dialogTitle.setText(buildBoldHtml(
                    getResources().getString(StringRes.balanceFormat),
                    "<span style='color:red'>" + SessionHolder.get().getCurrencySymbol() + " " +
                            CreditFormatter.formatBalance(balance) +
                            "</span>"
            ));
            confirmButton.setText(getResources().getText(StringRes.depositHint));
        } else {
            dialogTitle.setText(buildBoldHtml(
                    getResources().getString(StringRes.balanceFormat),
                    SessionHolder.get().getCurrencySymbol() + " " + CreditFormatter.formatBalance(balance)
            ));
        }
        // requireDeposit is captured when the dialog opens. The choice between deposit and join is
        // not checked again on click, even if the balance has changed meanwhile.
        confirmButton.setOnClickListener(
                v -> onJoinConfirmClick(requireDeposit, contestItem, confirmDialog, v)
        );
        TextView cancelButton = view.findViewById(ViewIdRes.cancelButton);
        cancelButton.setOnClickListener(
                v -> {
                    Analytics2.logEvent("JoinContest", "JoinNowCancel", null);
                    confirmDialog.dismiss();
                }
        );
        try {
            // Not cancelable, so only the confirm or cancel buttons close it.
            confirmDialog.setCancelable(false);
            confirmDialog.showNow(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            // ignore
        }
    }

    public final Spanned buildBoldHtml(String label, String value) {
        // The label is bolded and followed by two spaces. Neither part is escaped, so any HTML in
        // either string is interpreted.
        return Html.fromHtml("<b>" + label + "</b>  " + value);
    }

    /**
     * Reached from the breakdown popup's join button. Already-joined contests ignore the click,
     * and the popup is closed before the confirm dialog opens.
     */
    private void onJoinContestClick(ContestItem contestItem, View view) {
        if (!contestItem.contest.alreadyJoined) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            showJoinConfirmDialog(contestItem);
        }
    }

    private void onJoinConfirmClick(
            boolean requireDeposit,
            ContestItem contestItem,
            AppDialog dialog,
            View view
    ) {
        // The dialog is dismissed in both branches, after either the deposit screen is opened or
        // the join request is sent.
        if (requireDeposit) {
            Analytics2.logEvent("JoinContest", "Deposite", null);
            openDeposit();
        } else {
            Analytics2.logEvent("JoinContest", "JoinNowConfirm", null);
            joinContest(contestItem.contest);
        }
        dialog.dismiss();
    }

    /**
     * Shows progress, then either reports "balance_not_enough" locally or sends the join request.
     * Both paths end in handleJoinResult through the same listener.
     */
    public final void joinContest(Contest contest) {
        showProgress(0);

        EventHolder holder = EventHolder.get();
        EventHolder.JoinResultListener listener = (status, statusMessage, joinResult, joinId) -> 
            JoinContestActivity.this.handleJoinResult(contest, status, statusMessage, joinResult, joinId);

        // Local check matching the confirm dialog's rule, a null balance or one below the fee. It
        // is needed because retries from the full and error dialogs call this directly without
        // that dialog.
        if (SessionHolder.get().balance == null ||
                SessionHolder.get().balance.compareTo(BigDecimal.valueOf(contest.fee)) < 0) {
            listener.onJoinResult("balance_not_enough", null, null, 0);
            return;
        }

        // The team id and event id come from the shared EventHolder, not from the contest, so that
        // holder must still hold the current event.
        JoinContest req = new JoinContest(
                contest.id,
                contest.roomId,
                holder.myTeamId,
                holder.event.eventId,
                contest.fee
        );
        // The request is enqueued asynchronously; the callback receives the holder together with
        // the listener.
        ApiClient.get(this).service()
                .joinContest(req)
                .enqueue(new JoinRequestCallback(holder, listener));
    }

    private void handleJoinResult(Contest contest, String status, String statusMessage, Room joinResult, int joinId) {
        hideProgress();
        // Status strings are first mapped to action codes; any status not listed keeps -1 and goes
        // to the default failure branch with the joinId.
        int action = -1;
        switch (status) {
            case "success":
                action = 0;
                break;
            case "duplicated":
                action = 4;
                break;
            case "full":
                action = 2;
                break;
            case "balance_not_enough":
                action = 1;
                break;
            case "login_required":
                action = 3;
                break;
        }
        switch (action) {
            case 0:
                // On success the wallet is reloaded, which updates the balance and then refreshes
                // the contest list, while the success dialog is shown.
                loadWallet();
                showJoinSuccessDialog(contest, joinResult);
                break;
            case 1:
                showInsufficientBalanceDialog();
                break;
            case 2:
                showContestFullDialog(contest);
                break;
            case 3:
                ImageLoader.showLoginDialog(this, null, null, null, null, null, 0, 0, "JoinContest");
                break;
            case 4:
                // A duplicate join reuses the generic join error dialog with the duplicated
                // message.
                showJoinErrorDialog(StringRes.duplicatedMessage, contest);
                break;
            default:
                handleJoinFailure(contest, joinId);
                break;
        }
    }

    /**
     * The error dialog's retry callback re-sends the join for the same contest, and the joinId is
     * passed along to the dialog.
     */
    public final void handleJoinFailure(Contest contest, int joinId) {
        ImageLoader.showErrorDialog(this,
                () -> JoinContestActivity.this.retryJoinAfterDeposit(contest),
                null, null, null, 0, StringRes.cancel, "JoinContest",
                joinId
        );
    }

    private void retryJoinAfterDeposit(Contest contest) {
        joinContest(contest);
    }

    private void retryJoinAfterError(Contest contest) {
        joinContest(contest);
    }

    /**
     * statusMessage is a string resource id, resolved with getString. One callback reloads the
     * wallet and the other retries the join.
     */
    public final void showJoinErrorDialog(int statusMessage, Contest contest) {
        String title = getString(StringRes.joinErrorTitle);
        String message = getString(statusMessage);
        String positiveText = getString(StringRes.retry);
        String negativeText = getString(StringRes.close);

        DialogUtils.newConfirmDialog(message, title,
                positiveText, negativeText,
                this::onErrorDismiss,
                () -> retryJoinAfterError(contest),
                null
        ).show(getSupportFragmentManager(), "ft_dialog", () -> {}, z -> {}, DrawableRes.dialog_bkg);
    }

    public final void onErrorDismiss() {
        loadWallet();
    }

    /**
     * joinResult supplies the room number. The contest type decides the reward line: head-to-head
     * and group contests show the reward amount, and any other type shows the practice label.
     */
    public final void showJoinSuccessDialog(Contest item, Room joinResult) {
        View dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_join_success, null);
        AppDialog successDialog = AppDialog.create(context -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            return builder.create();
        });

        TextView roomIdText = dialogView.findViewById(ViewIdRes.roomIdText);
        roomIdText.setText(StringFormatter.combine(getResources().getString(StringRes.roomNumberLabel), " " + joinResult.roomId));
        TextView rewardText = dialogView.findViewById(ViewIdRes.rewardText);
        if (item.isPractice()) {
            // For practice contests the room number is hidden but still takes space (INVISIBLE),
            // and its margins are set to zero.
            roomIdText.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            roomIdText.setLayoutParams(layoutParams);
        }
        String rewardStr = item.isH2H() ?
                StringFormatter.combine(getResources().getString(StringRes.h2hRewardLabel),
                        " " +
                        SessionHolder.get().getCurrencySymbol() + " " +
                        CreditFormatter.formatAmount(String.valueOf(item.rewardAmount))) :
                item.isGroup() ?
                        StringFormatter.combine(getResources().getString(StringRes.groupRewardLabel),
                        " " +
                        SessionHolder.get().getCurrencySymbol() + " " +
                        CreditFormatter.formatAmount(String.valueOf(item.rewardAmount))) :
                        StringFormatter.combine("",
                                getResources().getString(StringRes.practiceJoinedLabel));
        rewardText.setText(rewardStr);
        TextView goToEventButton = dialogView.findViewById(ViewIdRes.goToEventButton);
        goToEventButton.setOnClickListener(v -> onGoToMyEventClick(successDialog, v));
        try {
            // Unlike the confirm dialog, this one can be dismissed by back or an outside touch.
            successDialog.setCancelable(true);
            successDialog.showNow(getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Opens FantasyActivity on tab index 1, with CLEAR_TOP so activities stacked above an existing
     * instance are removed, then closes the dialog.
     */
    public static void onGoToMyEventClick(AppDialog dialog, View v) {
        Analytics2.logEvent("JoinContest", "GoToMyEvent", null);
        Context context = v.getContext();
        Intent intent = new Intent(context, FantasyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_tab_index", 1);
        ActivityLauncher.start(context, intent);
        dialog.dismiss();
    }

    public final void initViews() {
        anchorView = findViewById(ViewIdRes.anchorView);
        EventStatusTitleLayout titleLayout = findViewById(ViewIdRes.eventStatusTitle);
        // The title layout is bound with this activity as its countdown listener, so the
        // countdown's end reloads the page.
        titleLayout.bind(EventHolder.get().event, this);
        recyclerView = findViewById(ViewIdRes.contestRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and is later filled only through SelectionChangedEvent.
        contestAdapter = new ContestAdapter(new ArrayList<>());
        recyclerView.setAdapter(contestAdapter);
        actionBar = findViewById(ViewIdRes.actionBar);
        setupActionBar(
            actionBar, view -> {
                Analytics2.logEvent("JoinContest", "Back", null);
                ImageLoader.navigateBack(view.getContext());
            }, view -> {
                Analytics2.logEvent("JoinContest", "HowToPlay", null);
                ImageLoader.openHowToPlay(view.getContext());
            }, getResources().getString(StringRes.joinContestTitle), "JoinContest"
        );
        emptyView = findViewById(ViewIdRes.emptyView);
        // This activity is the empty view's listener, and its action refreshes the presenter.
        emptyView.setup("NO_DATA", this);
    }

    @Override
    public void onCountDownFinished() {
        reloadPage();
    }

    @Override
    public void onBackPressed() {
        // Only when opened from the team selection page does back rebuild the selection; otherwise
        // it uses the common back navigation.
        if (getIntent().getBooleanExtra("extra_from_select_team_page", false)) {
            Event event = EventHolder.get().event;
            // A null team list is replaced by an empty one so the new TeamSelection and the
            // isEmpty check always have a list.
            List<MyTeam> myTeamList = SelectionHolder.get().selection.teams;
            if (myTeamList == null) {
                myTeamList = new ArrayList<>();
            }
            SelectionHolder.get().selection = new TeamSelection(event, myTeamList);
            if (myTeamList.isEmpty()) {
                // With no teams the holder's event, selections and join token are reset, and then
                // the same event is put back before returning to FantasyActivity.
                EventHolder holder = EventHolder.get();
                holder.event = null;
                holder.selections.clear();
                holder.joinToken = "";
                EventHolder.get().event = event;
                Intent intent = new Intent(this, FantasyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.start(this, intent);
            } else {
                Intent intent = new Intent(this, SelectTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.start(this, intent);
            }
        } else {
            ImageLoader.navigateBack(this);
        }
    }

    /**
     * Fills the breakdown layout from the contest and shows it as a full-screen focusable popup.
     * Tapping the background or the close icon dismisses it, and its join button leads to the
     * confirm dialog.
     */
    public final void showPriceBreakdown(Contest item, ContestItem contestItem) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(LayoutRes.dialog_price_breakdown,null);

        TextView priceTitle = layout.findViewById(ViewIdRes.priceTitle);
        ConstraintLayout priceLayout = layout.findViewById(ViewIdRes.priceLayout);
        ConstraintLayout contentLayout = layout.findViewById(ViewIdRes.contentLayout);
        LinearLayout rootLayout = layout.findViewById(ViewIdRes.rootLayout);
        View joinedBadge = layout.findViewById(ViewIdRes.joinedBadge);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) priceLayout.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        priceLayout.setLayoutParams(layoutParams);
        priceLayout.setBackground(null);

        ImageView closeIcon = layout.findViewById(ViewIdRes.closeIcon);
        closeIcon.setOnClickListener(this::onPopupCloseClick);

        TextView joinedLabel = layout.findViewById(ViewIdRes.joinedLabel);
        TextView attendersText = layout.findViewById(ViewIdRes.attendersText);
        TextView rewardText = layout.findViewById(ViewIdRes.rewardText2);
        TextView winnersText = layout.findViewById(ViewIdRes.winnersText);
        TextView minAttendersText = layout.findViewById(ViewIdRes.minAttendersText);
        TextView joinButton = layout.findViewById(ViewIdRes.joinButton);
        TextView priceBreakdownButton = layout.findViewById(ViewIdRes.priceBreakdownButton);

        priceTitle.setText(item.displayName);
        // Already-joined contests show the joined label and badge and dim the whole card to 40%
        // opacity. Other contests show current and maximum attenders.
        if (item.alreadyJoined) {
            attendersText.setText("");
            joinedLabel.setVisibility(View.VISIBLE);
            joinedBadge.setVisibility(View.VISIBLE);
            rootLayout.setAlpha(0.4f);
        } else {
            attendersText.setText(
                    getResources().getString(StringRes.attendersFormat, item.currentAttenders, item.maxAttenders)
            );
            joinedLabel.setVisibility(View.GONE);
            joinedBadge.setVisibility(View.GONE);
            contentLayout.setPadding(0, 0, 0, 0);
            rootLayout.setAlpha(1f);
        }
        rewardText.setText(
                getResources().getString(StringRes.rewardAmountFormat, SessionHolder.get().getCurrencySymbol(), CreditFormatter.formatAmount(String.valueOf(item.rewardAmount)))
        );
        minAttendersText.setText(
                getResources().getString(StringRes.minAttendersFormat, item.minAttenders)
        );
        // The breakdown button is hidden because the popup itself is the breakdown.
        priceBreakdownButton.setVisibility(View.GONE);
        winnersText.setVisibility(View.VISIBLE);
        // Practice contests show the free label on the join button and "--" as the reward. Other
        // contests show the fee and reward amount.
        if (item.isPractice()) {
            joinButton.setText(joinButton.getResources().getString(StringRes.freeLabel));
            rewardText.setText(rewardText.getResources().getString(StringRes.rewardAmountFormat, SessionHolder.get().getCurrencySymbol(), "--"));
            winnersText.setText(
                    getResources().getString(StringRes.practiceWinners)
            );
        } else {
            joinButton.setText(getResources().getString(StringRes.rewardAmountFormat, SessionHolder.get().getCurrencySymbol(), CreditFormatter.formatAmount(String.valueOf(item.fee))));
            rewardText.setText(getResources().getString(StringRes.rewardAmountFormat, SessionHolder.get().getCurrencySymbol(), CreditFormatter.formatAmount(String.valueOf(item.rewardAmount))));
            winnersText.setText(
                    getResources().getString(StringRes.winnersFormat, item.totalWinners)
            );
        }
        joinButton.setOnClickListener(v -> onJoinContestClick(contestItem, v));

        RecyclerView recycler = layout.findViewById(ViewIdRes.breakdownRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycler.setVerticalScrollBarEnabled(true);

        // Group consecutive rankings with the same amount into "start~end" rows
        List<Reward> rewards = item.rewards;
        List<RewardRow> rows = new ArrayList<>();
        int start = 0, end = 0;
        double amount = 0.0;
        // Consecutive list entries with the same amount are merged into one row. For example,
        // rankings 1,2,3,4 with amounts 100,50,50,10 give the rows "1" 100, "2~3" 50 and "4" 10.
        // An empty list gives no rows.
        for (int i = 0; i < rewards.size(); i++) {
            if (i == 0) {
                start = rewards.get(0).ranking;
                end = rewards.get(0).ranking;
                amount = rewards.get(0).amount;
                // A single reward never reaches the else branch, so it is added here.
                if (rewards.size() == 1) {
                    rows.add(new RewardRow(String.valueOf(start), amount));
                }

            } else {
                // When the amount changes, the finished run is flushed and a new run starts at
                // this ranking; end then moves to this ranking in every case.
                if (amount != rewards.get(i).amount) {
                    if (start == end) {
                        rows.add(new RewardRow(String.valueOf(start), amount));
                    } else {
                        rows.add(new RewardRow(start + "~" + end, amount));
                    }
                    amount = rewards.get(i).amount;
                    start = rewards.get(i).ranking;
                }
                end = rewards.get(i).ranking;
                // The last entry flushes the open run, because no later change of amount will.
                if (i == rewards.size() - 1) {
                    if (start == end) {
                        rows.add(new RewardRow(String.valueOf(start), amount));
                    } else {
                        rows.add(new RewardRow(start + "~" + end, amount));
                    }
                }
            }
        }
        // Shows at most six rows of 40dp, rounded to pixels. For example, 8 rows at density 2.0
        // give 6*40*2=480px, and 3 rows at 2.75 give 330px. No rows gives a height of 0.
        int visibleRows = Math.min(rows.size(), 6);
        int itemHeightDp = 40;
        float density = getResources().getDisplayMetrics().density;
        int heightPx = (int) (visibleRows * itemHeightDp * density + 0.5f);
        ViewGroup.LayoutParams recyclerLp = recycler.getLayoutParams();
        recyclerLp.height = heightPx;
        RewardAdapter adapter = new RewardAdapter(rows);
        recycler.setAdapter(adapter);

        // The final true makes the popup focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(
                layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // A click on the layout root dismisses the popup; clicks on child views that have their
        // own listeners do not reach it.
        layout.setOnClickListener(this::closePriceBreakdown);

        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private void closePriceBreakdown(View v) {
        popupWindow.dismiss();
    }

    private void onPopupCloseClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onEmptyViewAction(String action) {
        presenter.refresh();
    }

    public void loadWallet() {
        // Fetches the wallet asynchronously. Success stores balance and currency in SessionHolder,
        // updates the action bar, and then refreshes the contests.
        ApiClient.get(this).service()
                .wallet()
                .enqueue(new ApiCallback<AccountWalletData>(this) {
                    private void retry() {
                        loadWallet();
                    }

                    @Override
                    public void onStart() {
                        // Progress is hidden when the request starts, not when it finishes.
                        hideProgress();
                    }

                    @Override
                    public void onBadResponse(BaseResponse<AccountWalletData> response) {
                        // The default bad-response handling runs first, then the login dialog with
                        // no retry callback.
                        super.onBadResponse(response);
                        ImageLoader.showLoginDialog(JoinContestActivity.this, null, null, null, null, null, 0, 0, "JoinContest");
                    }

                    @Override
                    public void onSuccess(AccountWalletData data) {
                        // These values are what the confirm dialog and joinContest use for their
                        // balance checks.
                        SessionHolder.get().balance = data.balance;
                        SessionHolder.get().currency = data.currency;
                        ActionBar bar = actionBar;
                        String balanceText = CreditFormatter.formatBalance(SessionHolder.get().balance);
                        String currencyText = SessionHolder.get().getCurrencySymbol().toUpperCase(Locale.ROOT);
                        bar.currencyView.setVisibility(View.VISIBLE);
                        bar.balanceView.setText(balanceText);
                        bar.balanceView.setHint(currencyText);
                        bar.currencyView.setHint(currencyText);
                        bar.currencyView.setHintTextColor(ColorStateList.valueOf(bar.getResources().getColor(ColorRes.balanceHint)));
                        // Guarded because this callback can arrive when the presenter field is not
                        // set.
                        if (presenter != null) {
                            presenter.refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The retry callback calls loadWallet again, and the dialog receives the
                        // error code from the callback.
                        ImageLoader.showErrorDialog(JoinContestActivity.this,
                                this::retry,
                                null, null, null,
                                0, 0, "JoinContest", getErrorCode()
                        );
                    }
                });
    }
}

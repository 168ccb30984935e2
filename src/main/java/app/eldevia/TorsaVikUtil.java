/*
 * Static helpers for the ticket flow. They request a login or a new account, ignoring repeats
 * while one is pending, and show an insufficient-balance dialog that can route to the deposit
 * screen. They also check a typed stake against the minimum, maximum and account balance, and
 * build an EventDetail for a market with each outcome marked selected or conflicting. The login
 * guard is a static flag set before the account request and cleared only inside its result
 * callback, so it stays set until a result arrives.
 */
package app.eldevia;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.TicketStateListener;

import app.util.ServiceLocator;
import app.util.AmountFormatter;

import jalvedor.EventDetail;
import jalvedor.OutcomeData;

import app.pelladex.PellaDexUtils;
import app.gift.navigation.Destination;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.PellaDexOutcome;
import com.elnetia.android.torsavik.api.data.PellaDexRequest;
import com.elnetia.android.torsavik.api.data.Market;
import com.elnetia.android.torsavik.api.data.Outcome;

import account.AccountHelper2;

import dialogs.CustomDialogFragment;

import route.RouteFactory;

import logging.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class TorsaVikUtil {
    public static final BigDecimal SCALE = new BigDecimal(10000);
    // Ignores further login requests until the pending one has reported back.
    private static boolean loginInProgress;
    /**
     * Called with false from both login callbacks once a result has been delivered.
     */
    static void setLoginInProgress(boolean value) {
        loginInProgress = value;
    }
    /**
     * Passes false, which routes to demandAccount rather than demandNewAccount.
     */
    public static void requestLogin(AccountHelper2 instance, Activity activity, TicketStateListener listener) {
        requestLoginOrNewAccount(instance, activity, listener, false);
    }
    /**
     * A true flag sends the request to demandNewAccount, false to demandAccount; both callbacks
     * report to the listener the same way.
     */
    public static void requestLoginOrNewAccount(
            AccountHelper2 instance, Activity activity, TicketStateListener listener, boolean login) {
        // A call made while another is pending returns at once and never reaches the listener.
        if (TorsaVikUtil.loginInProgress) {
            return;
        }
        // Set before the request starts so that taps arriving before the callback are ignored.
        TorsaVikUtil.loginInProgress = true;
        if (login) {
            instance.demandNewAccount(activity, new LoginResultListener() {
                @Override
                public void onLoginResult(Account account, boolean toggled) {
                    // The listener may be null, and the flag is still cleared. A non-null account
                    // counts as success and forwards the toggled value; a null account means the
                    // user cancelled.
                    if (listener != null) {
                        if (account != null) {
                            listener.onToggled(toggled);
                        } else {
                            listener.onCancel();
                        }
                    }
                    // Cleared after the listener runs, so a listener that calls requestLogin again
                    // from inside onToggled or onCancel is ignored.
                    TorsaVikUtil.setLoginInProgress(false);
                }
            });
        } else {
            instance.demandAccount(activity, new LoginResultListener() {
                @Override
                public void onLoginResult(Account account, boolean toggled) {
                    if (listener != null) {
                        if (account != null) {
                            listener.onToggled(toggled);
                        } else {
                            listener.onCancel();
                        }
                    }
                    TorsaVikUtil.setLoginInProgress(false);
                }
            });
        }
    }
    /**
     * Any exception from building or showing the fragment, such as showNow after the activity
     * state is saved, is logged and not rethrown.
     */
    public static void showInsufficientBalanceDialog(FragmentActivity activity) {
        try {
            CustomDialogFragment.newInstance(new CustomDialogFragment.DialogCreator() {
                @Override
                public Dialog createDialog(Context context) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle(R.string.page_instant_virtual__insufficient_balance)
                            .setMessage(R.string.page_instant_virtual__please_make_a_deposit_to_continue)
                            .setPositiveButton(R.string.common_functions__deposit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Navigates to the deposit route through the shared navigator
                                    // before closing the dialog.
                                    ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.DEPOSIT));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.common_functions__cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return dialog.create();
                }
            }).showNow(activity.getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            Logger.tag("TorsaVikUtil").e(e);
        }
    }
    /**
     * Returns "" when the stake passes, otherwise a localized message. Empty input and exactly "0"
     * return "" without any check. The checks run as minimum, maximum, then balance, and the first
     * failure wins.
     */
    public static String validateStake(Context ctx, String stake) {
        boolean empty = TextUtils.isEmpty(stake);
        String error = "";
        if (!empty && !stake.equals("0")) {
            // Drops surrounding spaces and thousands commas, so " 1,250.5 " becomes "1250.5".
            String trimString = stake.trim().replaceAll(",", "");
            double dBalanceAmount = 0.0d;
            // With no assets info the balance stays 0, so any stake at or above the minimum fails
            // the balance check for a signed-in account.
            if (AccountHelper.getInstance().getAssetsInfo() != null) {
                // The balance is held in units of 1/10000.
                dBalanceAmount =
                        AccountHelper.getInstance().getAssetsInfo().balance * 0.0001;
            }
            // A lone "." cannot be parsed, so it gets the minimum-stake message; other non-numeric
            // text reaches parseDouble, which throws NumberFormatException to the caller.
            if (".".equals(trimString)) {
                error = ctx.getString(R.string.component_jalvedor__please_enter_a_value_no_less_than_vmount,
                        AmountFormatter.format(AppContainer.getInstance().getMinStake(), RoundingMode.CEILING));
            } else {
                double dStake = Double.parseDouble(trimString);
                // Example with minimum 1, maximum 5000 and balance 20: "0.5" gives the minimum
                // message, "6000" the maximum message, "30" the balance message when signed in and
                // "" when signed out. The minimum is shown rounded up and the maximum rounded
                // down, so each displayed bound stays inside the range.
                if (dStake < AppContainer.getInstance().getMinStake()) {
                    error = ctx.getString(R.string.component_jalvedor__please_enter_a_value_no_less_than_vmount,
                            AmountFormatter.format(AppContainer.getInstance().getMinStake(), RoundingMode.CEILING));
                } else if (dStake > AppContainer.getInstance().getMaxStake()) {
                    error = ctx.getString(R.string.component_jalvedor__total_stake_cannot_exceed_vmaxstake,
                            AmountFormatter.format(AppContainer.getInstance().getMaxStake(), RoundingMode.FLOOR));
                } else if (dStake > dBalanceAmount && AccountHelper.getInstance().getAccount() != null) {
                    error = ctx.getString(R.string.page_instant_virtual__less_balanc);
                }
            }
        }
        return error;
    }
    /**
     * Each outcome key comes from buildOutcomeKey. An outcome counts as selected when its request
     * is in selection.originalData.
     */
    public static EventDetail buildMarketSelection(PellaDexOutcome selection, String eventId, Market market) {
        // LinkedHashMap keeps the market's outcome order; a repeated key overwrites the value but
        // keeps the first position.
        HashMap<String, OutcomeData> outcomes = new LinkedHashMap<>();
        for (Outcome outcome : market.outcomes) {
            String outcomeId = JalveDorNavigator.buildOutcomeKey(eventId, market.marketId, outcome.outcomeId);
            PellaDexRequest request = new PellaDexRequest(market.marketId, outcome.outcomeId, outcome.mutexLookupKey);
            boolean originalSelected = selection.originalData.contains(request);
            // The conflict flag is false for an outcome that is already selected, so a selection
            // never conflicts with itself.
            OutcomeData outcomeData = new OutcomeData(outcome.outcomeId, outcome.odds, outcome.desc,
                    !originalSelected && PellaDexUtils.conflictsWithOutcome(selection, request),
                    outcome.enable, originalSelected, outcome.probability);
            outcomes.put(outcomeId, outcomeData);
        }
        return new EventDetail(market.marketId, market.type, market.attributes, market.title, market.subTitle, outcomes);
    }
}

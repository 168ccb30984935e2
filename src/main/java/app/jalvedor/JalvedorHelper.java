/*
 * Static helpers for a bet slip feature. They classify bet selections and listing items by market
 * and outcome status codes, and work out whether a wallet balance covers a stake plus tax. They
 * also launch booking-code loading and the dialogs shown to the user, and send a local broadcast.
 * The only shared state is one static BookingData slot, written by setBookingData and read by
 * getBookingData. Dialog and string helpers take their Context either from the caller or from
 * ActivityNavigator.
 */
package app.jalvedor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.country.CountryManager;
import app.gift.bizname.ActiveState;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.specifier.EventStatusHelper;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import com.elnetia.android.App;
import com.elnetia.android.activity.JalvedorPrepareDataActivity;
import com.elnetia.android.data.galvovio.GalvoVioItem;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.plugin.event.EventActivity;
import com.elnetia.plugin.elmelio.activities.CommonDialogActivity;
import com.elnetia.plugin.elmelio.data.BookingData;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

public abstract class JalvedorHelper {

    /**
     * Compares the tracked activity's local class name with EventActivity's class name. When no
     * activity is tracked it returns false rather than failing on null.
     */
    public static boolean isEventPageActive() {
        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            return TextUtils.equals(ActivityTracker.getInstance().getCurrentActivity().getLocalClassName(), EventActivity.class.getName());
        } else {
            return false;
        }
    }

    /**
     * Market status 1, 2 or 3, or status 0 with an outcome whose isActive is 0, blocks editing.
     * Any other value is editable, so status 0 with isActive 1 gives true, and so does an unlisted
     * status such as 4.
     */
    public static boolean isBetEditable(BetSelection2 betSelection) {
        int status = betSelection.market.status;
        if (status == 1 ||
                status == 2 ||
                status == 3 ||
                (status == 0 && betSelection.outcome.isActive == 0)) {
            return false;
        }
        return true;
    }

    /**
     * When hasDiscount is true bonusInfo is never read, so only the bonus branch needs it to be
     * non-null.
     */
    public static String buildSelectionText(BonusInfo bonusInfo, boolean hasDiscount) {
        return hasDiscount ? JalvedorSettings.buildDefaultText(ActivityNavigator.getContext()) : JalvedorSettings.buildBonusText(ActivityNavigator.getContext(), bonusInfo.getBonusRate(), bonusInfo.getMinSelections());
    }

    public static BookingData getBookingData() {
        return bookingData;
    }

    /**
     * Result holder for calculateTaxShortfall. total and shortfall stay null unless insufficient
     * is true.
     */
    public static class TaxCheckResult {
        public BigDecimal total;
        public BigDecimal shortfall;
        public boolean insufficient;
    }

    /**
     * No check is made when the tax rate is not above zero or there is no asset; the negated
     * comparison also catches a NaN rate. Otherwise total = amount + stake tax - deduction. For
     * example, amount 10, tax 1 and deduction 0.5 give 10.5, and against a balance of 8.00 the
     * shortfall is 2.50.
     */
    public static TaxCheckResult calculateTaxShortfall(GaltaNor cfg, AssetsInfo asset, BigDecimal amount) {
        TaxCheckResult r = new TaxCheckResult();
        if (!(cfg.getTaxRate() > 0.0) || asset == null) {
            r.insufficient = false;
            return r;
        }
        // balance is stored in units of 1/10000
        BigDecimal balance = new BigDecimal(asset.balance).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
        BigDecimal treat = amount.add(cfg.calculateStakeTax(amount));
        BigDecimal total = treat.subtract(cfg.calculateDeduction(amount));
        // A total equal to the balance counts as sufficient.
        if (total.compareTo(balance) > 0) {
            r.insufficient = true;
            r.total = total;
            r.shortfall = total.subtract(balance);
        }
        return r;
    }

    public static String formatTaxAmount(GaltaNor cfg, double amount) {
        try {
            // Going through Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather
            // than its long binary expansion.
            BigDecimal v = new BigDecimal(Double.toString(amount));
            return AmountFormatter.format(cfg.calculateTaxAmount(v));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * Only codes 1 to 3 have a label. Any other code yields an empty string, which callers can
     * test with isEmpty.
     */
    public static String getGiftLabel(int giftType) {
        switch (giftType) {
            case 1:
                return ActivityNavigator.getContext().getString(R.string.common_functions__cash_gift);
            case 2:
                return ActivityNavigator.getContext().getString(R.string.common_functions__discount_gift);
            case 3:
                return ActivityNavigator.getContext().getString(R.string.common_functions__free_bet_gift);
            default:
                return "";
        }
    }

    /**
     * Returns true when one tournament ID appears among both live and pre-match selected events.
     * For example, a live and a pre-match event both in tournament T give true. With the feature
     * disabled or no selections it returns false.
     */
    public static boolean hasConflictingTournaments() {
        if (!JalvedorManager2.getInstance().isEnabled()) {
            return false;
        }
        Set<Event> eventKeySet = JalvedorManager.getInstance().getSelectedEvents().keySet();
        Set<String> liveTournamentSet = new HashSet<>();
        Set<String> preMatchTournamentSet = new HashSet<>();
        if (eventKeySet.size() > 0) {
            // save tournament IDs
            for (Event event : eventKeySet) {
                if (EventStatusHelper.isLive(event.eventId)) {
                    liveTournamentSet.add(event.sport.category.tournament.id);
                } else {
                    preMatchTournamentSet.add(event.sport.category.tournament.id);
                }
            }
            // compare their tournaments
            for (String i : liveTournamentSet) {
                if (preMatchTournamentSet.contains(i)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only status 0 together with isActive 1 counts. Status 3 gives false here and also in
     * isBetInactive.
     */
    public static boolean isOutcomeActive(BetSelection2 betSelection) {
        if (betSelection.market.status == 0 && betSelection.outcome.isActive == 1) {
            return true;
        }
        return false;
    }

    public static boolean isSingleProduct(BetSelection2 betSelection) {
        return betSelection.market.product == 1;
    }

    /**
     * Both timestamps default to 0 when absent, so with nothing stored, or on a tie, the event
     * timestamp wins and the result is true.
     */
    public static boolean isEventOddsNewer() {
        long eventOddsTimeStamp = SharedPrefs.getLong("odds_change", "event_change_timestamp", 0L);
        long quickBetOddsTimeStamp = SharedPrefs.getLong("odds_change", "quickbet_odds_change_timestamp", 0L);
        return eventOddsTimeStamp >= quickBetOddsTimeStamp;
    }

    public static boolean isClosedStatus(int status) {
        return status == 1 || status == 2 || status == 3;
    }

    /**
     * Mirrors isBetInactive for list items, but takes the inactive code from ActiveState instead
     * of a literal 0.
     */
    public static boolean isItemUnavailable(GalvoVioItem item) {
        return item.getEvent().getMarket().getStatus() == 1
                || item.getEvent().getMarket().getStatus() == 2
                || (item.getEvent().getMarket().getStatus() == 0
                && item.getEvent().getMarket().getOutcome().isActive() == ActiveState.INACTIVE.getCode());
    }

    /**
     * Status 3 is left to isBetFinished. Together the two cover the same cases that isBetEditable
     * rejects.
     */
    public static boolean isBetInactive(BetSelection2 betSelection) {
        int status = betSelection.market.status;
        if (status == 1 ||
                status == 2 ||
                (status == 0 && betSelection.outcome.isActive == 0)) {
            return true;
        }
        return false;
    }

    public static boolean isBetFinished(BetSelection2 betSelection) {
        int status = betSelection.market.status;
        if (status == 3) {
            return true;
        }
        return false;
    }

    /**
     * Besides market status 3, an event status above 1 also counts as settled.
     */
    public static boolean isItemSettled(GalvoVioItem item) {
        return item.getEvent().getMarket().getStatus() == 3 || item.getEvent().getStatus() > 1;
    }

    public static void openBookingCode(String bookingCode) {
        // Builds an explicit intent with a custom action and no data URI. The booking code travels
        // as the extra_data extra.
        Intent intent = new Intent("action_load_booking_code", null, App.getInstance(), JalvedorPrepareDataActivity.class);
        intent.putExtra("extra_data", bookingCode);
        ActivityNavigator.startActivity(App.getInstance(), intent);
    }

    public static void openBookingCodeWithCountry(String bookingCode, String countryCode) {
        Intent intent = new Intent("action_load_booking_code", null, App.getInstance(), JalvedorPrepareDataActivity.class);
        intent.putExtra("extra_data", bookingCode);
        // Same intent as openBookingCode, plus the country code under its own extra key.
        intent.putExtra("action_load_booking_code_country", countryCode);
        ActivityNavigator.startActivity(App.getInstance(), intent);
    }

    /**
     * Null is handled like empty through TextUtils.isEmpty. A non-empty pair must match exactly,
     * with case counted.
     */
    public static boolean isCountryMatch(String countryCode, String countryFromJwt) {
        // Always allow if country code is empty
        if (TextUtils.isEmpty(countryCode)) {
            return true;
        }
        // Block if the other country code is empty
        if (TextUtils.isEmpty(countryFromJwt)) {
            return false;
        }
        // Check if country code matches
        return countryCode.equals(countryFromJwt);
    }

    /**
     * Overwrites the single shared booking slot that getBookingData returns.
     */
    public static void setBookingData(BookingData bookingData) {
        JalvedorHelper.bookingData = bookingData;
    }

    /**
     * Returns true once the dialog is shown. If formatting or showing throws, it returns false and
     * nothing is displayed. The top-up button routes to the deposit destination before it
     * dismisses.
     */
    public static boolean showInsufficientBalanceDialog(Context ctx, BigDecimal balance, BigDecimal shortfall) {
        try {
            String msg = ctx.getString(R.string.component_jalvedor__excise_tax_dialog_msg,
                    CountryManager.prefixCurrency(AmountFormatter.format(balance)),
                    CountryManager.prefixCurrency(AmountFormatter.format(shortfall)));
            new AlertDialog.Builder(ctx)
                    .setTitle(R.string.common_functions__balance_insufficient)
                    .setMessage(msg)
                    .setPositiveButton(R.string.component_jalvedor__top_up, (dialog, which) -> {
                        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.DEPOSIT));
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.common_functions__later, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void showCommonDialog(Context context) {
        // An AlertDialog needs an activity window. A non-Activity context therefore opens
        // CommonDialogActivity instead, while an Activity shows the message in place, and a touch
        // outside does not close it.
        if (context instanceof Activity) {
            Dialog dialog = new AlertDialog.Builder(context)
                    .setMessage(AppConfig.getInstance().getMessage())
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            ActivityNavigator.startActivity(context, CommonDialogActivity.class);
        }
    }

    public static void broadcastMivoRioCountUpdate() {
        // Carries only the action, with no extras. LocalBroadcastManager delivers it just to
        // receivers registered in this process.
        Intent intent = new Intent();
        intent.setAction("update_mivorio_count");
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

    private static BookingData bookingData;
}

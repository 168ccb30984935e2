/*
 * Handles the reply to each automatic roulette bet round and moves forward the auto-bet run held
 * in the activity's autoBet. A result with data updates the ball history, the rounds-left text,
 * the stake totals, the winnings and the local balance, then spins the wheel. When the spin ends,
 * the run either stops or goes on to the next round. Other business codes and transport failures
 * end the run through dialogs or a toast, and HTTP 401 or 403 sends the user to login.
 */
package app.roulette;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.analytics2.TrackingEvent;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.commons.tw_commons.utils.ToastUtils;
import com.velravio.roulette.activities.RouletteActivity;
import com.velravio.roulette.data.BetResult;
import com.velravio.sglibrary.R;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the activity and writes its fields directly, so autoBet must be set while a round's reply
 * is pending.
 */
public class BetCallback implements Callback<BaseResponse<BetResult>> {
    public final RouletteActivity activity;

    public BetCallback(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseResponse<BetResult>> call, Throwable t) {
        // A finishing activity gets no dialog and no view changes.
        if (activity.isFinishing()) return;

        CharSequence message = activity.getString(R.string.sg_common_feedback__something_went_wrong_tip);
        // Connection and unknown-host errors get the check-your-connection text. Any other
        // throwable, including the null passed in from onResponse, keeps the generic message.
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            message = activity.getString(R.string.sg_common_feedback__please_check_your_internet_connection_and_try_again);
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.sg_common_functions__ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On OK the run is ended through endAutoBet only when currentNum() is
                        // above 1, but the mask is hidden and autoBet is cleared in every case.
                        if (activity.autoBet.currentNum() > 1) {
                            activity.endAutoBet();
                        }
                        activity.spinMask.setVisibility(View.GONE);
                        activity.autoBet = null;
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The loading view is hidden at once, while the spin mask stays up until the user
        // confirms.
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<BaseResponse<BetResult>> call,
                           Response<BaseResponse<BetResult>> response) {
        if (activity.isFinishing()) return;

        // Loading ends before the body is read, so even a null body leaves the loading view
        // hidden.
        activity.loadingView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            BaseResponse<BetResult> body = response.body();
            if (body == null) return;
            switch (body.bizCode) {
                // bizCode 4220 shows the frozen message with the country contact phone, or with an
                // empty string when the manager or its phone is absent. The dialog can only be
                // closed with OK, which ends the run the same way as onFailure.
                case 4220:
                    VelraVioManager instance = VelraVioManager.getInstance();
                    String contactUs = instance != null && instance.getCountryContactUsPhoneResId() != null
                            ? instance.getCountryContactUsPhoneResId().toString() : "";
                    Dialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.sg_game_roulette__frozen,
                                    contactUs))
                            .setPositiveButton(R.string.sg_common_functions__ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (activity.autoBet.currentNum() > 1) {
                                                activity.endAutoBet();
                                            }
                                            activity.spinMask.setVisibility(View.GONE);
                                            activity.autoBet = null;
                                        }
                                    })
                            .setCancelable(false)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
                case 4200:
                    // 4200 hands over to the activity's auto-bet insufficient-balance handling.
                    activity.onAutoBetInsufficientBalance();
                    break;
                case 10000:
                    // Only 10000 with data applies a round; 10000 without data leaves the screen
                    // unchanged.
                    if (body.data != null) {
                        // firstBetId is taken when currentNum() is 1, before remainingCount is
                        // lowered below.
                        if (activity.autoBet.currentNum() == 1) {
                            activity.autoBet.firstBetId = body.data.betId;
                        }
                        activity.autoBet.remainingCount--;
                        activity.ballAdapter.add(body.data.result,
                                body.data.winningStatus == 1);
                        activity.ballList.scrollToPosition(0);
                        activity.emptyBallsView.setVisibility(View.GONE);
                        activity.actionButton.setEnabled(true);
                        // The same result string feeds the ball history and, once parsed, the
                        // wheel's stop index.
                        int stopIndex = Integer.parseInt(body.data.result);

                        activity.roundsLeftText.setVisibility(View.VISIBLE);
                        // The plural suffix follows remainingCount: 1 gives an empty suffix and 3
                        // gives "s". The bonus variant also passes autoBet.bonus.
                        if (activity.autoBet.bonus == null) {
                            activity.roundsLeftText.setText(activity.getString(
                                    R.string.sg_game_roulette__round_left,
                                    String.valueOf(activity.autoBet.remainingCount),
                                    activity.autoBet.remainingCount > 1 ? "s" : ""));
                        } else {
                            activity.roundsLeftText.setText(activity.getString(
                                    R.string.sg_game_roulette__round_left_bonus,
                                    String.valueOf(activity.autoBet.remainingCount),
                                    activity.autoBet.remainingCount > 1 ? "s" : "",
                                    activity.autoBet.bonus));
                        }

                        activity.autoBetButton.setVisibility(View.VISIBLE);
                        activity.autoBetButton.setEnabled(true);
                        // Each applied round adds one stake to currentBet.
                        activity.currentBet += activity.stake;
                        if (body.data.winningStatus == 1) {
                            activity.autoBet.win = true;
                        }
                        // winningAmount is scaled by 10000 and truncated to a long; for example,
                        // 2.5 becomes 25000 and 0.00005 becomes 0. The same value is added to both
                        // the run's total and the session total, and an unparsable amount adds
                        // nothing.
                        try {
                            BigDecimal amount = new BigDecimal(body.data.winningAmount);
                            amount = amount.multiply(BigDecimal.valueOf(10000));
                            activity.autoBet.totalWin += amount.longValue();
                            activity.totalWinnings += amount.longValue();
                        } catch (Exception ex) {
                            // An unparsable winning amount is not counted
                        }
                        // The stake is taken off the stored balance itself, and the shown value is
                        // clamped at zero: a balance of 5 with a stake of 10 stores -5 but shows
                        // 0.
                        if (activity.assetsInfo != null) {
                            activity.assetsInfo.balance -= activity.stake;
                            activity.balanceView.setNumber(
                                    activity.getString(R.string.sg_common_functions__balance) + activity.getString(R.string.sg_app_common__blank_space),
                                    Math.max(activity.assetsInfo.balance, 0));
                        }
                        activity.currentBetView.setNumber(
                                activity.getString(R.string.sg_game_roulette__current_bet) + activity.getString(R.string.sg_app_common__blank_space),
                                activity.currentBet);

                        // The mask stays up while the wheel turns, and the next step is chosen
                        // only when the animation ends.
                        activity.spinMask.setVisibility(View.VISIBLE);
                        activity.wheel.animateTo(stopIndex, new Runnable() {
                            @Override
                            public void run() {
                                if (activity.isFinishing()) return;
                                // The run stops when autoBet was cleared, no rounds remain, or the
                                // run was marked stopped. Otherwise the next-round text shows and
                                // the auto-bet button is disabled.
                                if (activity.autoBet == null
                                        || activity.autoBet.remainingCount == 0
                                        || activity.autoBet.stopped) {
                                    activity.spinMask.setVisibility(View.GONE);
                                    activity.endAutoBet();
                                    activity.autoBet = null;
                                } else {
                                    activity.roundsLeftText.setText(R.string.sg_game_roulette__next_round_about_to_start);
                                    activity.autoBetButton.setEnabled(false);
                                    // With showResultDialogs set, the next round starts at once;
                                    // otherwise the auto-bet controls are updated and the mask is
                                    // lifted.
                                    if (activity.showResultDialogs) {
                                        RouletteActivity.startNextAutoBetRound(activity);
                                    } else {
                                        RouletteActivity.updateAutoBetControls(activity, true);
                                        activity.spinMask.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        activity.playSound(203);
                    }
                    break;
                default:
                    // For other codes, a first-round failure only toasts the server message, if
                    // there is one, and drops autoBet without endAutoBet. Later rounds show a
                    // dialog, using the purchase-confirm text when the message is empty, and end
                    // the run on OK.
                    if (activity.autoBet.currentNum() == 1) {
                        if (body.message != null) ToastUtils.show(
                                activity.appContext,
                                body.message,
                                Toast.LENGTH_LONG);
                        activity.spinMask.setVisibility(View.GONE);
                        activity.autoBet = null;
                    } else {
                        new AlertDialog.Builder(activity)
                                .setMessage(TextUtils.isEmpty(body.message)
                                        ? activity.getString(R.string.sg_sporty_bingo__purchase_confirm)
                                        : body.message)
                                .setPositiveButton(
                                        R.string.sg_common_functions__ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activity.spinMask.setVisibility(View.GONE);
                                                activity.endAutoBet();
                                                activity.autoBet = null;
                                            }
                                        })
                                .show();
                    }
                    break;
            }
        } else {
            // For non-2xx replies, 401 and 403 go to login through the shared manager. Any other
            // code reuses onFailure with a null throwable, which gives the generic message.
            switch (response.code()) {
                case 401:
                case 403:
                    VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null);
                    break;
                default:
                    onFailure(call, null);
                    break;
            }
        }
    }
}

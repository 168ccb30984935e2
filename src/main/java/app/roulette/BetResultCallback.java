/*
 * Handles the reply to a single manual roulette bet. A result with data adds the ball to the
 * history, hides the auto-bet controls, shows a projected balance and the raised current bet, then
 * spins the wheel. When the spin ends, the assets are refreshed and a win or loss is shown. Unlike
 * the auto-bet callback, it never changes assetsInfo.balance itself and never starts another
 * round.
 */
package app.roulette;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.analytics2.TrackingEvent;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.commons.tw_commons.utils.ToastUtils;
import com.velravio.roulette.activities.RouletteActivity;
import com.velravio.roulette.data.BetResult;
import com.velravio.sglibrary.R;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BetResultCallback implements Callback<BaseResponse<BetResult>> {
    public final RouletteActivity activity;

    public BetResultCallback(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseResponse<BetResult>> call, Throwable t) {
        // Any failure, whether from the network or not, gets the same generic message; the OK
        // button only dismisses it.
        if (activity.isFinishing()) return;

        new AlertDialog.Builder(activity)
                .setMessage(R.string.sg_common_feedback__something_went_wrong_tip)
                .setPositiveButton(R.string.sg_common_functions__ok, null)
                .show();
        activity.loadingView.setVisibility(View.GONE);
        activity.setSpinning(false);
    }

    @Override
    public void onResponse(Call<BaseResponse<BetResult>> call,
                           Response<BaseResponse<BetResult>> response) {
        if (activity.isFinishing()) return;

        activity.loadingView.setVisibility(View.GONE);
        // Spinning is turned off on every response before the body is read, and again after the
        // wheel stops.
        activity.setSpinning(false);
        if (response.isSuccessful()) {
            BaseResponse<BetResult> body = response.body();
            if (body == null) return;
            switch (body.bizCode) {
                // bizCode 4220 shows the frozen message with the contact phone, or with an empty
                // string when none is available; OK only dismisses it.
                case 4220:
                    VelraVioManager instance = VelraVioManager.getInstance();
                    String contactUs = instance != null && instance.getCountryContactUsPhoneResId() != null
                            ? instance.getCountryContactUsPhoneResId().toString() : "";
                    Dialog dialog = new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.sg_game_roulette__frozen,
                                    contactUs))
                            .setPositiveButton(R.string.sg_common_functions__ok, null)
                            .setCancelable(false)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
                case 4200:
                    // 4200 shows the plain insufficient-balance notice rather than the auto-bet
                    // one.
                    activity.showInsufficientBalance();
                    break;
                case 10000:
                    if (body.data != null) {
                        activity.actionButton.setEnabled(true);
                        activity.ballAdapter.add(body.data.result,
                                body.data.winningStatus == 1);
                        activity.ballList.scrollToPosition(0);
                        activity.emptyBallsView.setVisibility(View.GONE);
                        int stopIndex = Integer.parseInt(body.data.result);
                        // INVISIBLE hides the auto-bet button and the rounds text while keeping
                        // their space in the layout.
                        activity.autoBetButton.setVisibility(View.INVISIBLE);
                        activity.roundsLeftText.setVisibility(View.INVISIBLE);
                        if (activity.assetsInfo != null) {
                            // The shown balance is balance minus stake, clamped at zero, and is
                            // not stored: a balance of 30 with a stake of 50 shows 0, while
                            // assetsInfo keeps 30.
                            activity.balanceView.setNumber(
                                    activity.getString(R.string.sg_common_functions__balance) + activity.getString(R.string.sg_app_common__blank_space),
                                    Math.max(activity.assetsInfo.balance - activity.stake, 0));
                        }
                        activity.currentBet += activity.stake;
                        activity.currentBetView.setNumber(
                                activity.getString(R.string.sg_game_roulette__current_bet) + activity.getString(R.string.sg_app_common__blank_space),
                                activity.currentBet);

                        activity.spinMask.setVisibility(View.VISIBLE);
                        activity.wheel.animateTo(stopIndex, new Runnable() {
                            @Override
                            public void run() {
                                if (activity.isFinishing()) return;
                                // Assets are reloaded only once the spin has ended.
                                activity.refreshAssets();
                                activity.spinMask.setVisibility(View.GONE);
                                // 2 is a lost round, 1 a won round
                                switch (body.data.winningStatus) {
                                    // Any status other than these two shows no result and does not
                                    // reset the round.
                                    case 2:
                                        RouletteActivity.showResult(activity, false);
                                        if (activity.showResultDialogs) {
                                            activity.showLoseDialog(activity.getString(R.string.sg_game_roulette__sorry_you_lost));
                                        } else {
                                            // Without result dialogs, the round is reset at once
                                            // instead.
                                            RouletteActivity.resetRound(activity, true);
                                        }
                                        break;
                                    case 1:
                                        BigDecimal amount = new BigDecimal(body.data.winningAmount);
                                        // The win is scaled by 10000 and truncated into
                                        // totalWinnings, so 1.25 adds 12500. The raw string is
                                        // kept for the win dialog.
                                        amount = amount.multiply(BigDecimal.valueOf(10000));
                                        activity.totalWinnings += amount.longValue();
                                        activity.winningAmount = body.data.winningAmount;
                                        RouletteActivity.showResult(activity, true);
                                        if (activity.showResultDialogs) {
                                            activity.showWinDialog(activity.winningAmount);
                                        } else {
                                            RouletteActivity.resetRound(activity, true);
                                        }
                                        break;
                                }
                                activity.setSpinning(false);
                            }
                        });
                        activity.playSound(203);
                    }
                    break;
                default:
                    // Any other code shows the server message as an error.
                    ToastUtils.showError(activity.appContext, body.message);
                    break;
            }
        } else {
            // 401 and 403 go to login; other HTTP codes fall back to onFailure with a null
            // throwable.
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

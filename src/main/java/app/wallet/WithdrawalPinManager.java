package app.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.melvario.PinDialog;
import com.elnetia.android.melvario.WithdrawalPinActivity;

import app.country.CountryManager;
import app.service.ApiServices;

/**
 * Withdrawal PIN helpers shared by the deposit and withdraw screens: the status query, the set-up
 * prompt, and the two ways into WithdrawalPinActivity (verify for a trade, request 1300; set up,
 * request 1100). Results come back to the calling activity's onActivityResult with result 2100.
 */
public class WithdrawalPinManager {

    public interface PinStatusCallback {
        void onStatus(WithdrawalPinStatusInfo info);

        void onFailure();
    }

    private static final WithdrawalPinManager INSTANCE = new WithdrawalPinManager();

    public static WithdrawalPinManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the current country runs the withdrawal PIN at all.
     */
    public boolean isPinSet() {
        return CountryManager.getCurrentConfig().isWithdrawalPinEnabled();
    }

    /**
     * A reply without data counts as a failure.
     */
    public void checkPinStatus(final PinStatusCallback callback) {
        ApiServices.INSTANCE.getPatronApiService().getWithdrawPinStatus()
                .enqueue(new SimpleResponseWrapper<WithdrawalPinStatusInfo>() {
                    @Override
                    public void onSuccess(WithdrawalPinStatusInfo data) {
                        if (data != null) {
                            callback.onStatus(data);
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Asks for the PIN before a trade (request 1300); title names the trade ("Deposit",
     * "Withdraw").
     */
    public void openPinActivity(Activity activity, int usage, boolean isWithdrawing, String title) {
        Intent intent = new Intent(activity, WithdrawalPinActivity.class);
        intent.putExtra("option", usage);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("REQUEST_CODE", 1300);
        intent.putExtra("isWithdrawing", isWithdrawing);
        activity.startActivityForResult(intent, 1300);
    }

    /**
     * Opens the PIN set-up screen (request 1100) for the given usage.
     */
    public static void startPinActivity(Activity activity, int usage, boolean showTitleIcon, boolean verifiedUser) {
        Intent intent = new Intent(activity, WithdrawalPinActivity.class);
        intent.putExtra("option", usage);
        intent.putExtra("REQUEST_CODE", 1100);
        intent.putExtra("isWithdrawing", false);
        intent.putExtra("EXTRA_SHOW_TITLE_ICON", showTitleIcon);
        intent.putExtra("EXTRA_VERIFIED_USER", verifiedUser);
        activity.startActivityForResult(intent, 1100);
    }

    /**
     * The "set up your PIN" prompt; its positive button opens the set-up screen. With
     * showResetPinOption the negative button offers to change the PIN's usage instead (request
     * 1200).
     */
    public void showSetupDialogWithOptions(final Activity activity, FragmentManager fragmentManager, final int usage,
                                           final boolean showResetPinOption, final boolean verifiedUser) {
        PinDialog.PinDialogBuilder builder = new PinDialog.PinDialogBuilder(R.string.page_withdraw__set_up_sporty_pin,
                R.string.page_withdraw__your_account_isnt_protected_by_a_sporty_pin_tip)
                .setCancelable(true)
                .setCloseable(true)
                .setPositiveText(R.string.page_withdraw__set_up)
                .setIcon(R.drawable.set_up_withdrawal_pin)
                .setLayoutHeight(R.dimen.transfer_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon);
        if (showResetPinOption) {
            builder.setNegativeText(R.string.g2_withdraw_pin__change_usage);
        }
        builder.setListener(new PinDialog.PinDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        startPinActivity(activity, usage, true, verifiedUser);
                    }

                    @Override
                    public void onNegativeClick() {
                        if (showResetPinOption) {
                            Intent intent = new Intent(activity, WithdrawalPinActivity.class);
                            intent.putExtra("REQUEST_CODE", 1200);
                            intent.putExtra("option", usage);
                            intent.putExtra("isWithdrawing", false);
                            activity.startActivityForResult(intent, 1200);
                        }
                    }
                })
                .build()
                .show(fragmentManager, PinDialog.class.getName());
    }
}

/*
 * Static helpers that open identity-confirmation screens and show payment and KYC prompt dialogs,
 * built either with PinDialog.PinDialogBuilder or with a ConfirmDialogBuilder wrapped in a
 * ConfirmDialogFragment. Nothing is stored between calls. Apart from startConfirmName, each method
 * builds a fresh dialog from resource ids and the caller's arguments and shows it on the given
 * FragmentManager, except buildConfirmIdentityDialog, which returns the dialog unshown. Several
 * positive buttons open KYCActivity through ActivityNavigator, while the ConfirmDialogFragment
 * dialogs forward their three actions to an optional KycDialogCallback. Only those two
 * ConfirmDialogFragment dialogs look up their tag first.
 */
package app.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.country.CountryManager;
import app.util.ActivityNavigator;

import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.account.confirm.activity.CommonConfirmNameActivity;
import com.elnetia.android.account.confirm.activity.ConfirmNameActivity;
import com.elnetia.android.account.confirm.activity.NameBvnActivity;
import com.elnetia.android.gp.R;
import com.elnetia.android.melvario.PinDialog;
import com.elnetia.android.user.kyc.KYCActivity;
import com.elnetia.android.widget.ImagePrefetch;

import app.dialog.ConfirmDialogBuilder;
import app.dialog.ConfirmDialogFragment;

public class KycDialogs {

    /**
     * Picks the confirm-name screen. Source 1000 always goes to NameBvnActivity whatever the
     * country; otherwise Ghana or Uganda get CommonConfirmNameActivity and every other country
     * gets ConfirmNameActivity. For example, source 1000 with reason 3 opens NameBvnActivity with
     * extra_source 3.
     */
    public static void startConfirmName(Activity context, int source, int reason) {
        final Intent intent;
        if (source == 1000) {
            intent = new Intent(context, NameBvnActivity.class);
            intent.putExtra("extra_source", reason);
        } else {
            if (CountryManager.isGhana() || CountryManager.isUganda()) {
                intent = new Intent(context, CommonConfirmNameActivity.class);
                // This screen reads a different extra key, "source", and receives the reason
                // converted by RegistrationKYC.fromSource instead of the raw int; the other two
                // branches pass the raw reason under "extra_source".
                intent.putExtra("source", RegistrationKYC.fromSource(reason));
            } else {
                intent = new Intent(context, ConfirmNameActivity.class);
                intent.putExtra("extra_source", reason);
            }
        }
        // intent is final and assigned exactly once on each branch above, so every path reaches
        // this single launch.
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Shows a closeable, cancelable processing notice with orderId as its extra text. Button taps
     * go only to the supplied listener, and no check is made for an existing "GlobalKycDialog"
     * fragment before showing.
     */
    public static void showProcessingDialog(FragmentManager fragmentManager, PinDialog.PinDialogListener listener, String orderId) {
        new PinDialog.PinDialogBuilder(
                R.string.page_payment__processing_your_deposit__INT,
                R.string.page_payment__after_deposit_on_the_vprovider_please_press_ok_tip
        )
                .setExtraText(orderId)
                .setCloseable(true)
                .setCancelable(true)
                .setPositiveText(R.string.common_functions__continue)
                .setIcon(R.drawable.icon_cooldown_timer)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon)
                .setLayoutHeight(R.dimen.transfer_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setListener(listener)
                .build()
                .show(fragmentManager, "GlobalKycDialog");
    }

    /**
     * Returns the identity prompt without showing it, so the caller must call show itself; id is
     * passed as the builder's second resource argument. The positive button opens KYCActivity from
     * context, and Skip runs an empty handler.
     */
    public static PinDialog buildConfirmIdentityDialog(Context context, int id) {
        return new PinDialog.PinDialogBuilder(R.string.page_payment__confirm_your_identity, id)
                .setCloseable(true)
                .setCancelable(true)
                .setPositiveText(R.string.page_payment__go_to_confirm)
                .setNegativeText(R.string.common_functions__skip)
                .setIcon(R.drawable.set_up_withdrawal_pin)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon)
                .setLayoutHeight(R.dimen.int_kyc_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setListener(new PinDialog.PinDialogListener() {

                    @Override
                    public void onPositiveClick() {
                        ActivityNavigator.startActivity(context, KYCActivity.class);
                    }

                    @Override
                    public void onNegativeClick() {}
                })
                .build();
    }

    /**
     * The positive button opens KYCActivity as in buildConfirmIdentityDialog, but here title is a
     * plain string passed as the builder's second argument and id is the icon resource. No
     * negative text, closeable flag or icon size is set.
     */
    public static void showPendingRequestDialog(Context context, FragmentManager fragmentManager, int id, String title) {
        new PinDialog.PinDialogBuilder(R.string.page_payment__pending_request, title)
                .setCancelable(true)
                .setPositiveText(R.string.page_payment__go_to_confirm)
                .setIcon(id)
                .setLayoutHeight(R.dimen.transfer_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setListener(new PinDialog.PinDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        ActivityNavigator.startActivity(context, KYCActivity.class);
                    }

                    @Override
                    public void onNegativeClick() {}
                })
                .build()
                .show(fragmentManager, "GlobalKycDialog");
    }

    /**
     * Pending-request variant where title is a resource id and content becomes the extra text.
     * Unlike showPendingRequestDialog, the icon size is fixed to withdraw_set_up_icon.
     */
    public static void showPendingRequestWithText(Context context, FragmentManager fragmentManager, String content, int iconId, int title) {
        new PinDialog.PinDialogBuilder(
                R.string.page_payment__pending_request,
                title
        )
                .setExtraText(content)
                .setCancelable(true)
                .setPositiveText(R.string.page_payment__go_to_confirm)
                .setIcon(iconId)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon)
                .setLayoutHeight(R.dimen.transfer_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setListener(new PinDialog.PinDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        ActivityNavigator.startActivity(context, KYCActivity.class);
                    }

                    @Override
                    public void onNegativeClick() {}
                })
                .build()
                .show(fragmentManager, "GlobalKycDialog");
    }

    /**
     * Shows the KYC verification dialog with Home as the positive text and Transactions as the
     * negative text. Each of the three ConfirmDialogFragment actions is forwarded to the callback.
     */
    public static void showKycRegistrationDialog(FragmentManager fragmentManager, final KycDialogCallback callback) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setTitle(R.string.page_payment__kyc_verification);
        builder.setMessage(R.string.page_payment__kyc_verification_dialog_content);
        builder.setPositiveText(R.string.common_functions__home);
        builder.setNegativeText(R.string.common_functions__transactions);
        builder.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {

            @Override
            public void onPrimaryAction() {
                // A null callback is allowed and turns every action into a no-op.
                if (callback != null) {
                    callback.onPrimaryClick();
                }
            }

            @Override
            public void onSecondaryAction() {
                if (callback != null) {
                    callback.onSecondaryClick();
                }
            }

            @Override
            public void onTertiaryAction() {
                if (callback != null) {
                    callback.onTertiaryClick();
                }
            }
        });
        // The tag lookup keeps a single instance: if a fragment with this tag is already in the
        // manager, the freshly configured builder is discarded and nothing new is shown. The cast
        // expects that only a ConfirmDialogFragment is added under this tag.
        ConfirmDialogFragment fragment = (ConfirmDialogFragment) fragmentManager.findFragmentByTag("kyc_registration_dialog");
        if (fragment == null) {
            fragment = ConfirmDialogFragment.newInstance(builder);
            fragment.show(fragmentManager, "kyc_registration_dialog");
        }
    }

    /**
     * Convenience form that passes cancelId 0, so the default negative text is used, and a
     * listener whose positive action opens KYCActivity and whose negative action does nothing.
     */
    public static void showOverTierLimit(Context context, FragmentManager fragmentManager, String title, int messageId, int confirmId) {
        showOverTierLimitDialog(context, fragmentManager, title, messageId, confirmId, 0, new PinDialog.PinDialogListener() {
            @Override
            public void onPositiveClick() {
                ActivityNavigator.startActivity(context, KYCActivity.class);
            }

            @Override
            public void onNegativeClick() {}
        });
    }

    /**
     * Shows the over-tier-limit dialog with title as the extra text, confirmId as the builder's
     * second resource argument and messageId as the icon resource. The Verify and negative taps
     * both go to listener.
     */
    public static void showOverTierLimitDialog(Context context, FragmentManager fragmentManager, String title, int messageId, int confirmId, int cancelId, PinDialog.PinDialogListener listener) {
        // 0 means the default negative button text
        if (cancelId == 0) {
            // Reassigning the parameter affects only this call: cancelId 0 becomes the
            // lower-amount text, while any non-zero id is used as given.
            cancelId = R.string.page_withdraw__withdraw_lower_amount;
        }
        new PinDialog.PinDialogBuilder(
                R.string.page_withdraw__over_tier_limit,
                confirmId
        )
                .setExtraText(title)
                .setCloseable(true)
                .setCancelable(true)
                .setPositiveText(R.string.common_functions__verify)
                .setNegativeText(cancelId)
                .setIcon(messageId)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon)
                .setLayoutHeight(R.dimen.int_kyc_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setListener(listener)
                .build()
                .show(fragmentManager, "OverTierLimitDialog");
    }

    /**
     * Follows the same single-instance, callback-forwarding pattern as showKycRegistrationDialog,
     * under its own tag. The message depends on the country, and the image depends on the flag.
     */
    public static void showBvnPendingRequestDialog(FragmentManager fragmentManager, boolean isBvnSignUpDeposit, final KycDialogCallback callback) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setTitle(R.string.page_payment__pending_request);
        // Nigeria gets its own message variant; all other countries share the generic
        // submitted-request text.
        if (CountryManager.isNigeria()) {
            builder.setMessage(R.string.page_payment__you_deposit_request_has_been_submitted_tip__wait_for_bank__NG);
        } else {
            builder.setMessage(R.string.page_payment__you_deposit_request_has_been_submitted_tip);
        }
        builder.setPositiveText(R.string.common_functions__home);
        builder.setNegativeText(R.string.common_functions__transactions);
        // The image is added only for a BVN sign-up deposit; otherwise the builder gets no image.
        if (isBvnSignUpDeposit) {
            builder.setImage(ImagePrefetch.IMAGE_GIFT_EACH_YEAR_BIRTHDAY);
        }
        builder.setListener(new ConfirmDialogFragment.ConfirmDialogListener() {

            @Override
            public void onPrimaryAction() {
                if (callback != null) {
                    callback.onPrimaryClick();
                }
            }

            @Override
            public void onSecondaryAction() {
                if (callback != null) {
                    callback.onSecondaryClick();
                }
            }

            @Override
            public void onTertiaryAction() {
                if (callback != null) {
                    callback.onTertiaryClick();
                }
            }
        });
        // If a dialog with this tag is already attached, the new builder is dropped and nothing is
        // shown twice.
        ConfirmDialogFragment fragment = (ConfirmDialogFragment) fragmentManager.findFragmentByTag("bvn_pending_request_dialog");
        if (fragment == null) {
            fragment = ConfirmDialogFragment.newInstance(builder);
            fragment.show(fragmentManager, "bvn_pending_request_dialog");
        }
    }

    /**
     * Shows a closeable, cancelable reminder with Continue and Cancel, both routed to listener;
     * titleId is the builder's second resource argument.
     */
    public static void showReminderDialog(FragmentManager fragmentManager, int titleId, String rule, int iconId, PinDialog.PinDialogListener listener) {
        PinDialog.PinDialogBuilder builder = new PinDialog.PinDialogBuilder(
                R.string.page_payment__reminder__INT,
                titleId
        )
                .setCancelable(true)
                .setCloseable(true)
                .setPositiveText(R.string.common_functions__continue)
                .setNegativeText(R.string.common_functions__cancel)
                .setIcon(iconId)
                .setIconWidth(R.dimen.withdraw_set_up_icon)
                .setIconHeight(R.dimen.withdraw_set_up_icon)
                .setLayoutHeight(R.dimen.int_kyc_layout_height)
                .setLayoutWidth(R.dimen.transfer_layout_width)
                .setListener(listener);
        // TextUtils.isEmpty treats null as empty, so a null or zero-length rule leaves the extra
        // text unset instead of being passed to the builder.
        if (!TextUtils.isEmpty(rule)) {
            builder.setExtraText(rule);
        }
        builder.build()
                .show(fragmentManager, "ReminderDialog");
    }

    /**
     * Receives the actions of the registration and pending-request dialogs; onPrimaryClick,
     * onSecondaryClick and onTertiaryClick map one to one to onPrimaryAction, onSecondaryAction
     * and onTertiaryAction.
     */
    public interface KycDialogCallback {
        void onPrimaryClick();

        void onSecondaryClick();

        void onTertiaryClick();
    }
}

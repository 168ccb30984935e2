/*
 * Verifies a BVN together with a date of birth, and closes with a result code for the calling
 * screen. loadData sets up the view models and checks status first. It then shows a loader and
 * calls fetchStatus, whose result goes to handleFailure. onSubmitClicked turns the picked date
 * into ISO form and calls verifyBirthday, whose result goes through dispatchResult. The shared
 * progressDialog disables the submit button while a request runs, and hideLoading enables it
 * again. Code 101 (after success), 109 (after an error is acknowledged) or 200 (account
 * unavailable) is set before finishing.
 */
package com.elnetia.android.paystack.p2p;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.bvn.AbstractVerifyBvnActivity;
import viewmodels.ConfirmNameViewModel;
import app.notification2.PushTokenManager;
import app.payment.counter.VerifyResult;
import app.util.ConnectivityReceiver;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;
import app.verify.BirthdayVerifyViewModel;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.BasicInfoDialog;
import com.elnetia.android.melvario.PinDialog;
import com.elnetia.android.widget.ImagePrefetch;

import java.text.ParseException;
import java.util.Date;

public class TransferBvnActivity extends AbstractVerifyBvnActivity {

    /**
     * Created lazily on the first showLoading and then reused, so at most one loading dialog
     * exists per activity.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned in initViewModel, which loadData calls, so onSubmitClicked depends on loadData
     * having run first.
     */
    private BirthdayVerifyViewModel verifyViewModel;

    // A missing result is treated as a failed verification (code 109).
    private void dispatchResult(VerifyResult result) {
        // Code -2 means a network error toast, and 101 means success. Codes 105 and 110 are passed
        // to handleFailure, and any other code shows the server message. The default branch only
        // ever sees a non-null result, because null maps to 109. For example, code 110 goes to
        // handleFailure, which shows the name-mismatch dialog.
        switch (result != null ? result.getCode() : 109) {
            case -2:
                showNetworkError();
                break;
            case 101:
                showVerifySuccess();
                break;
            case 109:
                showVerifyFailDialog();
                break;
            case 105:
            case 110:
                handleFailure(result);
                break;
            default:
                showMessage(result.getMessage());
                break;
        }
    }

    private void showNetworkError() {
        ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
    }

    /**
     * Only the positive button finishes the activity, with code 101. The negative button does
     * nothing, and since the dialog is cancelable, dismissing it leaves the form open.
     */
    public void showVerifySuccess() {
        new PinDialog.PinDialogBuilder(R.string.component_bvn__success, R.string.component_bvn__your_bonuses_are_now_available_to_use)
                .setCloseImage(ImagePrefetch.IMAGE_BVN_GIFT_CLOSE)
                .setListener(new PinDialog.PinDialogListener() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        finishWithCode(101);
                    }
                })
                .setCancelable(true)
                .setLayoutWidth(R.dimen.bvngift_gift_width)
                .setLayoutHeight(R.dimen.bvngift_gift_height)
                .build()
                .show(getSupportFragmentManager(), "bvngift_verify_success");
    }

    /**
     * setResult must come before finish so that the caller receives the code.
     */
    private void finishWithCode(int code) {
        setResult(code);
        finish();
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be used as a method
     * reference. Any press of OK on a message dialog ends the screen with code 109.
     */
    private void onFailureDismissed(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
        finishWithCode(109);
    }

    private void showMessage(String message) {
        String title;
        // An empty message is replaced by a generic title and body. Any other message is shown
        // under the fixed title resource below.
        if (TextUtils.isEmpty(message)) {
            title = getString(R.string.component_bvn__whoops);
            message = getString(R.string.component_bvn__sorry_something_went_wrong_emoji);
        } else {
            title = getString(R.string.page_instant_virtual__coming_soon);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_functions__ok, this::onFailureDismissed)
                .create();
        // Only the OK button finishes the activity. Tapping outside is ignored, but the back key
        // can still cancel the dialog without setting a result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * No confirm listener is set and the cancel listener is empty, so neither button finishes the
     * activity and the user stays on the form.
     */
    private void showVerifyFailDialog() {
        new BasicInfoDialog.Builder(getString(R.string.component_bvn__your_verification_has_failed_please_check_your_information_tip))
                .setMessageColor(R.color.text_type1_primary)
                .setCancelVisible(true)
                .setTitle(getString(R.string.page_transaction__verification_failed))
                .setConfirmText(getString(R.string.common_functions__u_retry))
                .setConfirmBold(false)
                .setMessageVisible(true)
                .setCancelText(getString(R.string.common_functions__cancel))
                .setCancelColor(R.color.brand_secondary)
                .setCancelListener(new BasicInfoDialog.CancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .build()
                .show(getSupportFragmentManager(), "bvngift_verify_fail");
    }

    /**
     * Shown for code 110. It uses the same layout as the failure dialog but has no listeners, so
     * closing it also keeps the form open.
     */
    private void showNameMismatchDialog() {
        new BasicInfoDialog.Builder(getString(R.string.component_bvn__the_name_on_this_bvn_does_not_match_your_sporty_account_tip))
                .setMessageColor(R.color.text_type1_primary)
                .setCancelVisible(true)
                .setTitle(getString(R.string.page_withdraw__invalid_bvn))
                .setConfirmText(getString(R.string.common_functions__u_retry))
                .setConfirmBold(false)
                .setMessageVisible(true)
                .setCancelText(getString(R.string.common_functions__cancel))
                .setCancelColor(R.color.brand_secondary)
                .build()
                .show(getSupportFragmentManager(), "transfer_bvn_verify_override_fail");
    }

    /**
     * Disabling submit while a request is pending stops duplicate verify calls. Reusing the
     * existing dialog avoids stacking several loaders.
     */
    private void showLoading() {
        Dialog loading = progressDialog;
        if (loading == null) {
            progressDialog = new ProgressDialog(this, R.style.BrandProgressDialogTheme);
            loading = progressDialog;
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.common_functions__loading_with_dot));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            loading.show();
        } else {
            loading.show();
        }
        submitButton.setEnabled(false);
    }

    /**
     * updateButtonState runs only when the loader was actually showing, so calling this twice has
     * no extra effect.
     */
    private void hideLoading() {
        Dialog loading = progressDialog;
        if (loading != null && loading.isShowing()) {
            updateButtonState();
            loading.dismiss();
        }
    }

    @Override
    protected void onAccountUnavailable() {
        // The caller can tell an unavailable account (code 200) apart from a failed verification
        // (code 109).
        finishWithCode(200);
    }

    @Override
    protected int getContentRes() {
        return R.string.component_bvn__please_enter_your_bvn_and_date_of_birthday_to_verify_your_bvn_tip;
    }

    @Override
    protected int getTitleRes() {
        return R.string.common_functions__withdraw;
    }

    @Override
    protected int getHeaderTitleRes() {
        return R.string.component_bvn__verify_bvn;
    }

    @Override
    protected void loadData() {
        giftIcon.setVisibility(View.GONE);
        helpView.setVisibility(View.GONE);
        // The observers must be registered before the date picker is bound and before fetchStatus
        // can publish a result.
        initViewModel();
        // The picker starts at the current date.
        datePickerLayout.bind("BVN_BOD", R.drawable.comb_edit_text_bg,
                new Date(), this);
    }

    private void initViewModel() {
        ConfirmNameViewModel confirmNameViewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);
        confirmNameViewModel.certStatusResult.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null status is skipped, so the stored status is never cleared from here.
                if (integer == null) {
                    return;
                }
                AccountHelper.getInstance().saveUserCertStatus(integer);
            }
        });
        verifyViewModel = new ViewModelProvider(this).get(BirthdayVerifyViewModel.class);
        verifyViewModel.verifyResult.observe(this, new Observer<VerifyResult>() {
            @Override
            public void onChanged(VerifyResult result) {
                // The loader is dismissed before dispatching, so the submit button is usable again
                // before any dialog or toast appears.
                hideLoading();
                dispatchResult(result);
            }
        });
        verifyViewModel.fetchResult.observe(this, new Observer<VerifyResult>() {
            @Override
            public void onChanged(VerifyResult result) {
                hideLoading();
                // A null status shows the generic error, whose OK finishes with code 109. A
                // non-null status skips dispatchResult, so a 101 status does nothing and the form
                // stays open.
                if (result == null) {
                    showMessage("");
                } else {
                    handleFailure(result);
                }
            }
        });
        ConnectivityReceiver instance = ConnectivityReceiver.getInstance();
        // When offline at start, only a toast is shown. No loader appears and no fetch is made,
        // but the observers stay registered for later submits.
        if (!instance.isConnected()) {
            showNetworkError();
            return;
        }
        showLoading();
        verifyViewModel.fetchStatus();
    }

    private void handleFailure(VerifyResult result) {
        // Code 101 is deliberately a no-op here. Code 105 gives a toast, and 110 gives the
        // mismatch dialog. Every other code, including 112, shows the server message, and its OK
        // finishes with code 109.
        switch (result != null ? result.getCode() : 109) {
            case 101:
                break;
            case 105:
                ToastUtils2.showLong("Reach Limit");
                break;
            case 110:
                showNameMismatchDialog();
                break;
            case 112:
                showMessage(result.getMessage());
                break;
            default:
                showMessage(result.getMessage());
                break;
        }
    }

    @Override
    protected void onBackClicked() {
        // This is plain back navigation with no result code set.
        super.onBackPressed();
    }

    @Override
    protected void onSkipClicked() {
    }

    @Override
    protected void onSubmitClicked() {
        ConnectivityReceiver instance = ConnectivityReceiver.getInstance();
        if (!instance.isConnected()) {
            showNetworkError();
            return;
        }
        // The date is parsed with displayDateFormat and formatted again with isoDateFormat. If the
        // field is empty or parsing fails, parseDate stays empty.
        String date = datePickerLayout.getDate();
        String parseDate = "";
        if (!TextUtils.isEmpty(date)) {
            try {
                Date time = displayDateFormat.parse(date);
                if (time != null) {
                    parseDate = isoDateFormat.format(time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both the converted date and the BVN text must be non-empty. If either is missing, the
        // method returns without any feedback or loader.
        if (!TextUtils.isEmpty(parseDate) && !TextUtils.isEmpty(inputInfoLayout.getInputData().toString())) {
            showLoading();
            // The report event is logged before the verification request is sent.
            ServiceLocator.getReportHelperService().depositConfirmName("verify_bvn", PushTokenManager.deviceId());
            verifyViewModel.verifyBirthday(parseDate, inputInfoLayout.getInputData().toString());
        }
    }
}

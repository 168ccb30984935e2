/*
 * Base for account screens that run a certification flow and, when the flow finishes, refresh the
 * user's confirmed-name status and show a KYC registration dialog. The flow calls setMode to
 * record the status and onFinish to start the lookup. The result callback saves the status, clears
 * the loading state that subclasses draw, and opens the dialog, whose buttons each navigate away
 * and finish the activity.
 */
package com.elnetia.android.widget;

import android.os.Bundle;

import app.account.cert.CertFlowCallback;
import app.confirm.KycDialogs;
import app.gift.navigation.Destination;
import app.util.ServiceLocator;
import route.RouteFactory;

import com.elnetia.android.account.BaseAccountActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.transaction.domain.model.TxCategory;

public abstract class KycBaseActivity extends BaseAccountActivity implements CertFlowCallback {

    /**
     * Placeholder until onCreate replaces it with the status stored by AccountHelper.
     */
    protected int certStatus = 300;

    /**
     * Set while the dialog is up, so a repeated onFinish neither starts another lookup nor stacks
     * a second dialog.
     */
    protected boolean dialogShowing = false;

    private void showKycDialog() {
        dialogShowing = true;

        KycDialogs.showKycRegistrationDialog(getSupportFragmentManager(), new KycDialogs.KycDialogCallback() {
            @Override
            public void onPrimaryClick() {
                dialogShowing = false;
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
                finish();
            }

            @Override
            public void onSecondaryClick() {
                dialogShowing = false;
                Bundle params = new Bundle();
                // Opens the transactions screen filtered to deposits by passing the category code
                // under key_param_tx_category.
                params.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), params);
                finish();
            }

            @Override
            public void onTertiaryClick() {
                dialogShowing = false;
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_GIFTS));
                finish();
            }
        });
    }

    private void onConfirmNameStatus(Integer status) {
        AccountHelper.getInstance().saveUserCertStatus(status);
        // Loading is cleared before the dialog appears, so the two never show at the same time.
        setLoadingState(false);
        showKycDialog();
    }

    protected abstract void setLoadingState(boolean isLoading);

    @Override
    public void setMode(int mode) {
        certStatus = mode;
        AccountHelper.getInstance().saveUserCertStatus(mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        certStatus = AccountHelper.getInstance().getUserCertStatus();
    }

    @Override
    protected String getRegistrationKYCSource() {
        return "deposit";
    }

    @Override
    public void onFinish() {
        if (!isFinishing() && !dialogShowing) {
            setLoadingState(true);

            getConfirmNameStatus(KycBaseActivity.this::onConfirmNameStatus);
        }
    }
}

package com.elnetia.android.activity;

import android.accounts.Account;
import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.service.AssetsChangeListener;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.service.IRequireAccount;

/**
 * Base of the app's screens. A screen marked {@link IRequireAccount} asks a signed-out user to
 * log in when it comes to the front and closes when no account comes back. A screen implementing
 * {@link IGetAccountInfo} gets the account's assets while it is resumed.
 */
public class BaseActivity2 extends HiltWidgetBase {

    private final AssetsChangeListener assetsChangeListener = info -> updateAccountInfo();

    /** True while a login started by this screen is open, so resuming does not start another. */
    private final AtomicBoolean demandingAccount = new AtomicBoolean();

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof IRequireAccount) {
            requireAccount(this, demandingAccount);
        }
        if (this instanceof IGetAccountInfo) {
            AccountHelper.getInstance().addAssetsChangeListener(assetsChangeListener);
            updateAccountInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this instanceof IGetAccountInfo) {
            AccountHelper.getInstance().removeAssetsChangeListener(assetsChangeListener);
        }
    }

    /** Keeps the screen on while this screen is shown (the log-in and region screens the user types into). */
    protected void keepActivity() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Ends keepActivity(): the screen may turn off again. */
    public void disableKeepActivity() {
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Asks a signed-out user to log in unless a login of this screen is open (demanding), and closes
     * the screen when no account comes back. Also used by the other base of the app's screens.
     */
    public static void requireAccount(Activity activity, AtomicBoolean demanding) {
        AccountHelper accountHelper = AccountHelper.getInstance();
        if (demanding.get() || accountHelper.getAccount() != null) {
            return;
        }
        demanding.set(true);
        accountHelper.demandAccount(activity, (account, hasDemand) -> {
            demanding.set(false);
            if (account == null) {
                activity.finish();
            }
        });
    }

    private void updateAccountInfo() {
        AccountHelper accountHelper = AccountHelper.getInstance();
        AssetsInfo assetsInfo = accountHelper.getAssetsInfo();
        Account account = accountHelper.getAccount();
        // Assets of another or no account are passed on as null.
        if (assetsInfo != null && account != null && account.equals(assetsInfo.account)) {
            ((IGetAccountInfo) this).onAccountInfoUpdate(assetsInfo);
        } else {
            ((IGetAccountInfo) this).onAccountInfoUpdate(null);
        }
    }
}

/*
 * Static helpers that turn an integer certification status and the current country, read from
 * CountryManager, into a retry delay and yes/no checks. They also launch the name-confirmation
 * screens for a result, with fixed request codes 2200 and 2100. isCertified and
 * isCommonConfirmPending read the current user's status from AccountHelper, while the other checks
 * take the status as an argument.
 */
package app.account.cert;

import android.app.Activity;
import android.content.Intent;

import app.util.ActivityNavigator;

import com.elnetia.android.account.confirm.activity.CommonConfirmNameActivity;
import com.elnetia.android.account.confirm.activity.ConfirmNameActivity;
import com.elnetia.android.account.confirm.activity.NameBvnActivity;
import com.elnetia.android.auth.AccountHelper;

import app.country.CountryManager;

public class AccountCertUtil {
    /**
     * Returns milliseconds. In Ghana or Uganda it is 2000 whatever the status; elsewhere it is
     * 1000 only for status 310 and 2000 otherwise.
     */
    public static int getRetryDelay(int certStatus) {
        if (CountryManager.isGhana() || CountryManager.isUganda()) {
            return 2000;
        }
        return certStatus == 310 ? 1000 : 2000;
    }

    public static void startConfirmName(Activity activity, String str) {
        Intent intent;
        // Only the Ghana branch passes the caller's string as the "source" extra; the other screen
        // gets no extras. Callers match the result on request code 2200.
        if (CountryManager.isGhana()) {
            intent = new Intent(activity, CommonConfirmNameActivity.class);
            intent.putExtra("source", str);
        } else {
            intent = new Intent(activity, ConfirmNameActivity.class);
        }
        activity.startActivityForResult(intent, 2200);
    }

    public static void startNameBvn(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NameBvnActivity.class), 2100);
    }

    public static boolean isCertified() {
        int userCertStatus = AccountHelper.getInstance().getUserCertStatus();
        return userCertStatus == 320 || userCertStatus == 310;
    }

    public static boolean isCertStatusAllowed(int certStatus) {
        // Status 370 is accepted only in Ghana; the other four codes are accepted in every
        // country.
        return certStatus == 300 || certStatus == 310 || certStatus == 320 || certStatus == 305 || (certStatus == 370 && CountryManager.isGhana());
    }

    public static boolean isCommonConfirmPending() {
        return AccountHelper.getInstance().getUserCertStatus() == 370 && CountryManager.isGhana();
    }

    public static boolean isVerifiedStatus(int certStatus) {
        return certStatus == 310 || certStatus == 320;
    }

    public static boolean isNameOnlyStatus(int certStatus) {
        return certStatus == 300 || certStatus == 305;
    }
}

/*
 * Gives account fragments three modal alert helpers: a locked-account notice with caller-supplied
 * text, a network-error notice, and a message from a string resource. Each one builds an
 * AlertDialog on the host activity with a single OK button.
 */
package com.elnetia.android.account;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;

abstract class BaseAccountFragment extends AssetsAwareFragment {

    void showLockedDialog(String content) {
        Activity activity = getActivity();
        // A dialog needs a live activity. When the fragment is detached or the activity is
        // finishing, the dialog is silently skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.page_login__youre_temporarily_locked)
                .setMessage(content)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        // Touching outside does not close the dialog. The OK button has a null listener, so it
        // only dismisses.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    void showNetworkErrorDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.common_feedback__please_check_your_internet_connection_and_try_again)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    void showMessageDialog(int resId) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(resId)
                .setPositiveButton(R.string.common_functions__ok, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}

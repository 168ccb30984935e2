/*
 * Builds a non-cancelable alert in onCreate and shows it straight away. Its single button finishes
 * the activity. onDestroy dismisses the dialog so its window does not outlive the activity that
 * owns it.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;

/**
 * Tells the user that the sportsbook is not serving its products now (the server's product
 * status); OK closes it.
 */
public class AlertDialogActivity extends BaseActivity2 {
    /**
     * Kept as a field so onDestroy can reach the same dialog that onCreate showed.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.alert_dialog__products_not_in_serving)
                .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        // Back presses and outside taps leave the dialog open, so the positive button is the one
        // way out of this screen.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The field is null if the activity is destroyed before onCreate built the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

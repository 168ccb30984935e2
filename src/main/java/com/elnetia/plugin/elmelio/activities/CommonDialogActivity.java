/*
 * Shows a blocking alert with the message from AppConfig over an empty layout, and closes the
 * activity without an exit animation when OK or back is pressed. Touching outside the dialog and
 * ordinary cancelling are turned off, so only these two actions end it. The key listener consumes
 * every key. onDestroy dismisses the dialog if the activity is torn down some other way.
 */
package com.elnetia.plugin.elmelio.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.jalvedor.AppConfig;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;

public class CommonDialogActivity extends BaseActivity2  implements DialogInterface.OnKeyListener {
    /**
     * Kept as a field so onDestroy can dismiss it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(this);
        // The empty layout gives the activity content, so only the dialog is visible.
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        setContentView(ll);
        dialog = new AlertDialog.Builder(this).setMessage(AppConfig.getInstance().getMessage()).setPositiveButton(R.string.common_functions__ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                        // Passing zero animations closes the activity with no exit transition.
                        overridePendingTransition(0,0);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog window outliving its activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The parameter hides the field. Every key returns true and is consumed, but only back
        // closes the dialog and the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(dialog!=null){
                dialog.dismiss();
            }
            finish();
            overridePendingTransition(0,0);
        }
        return true;
    }
}

/*
 * Shows a promotion dialog from an otherwise empty, transparent activity, with Back and Try
 * buttons. Try switches on and selects simulate mode and opens `JalvedorActivity` only when
 * simulated play is active. Every way out ends in `finish()`, including the buttons, dismissing
 * and cancelling, and the `finish()` override applies a fade-out. Dismissing the dialog also fires
 * its dismiss listener, which calls `finish()` as well.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.jalvedor.JalvedorSettings;
import app.util.ActivityNavigator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;

public class SportySimPromotionDialogActivity extends BaseActivity2 {
    /**
     * The clicked view is unused; the dialog is passed in because it is created inside `onCreate`.
     */
    private void onBackClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void onTryClicked(AlertDialog dialog, View v) {
        // When simulated play is active, simulate mode is switched on and selected before the
        // jalvedor opens. Otherwise the dialog just closes.
        if(SimShareData.INSTANCE.isSimulatedActive()) {
            // The enabled flag is written only when it is off, while `setSimulateMode(true)`
            // selects the mode every time.
            if (!JalvedorSettings.isSimulateModeEnabled()) {
                JalvedorSettings.setSimulateModeEnabled(true);
            }
            JalvedorSettings.setSimulateMode(true);

            Intent intent = new Intent(this, JalvedorActivity.class);
            ActivityNavigator.startActivity(this, intent);
        }
        dialog.dismiss();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Try opens the sim slip only while Sporty Sim is open.
        SimShareData.INSTANCE.fetch();

        // Empty wrap-content layout, so the activity draws nothing behind the dialog.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container.
        final View popView = inflater.inflate(R.layout.alert_dialog_simulate_games, null);
        builder.setView(popView);

        final AlertDialog dialog = builder.create();

        popView.findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked(dialog, v));
        popView.findViewById(R.id.btn_try).setOnClickListener(v -> onTryClicked(dialog, v));

        //Set onDismiss and onCancel
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }
}

/*
 * Lets the user switch alerts on or off for one order, using the state and order ID passed in the
 * intent. Each tap flips the local flag, updates the switch, sets the activity result and sends
 * the new value to the order service. If the request fails, both the switch and the result go back
 * to the previous state.
 */
package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.api2.OrderService;
import app.service.ApiServices;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.gp.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchAlertActivity extends BaseActivity2 implements View.OnClickListener {
    private SwitchCompat toggleSwitch;
    private boolean alertEnabled;
    private String orderId;
    private final OrderService alertService = ApiServices.INSTANCE.getOrdersApiService();

    private void updateSwitchState() {
        toggleSwitch.setChecked(alertEnabled);
    }

    private void sendAlertSetting() {
        // The result is set before the request and is put back if the request fails.
        setResult(alertEnabled ? RESULT_OK : RESULT_FIRST_USER);
        final boolean requested = alertEnabled;
        // A failed update puts the switch and the result back to the previous state.
        alertService.updateSubscribeStatus(orderId, alertEnabled ? 1 : 0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    revertAlertSetting(requested);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                revertAlertSetting(requested);
            }
        });
    }

    /**
     * Reverts only when the flag still holds the value that failed. Example: the user enables
     * (requested true) and then disables before the reply; alertEnabled is false, so the late
     * failure of the enable changes nothing.
     */
    private void revertAlertSetting(boolean requested) {
        if (alertEnabled == requested) {
            alertEnabled = !requested;
            updateSwitchState();
            setResult(alertEnabled ? RESULT_OK : RESULT_FIRST_USER);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.toggle) {
            // The field, not the widget, holds the state; updateSwitchState makes the switch show
            // it before the request is sent.
            alertEnabled = !alertEnabled;
            updateSwitchState();
            sendAlertSetting();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_match_alert);
        findViewById(R.id.close).setOnClickListener(this);
        toggleSwitch = findViewById(R.id.toggle);
        toggleSwitch.setOnClickListener(this);
        // A missing extra starts the alert as off.
        alertEnabled = getIntent().getBooleanExtra("alert", false);
        orderId = getIntent().getStringExtra("orderId");
        updateSwitchState();
    }
}

/*
 * Shows a single on/off message setting fetched from the message API and mirrors it into
 * SharedPrefs. A tap flips it locally and sends the new value to the same API. A CountDownLatch
 * counts the loads still outstanding, and the loading view hides once every load has responded;
 * one load is started per reload.
 */
package com.elnetia.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;

import app.service.ApiServices;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.gift.navigation.Destination;
import route.RouteFactory;

import java.util.concurrent.CountDownLatch;

public class MessageSettingActivity extends BaseActivity2 implements View.OnClickListener, IRequireAccount {

    private ImageView switchImage;
    /**
     * Defaults to false until the server answers, and is flipped locally on each tap.
     */
    private boolean systemSwitchOn;

    private LoadingViewNew loadingView;
    /**
     * reloadSettings creates it with a count equal to the loads it starts.
     */
    private CountDownLatch latch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        init();
        reloadSettings();
    }

    private void init() {
        switchImage = findViewById(R.id.system_switch_img);
        loadingView = findViewById(R.id.loading);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.system_switch).setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(MessageSettingActivity::navigateHome);

        // Passing null draws the image from the default false state without writing preferences.
        updateSwitchState(null);
    }

    private void loadSystemSwitch() {
        ApiServices.INSTANCE.getMsgApiService().getSiteInfoSwitch(null).enqueue(new SimpleResponseWrapper<Boolean>(this) {
            @Override
            public void onSuccess(Boolean data) {
                // Sets the field first, because updateSwitchState draws the image from the field,
                // not from its argument.
                systemSwitchOn = data;
                updateSwitchState(systemSwitchOn);
            }

            @Override
            public void onResponse() {
                // Each response counts down once, and the loading view hides when the count
                // reaches zero; with a count of 1, the first response hides it.
                latch.countDown();
                if (latch.getCount() <= 0) {
                    loadingView.hide();
                }
            }
        });
    }

    private static void navigateHome(View view) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    private void reloadSettings() {
        // Must be created before the request is enqueued, since the callback counts it down.
        latch = new CountDownLatch(1);
        loadingView.showLoading();
        loadSystemSwitch();
    }

    /**
     * A null value only refreshes the image. A non-null value is also stored under
     * "elnetia"/"system_switch".
     */
    private void updateSwitchState(Boolean s) {
        switchImage.setImageResource(systemSwitchOn ? R.drawable.banker_switch_on : R.drawable.banker_switch_off);
        if (s != null) {
            SharedPrefs.putBoolean("elnetia", "system_switch", s);
        }
    }

    private void saveSystemSwitch(boolean newValue) {
        ApiServices.INSTANCE.getMsgApiService().getSiteInfoSwitch(newValue).enqueue(new SimpleResponseWrapper<>());
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.system_switch) {
            // The state, image and stored preference change at once, before the request is sent.
            systemSwitchOn = !systemSwitchOn;
            updateSwitchState(systemSwitchOn);
            saveSystemSwitch(systemSwitchOn);
        } else if (vid == R.id.back_icon) {
            finish();
        }
    }
}

/*
 * Hidden debug panel that shows build and device diagnostics and offers test actions.
 * showDebugInfo makes the view visible, hides the functions panel, and fills the info text with a
 * JSON snapshot built from the Firebase token, device info, socket push state and FullStoryManager
 * state; it also logs that snapshot. onFinishInflate caches the text and panel views and wires up
 * a URI field that routes through the navigation service, plus three buttons that open the winning
 * dialog activity with fixed payloads. The cached views are set only in onFinishInflate, so
 * showDebugInfo must run after the view has been inflated from XML.
 */
package com.elnetia.android.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ActivityNavigator;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.elnetia.android.App;
import com.elnetia.android.firebase.FirebaseManager;
import com.elnetia.android.gp.R;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.plugin.elmelio.activities.WinningDialogActivity;

import app.notification2.DeviceInfoProvider;
import app.fullstory.FullStoryManager;
import analytics.AppAnalytics;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EasterEggsView extends LinearLayout {
    /**
     * Receives the indented JSON from showDebugInfo and stays null until onFinishInflate runs.
     */
    private TextView infoText;
    /**
     * Hidden while debug info is shown, so only the diagnostics text remains visible.
     */
    private View functionsPanel;

    public EasterEggsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasterEggsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showDebugInfo() {
        setVisibility(VISIBLE);
        functionsPanel.setVisibility(GONE);

        JSONObject jsonObject = new JSONObject();
        // Any JSONException from put or toString skips the remaining steps, so neither the text
        // nor the log is updated.
        try {
            jsonObject.put("F-Token", FirebaseManager.INSTANCE.getToken());
            jsonObject.put("DeviceId", DeviceInfoProvider.getInstance().getDeviceInfo().getDeviceId());
            jsonObject.put("Fingerprints", DeviceInfoProvider.getInstance().getDeviceInfo().getFingerprints());
            jsonObject.put("Host", "www.host.example");
            jsonObject.put("F-Crashlytics", true);
            jsonObject.put("F-Analytics", true);
            jsonObject.put("S-Analytics", AppAnalytics.canInitialize());
            jsonObject.put("S-Crashlytics", false);
            jsonObject.put("logs", false);
            jsonObject.put("GP-Version", true);
            jsonObject.put("ApplicationId", getContext().getPackageName());
            jsonObject.put("AccType", getContext().getString(R.string.account_manager_account_type));
            jsonObject.put("DefaultCountry", "ng");
            jsonObject.put("NetworkConfig overridden", false);
            jsonObject.put("Sct", SocketPushManager.getInstance().getAddress());
            jsonObject.put("Sct status", SocketPushManager.getInstance().getStatus());
            jsonObject.put("FS", FullStoryManager.describeState());
            jsonObject.put("WebView debugging", false);
            jsonObject.put("Portal", "1.13.0");
            jsonObject.put("Game sdk", "11.7.8-brand");

            if (!TextUtils.isEmpty("master")) {
                jsonObject.put("Git branch", "master");
            }
            if (!TextUtils.isEmpty("3868")) {
                jsonObject.put("Build Number", "3868");
            }

            // An indent of 4 spaces per level keeps the on-screen text readable, while the log
            // line below uses the compact single-line form.
            infoText.setText(jsonObject.toString(4));

            Logger.tag("SB_COMMON").log(jsonObject.toString());
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        infoText = (TextView) findViewById(R.id.info);
        functionsPanel = findViewById(R.id.functions);

        final EditText editText = (EditText) findViewById(R.id.uri_input);
        Button okButton = (Button) findViewById(R.id.uri_ok);
        // navigate reports whether the input was handled: success clears the field, while failure
        // keeps the text for editing and shows an "unsupported" toast.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = editText.getText().toString();
                if (ServiceLocator.getPiService().navigate(uri)) {
                    editText.setText(null);
                } else {
                    ToastUtils2.show2("unsupported", Toast.LENGTH_SHORT);
                }
            }
        });

        // Each test button builds its own intent with a JSON string under data and a type extra,
        // then starts it through ActivityNavigator.
        findViewById(R.id.btn_winning_dialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), WinningDialogActivity.class);
                // The activity is started from the application context rather than from an
                // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to launch from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Payload for a regular win with a string total, a percent and order ids, using
                // business type 1.
                intent.putExtra("data", "{\"type\":\"recent_winning_order\",\"data\":{\"totalWinnings\":\"7788\",\"percent\":\"87\",\"shortId\":\"123\",\"orderId\":\"456\",\"bizType\":1}}");
                intent.putExtra("type", "recent_winning_order");
                ActivityNavigator.startActivity(App.getInstance(), intent);
            }
        });
        findViewById(R.id.btn_winning_dialog_bingo_win).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), WinningDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same dialog, but with a numeric longTotalWinnings plus round and goods ids,
                // using business type 4.
                intent.putExtra("data", "{\"type\":\"recent_winning_order\",\"data\":{\"longTotalWinnings\":8899,\"roundNo\":\"aaa\",\"goodsId\":\"bbb\",\"roundId\":\"ccc\",\"bizType\":4}}");
                intent.putExtra("type", "recent_winning_order");
                ActivityNavigator.startActivity(App.getInstance(), intent);
            }
        });
        findViewById(R.id.btn_winning_dialog_cash_gift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), WinningDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Cash-gift payload carrying an amount, an activity name and a business-type scope
                // of 7, 8 and 9.
                intent.putExtra("data", "{\"type\":\"GiftUsablePush\",\"data\":{\"from\":1,\"bizTypeScope\":[7,8,9],\"amount\":3210,\"activityName\":\"source1\"}}");
                intent.putExtra("type", "recent_winning_order");
                ActivityNavigator.startActivity(App.getInstance(), intent);
            }
        });
    }
}

package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONObject;

/**
 * "Identity": the verification page reports that it is done; the screens waiting for it
 * (LocalCaipiaoEventBroadcastReceiver) close.
 */
public class JsPluginIdentity extends LDJSPlugin {

    public void Verify(Activity activity, JSONObject params) {
        Intent intent = new Intent("verify_end_broadcast").putExtra("data", params.toString());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}

package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONObject;

/** "streaming": plays the stream the page names (params.url) in a player of the device. */
public class JsPlugStreaming extends LDJSPlugin {

    public void streaming(Activity activity, JSONObject params) {
        String url = params.optString("url");
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
        }
    }
}

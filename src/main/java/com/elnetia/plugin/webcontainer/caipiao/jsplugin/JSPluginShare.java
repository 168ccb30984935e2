/*
 * Builds a plain text send intent from the page's title, text and url, and opens it through a
 * chooser titled with the same title.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONObject;

/** "share": shares the page's text and link through the system share sheet. */
public class JSPluginShare extends LDJSPlugin {

    public void share(Activity activity, JSONObject params) {
        shareText(activity, params);
    }

    static void shareText(Activity activity, JSONObject params) {
        String text = params.optString("text");
        String url = params.optString("url");
        // Text and url are joined by a space when both are present, and either one alone is sent
        // as is. For example, text "Hi" and url "x" give "Hi x".
        String content = TextUtils.isEmpty(url) ? text : TextUtils.isEmpty(text) ? url : text + " " + url;
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.optString("title"))
                .putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, params.optString("title")));
    }
}

/*
 * Each method looks up one view of the web screen's layout in the calling activity and changes it,
 * doing nothing when that activity has no such view.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONObject;

/**
 * "ui": the page sets the web screen's title bar: its title, whether the bar shows, and whether
 * the left close button shows.
 */
public class JSPluginWebViewTitleControl extends LDJSPlugin {

    public void setOptionMenu(Activity activity, JSONObject params) {
        TextView title = activity.findViewById(R.id.webcontainer_title);
        // The title changes only when the params carry a title key, so other options leave the
        // current title in place.
        if (title != null && params.has("title")) {
            title.setText(params.optString("title"));
        }
    }

    public void setToolbarMenu(Activity activity, JSONObject params) {
        showView(activity.findViewById(R.id.webcontainer_action_bar), params);
    }

    public void setLeftCloseBarItemWithJS(Activity activity, JSONObject params) {
        showView(activity.findViewById(R.id.webcontainer_close), params);
    }

    private static void showView(View view, JSONObject params) {
        if (view != null) {
            // A missing show flag counts as true, so an empty params object shows the view.
            view.setVisibility(params.optBoolean("show", true) ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Resizes the web view's layout height to the height the tracker page reports, converted from dp
 * to pixels for the device.
 */
package com.elnetia.plugin.webcontainer.caipiao.jsplugin;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import org.json.JSONObject;

/** "match_tracker": the tracker page sends its content height (dp); the web view takes it. */
public class JsPlugMatchTracker extends LDJSPlugin {

    public void send_tracker_height(Activity activity, JSONObject params) {
        View webView = activity.findViewById(R.id.webcontainer_web_view);
        int height = params.optInt("height");
        // Zero, negative or missing heights are ignored (optInt gives 0 for a missing one), as is
        // a screen without the web view.
        if (webView == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // For example, 200 dp at a density of 2.0 becomes 400 px; the cast drops any fraction.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                activity.getResources().getDisplayMetrics());
        webView.setLayoutParams(layoutParams);
    }
}

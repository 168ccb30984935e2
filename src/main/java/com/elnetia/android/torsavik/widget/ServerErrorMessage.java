/*
 * Turns a server error into a title and message for display, but only for the two error codes
 * whose cause text is read as JSON. parse returns null when the error is null, has another code,
 * holds text that is not a JSON object, or yields neither field.
 */
package com.elnetia.android.torsavik.widget;

import android.text.TextUtils;

import com.elnetia.android.torsavik.api.data.ErrorServer;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerErrorMessage {

    public String title;

    public String msg;

    public static ServerErrorMessage parse(ErrorServer errorServer) {
        if (errorServer != null) {
            final long code = errorServer.errorCode;
            if (19202L == code || 19106L == code) {
                try {
                    // optString returns an empty string for a missing key, so the hasContent check
                    // below sees empty fields rather than null.
                    final JSONObject json = new JSONObject(errorServer.causeMsg);
                    final ServerErrorMessage message = new ServerErrorMessage();
                    message.title = json.optString("title");
                    message.msg = json.optString("msg");
                    if (message.hasContent()) {
                        return message;
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * True when at least one of the two fields is non-empty.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(msg);
    }
}

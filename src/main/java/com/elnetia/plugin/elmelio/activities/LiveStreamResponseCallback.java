package com.elnetia.plugin.elmelio.activities;

import android.app.Activity;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.LiveStreamData;
import com.elnetia.plugin.elmelio.data.LiveStreamDataParser;
import com.elnetia.plugin.elmelio.data.LiveStreamDataJalreVan;
import com.elnetia.plugin.elmelio.data.LiveStreamResp;

import com.elnetia.android.auth.AccountHelper;

class LiveStreamResponseCallback extends SimpleResponseWrapper<LiveStreamResp> {

    private final LiveHeaderActionHandler handler;

    LiveStreamResponseCallback(LiveHeaderActionHandler handler, Activity activity) {
        super(activity);
        this.handler = handler;
    }

    @Override
    public void onSuccess(LiveStreamResp liveStreamResp) {
        // The stream shows only if the user is still logged in and the parsed data is the
        // LiveStreamDataJalreVan type. Any other result, and any failure, leads to the login
        // prompt.
        final LiveStreamData data = LiveStreamDataParser.parse(liveStreamResp);
        if (AccountHelper.getInstance().isLogin() && data instanceof LiveStreamDataJalreVan) {
            handler.showStreamingTab();
        } else {
            handler.promptLogin();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        handler.promptLogin();
    }
}

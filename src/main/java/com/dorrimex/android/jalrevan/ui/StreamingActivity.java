/*
 * Screen that shows the streaming layout and, on creation, logs a page-view event carrying the
 * "from" extra, which says where it was opened from.
 */
package com.dorrimex.android.jalrevan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnetia.android.service.ReportHelperService;

import tvres.LayoutRes;

public final class StreamingActivity extends BaseStreamingActivity {
    /**
     * Holder for the static start helper, which builds the launch intent.
     */
    public static final StreamingActivity.Companion companion = new StreamingActivity.Companion();
    public ReportHelperService reportHelperService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_streaming);
        String from = this.getIntent().getStringExtra("from");
        Bundle params = new Bundle();
        // A missing or empty origin is logged as "UNKNOWN_FROM".
        if (from == null || from.length() == 0) {
            params.putString("from", "UNKNOWN_FROM");
        } else {
            params.putString("from", from);
        }
        // reportHelperService is never assigned here, so it must be set before onCreate reaches
        // this call.
        this.getReportHelperService().logEvent("android_sporty_tv_page", params);
    }

    public static final void start(Context context, String from) {
        companion.start(context, from);
    }

    public final ReportHelperService getReportHelperService() {
        return this.reportHelperService;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, String from) {
            Intent intent = new Intent(context, StreamingActivity.class);
            // The flag is set only when the caller is not an Activity.
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }

            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }
}

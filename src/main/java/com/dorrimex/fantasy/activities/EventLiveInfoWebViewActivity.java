/*
 * Full-screen web page showing either statistics or a live tracker for one event, chosen by the
 * "type" extra. onCreate builds the page address from a path template, filling in the session
 * country and the event id. It then sets up the action bar title and back button, enables
 * JavaScript and loads the page. onDestroy blanks the WebView and destroys it.
 */
package com.dorrimex.fantasy.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrimex.fantasy.common.ActionBar;

import session.SessionHolder;

import base.BaseActivity;

import fantasycore.DrawableRes;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

public class EventLiveInfoWebViewActivity extends BaseActivity {
    public WebView webView;

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme applies when the window is created.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        super.onCreate(savedInstanceState);
        String eventId = getIntent().getStringExtra("eventId");
        String type = getIntent().getStringExtra("type");
        setContentView(LayoutRes.activity_event_live_info);
        webView = findViewById(ViewIdRes.web_view);
        ActionBar actionBar = findViewById(ViewIdRes.action_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String url;
        int titleId;
        String screenName;
        // Any type other than "EventStatisticsPage" gets the live tracker.
        if (type.equals("EventStatisticsPage")) {
            url = buildUrl("/_COUNTRY_/m/statistics?id=_EVENT_ID_", eventId);
            titleId = StringRes.event_statistics;
            screenName = "EventLiveStatistics";
        } else  {
            url = buildUrl("/_COUNTRY_/m/liveTracker?id=_EVENT_ID_", eventId);
            titleId = StringRes.live_tracker;
            screenName = "EventLiveTracker";
        }

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(params);

        int temp = StringRes.event_live_info;

        // The bar starts with a generic title, which setTitle below replaces with the
        // page-specific one.
        setupActionBar(actionBar, getResources().getString(temp), false, screenName);
        actionBar.setBackIcon(DrawableRes.ic_back);
        actionBar.logoImage.setVisibility(View.GONE);
        actionBar.userInfoButton.setVisibility(View.GONE);
        actionBar.setBackButton(this::onBackClick);
        actionBar.setTitle(titleId);

        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // An empty page is loaded before destroy, so the old content is cleared first.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Prefixes the site and fills the placeholders: country "XY" and event "123" give the site
     * plus "/xy/m/statistics?id=123"; a null country leaves that path segment empty.
     */
    public String buildUrl(String url, String eventId) {
        String site = "https://www.web.example";
        String country = SessionHolder.getInstance().country;
        country = country == null ? "" : country;
        return (site + url).replace("_COUNTRY_", country.toLowerCase())
                .replace("_EVENT_ID_", eventId);
    }
}

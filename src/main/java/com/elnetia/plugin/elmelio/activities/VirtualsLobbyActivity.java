/*
 * Shows a list of lobby items in two steps: ConfigLoader supplies the items, then a request for
 * online counts writes a count into each item before the list goes to the adapter. The loading
 * view shows progress, and on a failed config load it shows an error view whose click starts the
 * whole load again. Back leaves the screen, home navigates to the home destination, and each
 * resume asks the account helper to refresh assets.
 */
package com.elnetia.plugin.elmelio.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.britera.LobbyAdapter2;
import config.ConfigLoader;
import app.config.prefix.ConfigUtils;
import app.fullstory.AccountChangeListener2;
import app.gift.navigation.Destination;
import app.service.ApiServices;
import app.util.JsonUtils;
import app.util.ServiceLocator;

import com.google.gson.JsonObject;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.LobbyItem;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import java.util.List;

import route.RouteFactory;

public class VirtualsLobbyActivity extends BaseActivity2 implements AccountChangeListener2 {
    private LobbyAdapter2 adapter;
    private LoadingView loadingView;

    /**
     * A successful config load chains into the online-count request, and the loading view stays up
     * until that request completes.
     */
    private ConfigUtils.Callback<List<LobbyItem>> lobbyCallback =
            new ConfigUtils.Callback<List<LobbyItem>>() {
                @Override
                public void onSuccess(List<LobbyItem> items) {
                    loadOnlineCounts(items);
                }

                @Override
                public void onFailure() {
                    loadingView.showError();
                }
            };

    private void onRetryClicked(View v) {
        loadLobby();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Static because it uses only the service locator's navigator, not the activity.
     */
    private static void onHomeClicked(View v) {
        ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.HOME));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virtuals_lobby);

        adapter = new LobbyAdapter2(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.loading);
        // Makes the error title text white.
        loadingView.getErrorView().getTitle().setTextColor(Color.parseColor("#ffffffff"));
        loadingView.getErrorView().setOnClickListener(this::onRetryClicked);

        findViewById(R.id.goback).setOnClickListener(this::onBackClicked);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(VirtualsLobbyActivity::onHomeClicked);

        loadLobby();
    }

    private void loadLobby() {
        loadingView.showLoading();
        ConfigLoader.load(lobbyCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation.
        AccountHelper.getInstance().refreshAssets(null);
    }

    private void loadOnlineCounts(final List<LobbyItem> items) {
        ApiServices.INSTANCE.getVirtualApiService().getOnlineCounts().enqueue(
                new SimpleResponseWrapper<JsonObject>(this) {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // Each item reads its count under its own onlineNumKey, and a missing key
                        // gives 0.
                        for (LobbyItem item : items) {
                            item.onlineNum = JsonUtils.getLong(data, item.onlineNumKey, 0L);
                        }
                    }

                    @Override
                    public void onResponseComplete() {
                        loadingView.hide();
                        adapter.setItems(items);
                    }
                });
    }
}

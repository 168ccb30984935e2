package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gift.navigation.Destination;
import app.util.Router;
import route.RouteFactory;

/**
 * Opens the transactions page through the app's router, passing on the extras it was started
 * with, and finishes, so it never stays in the back stack behind that page.
 */
public class TransactionAgentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), getIntent().getExtras());
        finish();
    }
}

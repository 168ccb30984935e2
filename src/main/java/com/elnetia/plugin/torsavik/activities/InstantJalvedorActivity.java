package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.widget.ActionBar;

import jalvedor.GiftEntry;

/**
 * The instant slip opened for a round with a chosen gift (AppNavigator.createSelectedGiftIntent):
 * the slip's picks from the shared bet state, and the gift that applies to them.
 */
public class InstantJalvedorActivity extends TorsaVikBaseActivity {

    @Override
    protected void inject() {
        super.inject();
        ((InstantJalvedorActivityInjector) generatedComponent()).injectInstantJalvedorActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iwqk_activity_instant_jalvedor);

        ActionBar actionBar = findViewById(R.id.action_bar);
        setupActionBar(actionBar, getString(R.string.common_functions__instant_virtuals), true, true,
                new ActionBarListener() {
                    @Override
                    public void onBack() {
                        onBackPressed();
                    }

                    @Override
                    public void onUserInfoChanged(boolean loggedIn) {
                    }
                });

        SelectedGiftData gift = getIntent().getParcelableExtra("extra_gift_data");
        TextView giftView = findViewById(R.id.instant_jalvedor_gift);
        giftView.setText(gift == null || gift.giftId.isEmpty()
                ? getString(R.string.p14_instant_jalvedor_no_gift)
                : getString(R.string.p14_instant_jalvedor_gift, gift.value == null ? gift.giftId : gift.value));

        LinearLayout picks = findViewById(R.id.instant_jalvedor_picks);
        if (betConfig != null) {
            for (GiftEntry entry : betConfig.getSelections()) {
                TextView row = new TextView(this);
                row.setText(entry.homeTeamName + " - " + entry.awayTeamName + "  " + entry.marketTitle
                        + ": " + entry.outcomeDesc + " @" + entry.odds);
                picks.addView(row);
            }
        }
    }
}

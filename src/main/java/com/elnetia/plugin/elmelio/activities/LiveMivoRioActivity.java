package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mivorio.MivoRioFragment;
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel;

/**
 * The open bets as the live match page's header opens them (EXTRA_LIVE_EVENT_ID, the match;
 * EXTRA_LIVE_MIVORIO_COUNT, how many of the user's open bets hold it): the open-bets page of that
 * match's bets.
 */
public class LiveMivoRioActivity extends Hilt_LiveMivoRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_open_bets);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, new MivoRioFragment())
                    .commit();
        }
        MivoRioSharedViewModel viewModel = new ViewModelProvider(this).get(MivoRioSharedViewModel.class);
        viewModel.getLoadingState().setValue(false);
        viewModel.getCountValue().setValue(getIntent().getIntExtra("EXTRA_LIVE_MIVORIO_COUNT", 0));
        // The cash-out page lists the bets of the selected event only.
        String eventId = getIntent().getStringExtra("EXTRA_LIVE_EVENT_ID");
        if (eventId != null) viewModel.setSelectedId(eventId);
        viewModel.fetchMivoRioCount(eventId);
    }
}

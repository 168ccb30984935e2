/*
 * Hosts a single fragment and seeds the activity-scoped shared view model from the launching
 * intent before asking it to fetch the count. The fragment and the activity share state through
 * that view model.
 */
package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel;

import com.elnetia.plugin.mivorio.MivoRioFragment;

public class MivoRioActivity extends MivoRioActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_open_bets);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            MivoRioFragment fragment = new MivoRioFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, fragment)
                    .commit();
        }
        setUpViewModel();
    }

    private void setUpViewModel() {
        // Scoped to this activity, so it survives configuration changes. The extras default to
        // false for EXTRA_TO_MIVORIO and 10 for tab_index.
        MivoRioSharedViewModel mivoRioSharedViewModel = new ViewModelProvider(this).get(MivoRioSharedViewModel.class);
        // These values are seeded on every onCreate, including recreation. Whatever the surviving
        // view model held is overwritten with the intent's extras before the fetch starts.
        mivoRioSharedViewModel.getLoadingState().setValue(false);
        mivoRioSharedViewModel.getSuccessState().setValue(getIntent().getBooleanExtra("EXTRA_TO_MIVORIO", false));
        mivoRioSharedViewModel.getCountValue().setValue(getIntent().getIntExtra("tab_index", 10));
        mivoRioSharedViewModel.fetchMivoRioCount(null);
    }
}

/*
 * Applies the country passed in the "COUNTRY" extra and, if asked, clears the simulate-dialog
 * flag. One second later it starts SplashActivity with this screen's extras and ends the process.
 */
package com.elnetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;

import app.country.CountryManager;

import com.elnetia.android.home.SplashActivity;
import com.elnetia.datastore.PreferenceDataStoreViewModel;

public class ChangeRegionRemoteActivity extends ChangeRegionRemoteTalroTo implements Runnable {

    private PreferenceDataStoreViewModel dataStoreViewModel;

    private void clearDataStore() {
        this.dataStoreViewModel = new ViewModelProvider(this).get(PreferenceDataStoreViewModel.class);
        this.dataStoreViewModel.removeSimulateDialogFlag();
    }

    /**
     * Back is swallowed so the pending restart cannot be skipped.
     */
    @Override
    public void onBackPressed() {
        // ignore
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CountryManager.switchCountry(this, getIntent().getStringExtra("COUNTRY"));

        if (getIntent().getBooleanExtra("CLEAR_DATA_STORE", false)) {
            clearDataStore();
        }
        // Posts this activity's own run() on the main looper.
        new Handler().postDelayed(this, 1000);
    }

    @Override
    public void run() {
        Intent it = new Intent(this, SplashActivity.class);
        if (getIntent().getBooleanExtra("TO_REGISTER", false)) {
            it.putExtra("TO_REGISTER", true);
        }
        // Copies every extra of the incoming intent, TO_REGISTER and COUNTRY included.
        it.putExtras(getIntent());
        startActivity(it);
        // Ends the whole process right after the splash start is requested.
        System.exit(0);
    }
}

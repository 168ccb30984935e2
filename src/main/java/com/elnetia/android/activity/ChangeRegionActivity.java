/*
 * Lists the selectable regions and switches the app to the one the user taps. A tap logs the
 * account out and unbinds the push token. It then wipes stored preferences and country config on a
 * worker thread. Six seconds later it relaunches the app with the region code and, for an
 * international country, records that country. Once the changingRegion flag is set, it blocks
 * further taps and the back button, while a progress dialog that cannot be dismissed covers the
 * wait.
 */
package com.elnetia.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ActivityNavigator;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.binding.ChangeRegionBinding;
import app.country.ConfigItem;
import app.country.CountryOption;
import app.country.CountryManager;
import app.country.InternationalCountry;
import country.RegionList;
import datastore.DataStoreKey;
import app.gift.navigation.Destination;
import app.inbox.ui.RegionAdapter;
import app.settings2.DataType;
import route.RouteFactory;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.datastore.PreferenceDataStoreViewModel;
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo;

public class ChangeRegionActivity extends ChangeRegionTalroTo {

    /**
     * Obtained in onCreate and read from the worker thread in resetLocalData to remove data-store
     * keys.
     */
    private PreferenceDataStoreViewModel dataStoreViewModel;

    private ChangeRegionBinding binding;
    private RegionAdapter regionAdapter;
    /**
     * Set on the first region tap; nothing in this class sets it back to false, so every later tap
     * and back press is ignored by this activity.
     */
    private boolean changingRegion;

    private void initViewModel() {
        this.dataStoreViewModel = new ViewModelProvider(this).get(PreferenceDataStoreViewModel.class);
    }

    /**
     * The cast requires the current config to be an InternationalCountry; any other config makes
     * it throw ClassCastException.
     */
    private void applyRegion(ConfigItem.Item.Country region) {
        ((InternationalCountry) CountryManager.getCurrentConfig())
                .setCurrentCountry(CountryOption.Companion.fromName(region.getCountryCode()));
    }

    private void onRegionSelected(ConfigItem.Item a, View view) {
        String url = a.getCode();

        // International regions all relaunch with "int" rather than their own code; the chosen
        // country is stored once the relaunch has switched to it, as the local-data reset below
        // clears the preferences it lives in.
        if (a instanceof ConfigItem.Item.Country) {
            url = "int";
        }
        // The guard sits before any side effect, so a second tap during a switch changes nothing.
        if (this.changingRegion) {
            // 当前正在切换region
            return;
        }
        changingRegion = true;
        // Neither back nor an outside touch can dismiss the dialog, so it stays up through the
        // whole delay.
        ProgressDialog progressDialog =
                new ProgressDialog(this, R.style.BrandProgressDialogTheme);
        progressDialog.setMessage(getString(R.string.common_functions__loading_with_dot));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Logout and token unbinding run on the main thread before the reset thread starts.
        AccountHelper.getInstance().logout();
        AccountHelper.getInstance().unbindFCMToken();
        new Thread(this::resetLocalData).start();

        // url is assigned twice, so it is not effectively final and an inner class cannot capture
        // it directly; setUrl copies it into a field. The runnable runs on the main thread 6000 ms
        // after the tap, and the reset thread started just before is not joined.
        view.postDelayed(
                new Runnable() {
                    private String url;

                    Runnable setUrl(String url) {
                        this.url = url;
                        return this;
                    }

                    @Override
                    public void run() {
                        ActivityNavigator.relaunch(
                                ChangeRegionActivity.this, getIntent(), this.url);
                        if (a instanceof ConfigItem.Item.Country) {
                            applyRegion((ConfigItem.Item.Country) a);
                        }
                    }
                }.setUrl(url),
                6000);
    }

    /**
     * A null or empty url leaves the "internal_url" extra absent.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ChangeRegionActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("internal_url", url);
        }
        return intent;
    }

    private void setupViews() {
        this.binding.backIcon.setOnClickListener(view -> onBackClicked(view));

        // The list is built once, for the country code current when the screen opens; each tap
        // passes the tapped item and its view to onRegionSelected.
        this.regionAdapter =
                new RegionAdapter(
                        this,
                        RegionList.create(this, CountryManager.getCountryCode()),
                        (region, view) -> onRegionSelected(region, view));
        this.binding.regions.setLayoutManager(new LinearLayoutManager(this));
        this.binding.regions.setAdapter(this.regionAdapter);

        this.binding.home.setOnClickListener(view -> onHomeClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private static void onHomeClicked(View view) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * Runs on a worker thread started by onRegionSelected. It clears every shared preference, the
     * simulate-dialog flag and the first-launch key, then the country config and stored language,
     * and finally asks the image config repository to refresh.
     */
    @SuppressLint("ApplySharedPref")
    void resetLocalData() {
        SharedPrefs.clearAll();

        this.dataStoreViewModel.removeSimulateDialogFlag();
        this.dataStoreViewModel.removeDataStoreByKey(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key(), DataType.BOOLEAN);
        CountryManager.clearConfig();
        AccountHelper.getInstance().clearLanguage();
        ImageBOConfigRepo.INSTANCE.requestRefresh();
    }

    @Override
    public void onBackPressed() {
        // While a switch is running, back does nothing.
        if (!this.changingRegion) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepActivity();
        // The binding field is assigned inside the call, so it is set before setupViews reads it.
        setContentView((this.binding = ChangeRegionBinding.inflate(getLayoutInflater())).getRoot());
        setupViews();

        // No click can run before onCreate returns, so the view model is set before resetLocalData
        // can use it.
        initViewModel();
    }
}

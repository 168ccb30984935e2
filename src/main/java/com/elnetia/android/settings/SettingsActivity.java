package com.elnetia.android.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.activity.LanguagePreferenceActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.AccountInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.EnterOldPasswordFragment;
import com.elnetia.plugin.myfavorite.activities.MyFavoriteBaseActivity;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

import app.binding.SettingsActivityBinding;
import app.country.CountryManager;
import app.datastore.PreferenceDataStore;
import app.favorites.MyFavoriteManager;
import app.gift.navigation.Destination;
import app.notification2.NotificationSettings;
import app.notification2.WifiAutoUpdateSettings;
import app.util.ServiceLocator;
import route.RouteFactory;

import com.elnetia.android.activity.ChangeRegionActivity;
import com.elnetia.android.activity.MultifactorAuthenticationActivity;

/**
 * The settings page the Me tab's gear opens: the current region (a tap changes it), the language
 * (a tap opens the language list), the change of password (the current password, then the new one),
 * the security page (multi-factor authentication, handed the account's e-mail), the favourites' settings summary, my stakes (the default stake),
 * self-exclusion and account deactivation (their links), the switches of notifications, live-event
 * notifications and the Wi-Fi auto update (each its stored setting), the back arrow and home.
 * Match alerts (set per order) and responsible gaming have no target here and stay untouched.
 */
public class SettingsActivity extends SettingsBaseActivity {
    public PreferenceDataStore dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityBinding binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(v -> finish());
        binding.home.setOnClickListener(v -> ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME)));
        binding.country.setText(CountryManager.getCurrentConfig().getDisplayName2());
        binding.languagePreference.setText(R.string.p03_language_preference);
        binding.languagePreference.setOnClickListener(v -> startActivity(new Intent(this, LanguagePreferenceActivity.class)));
        binding.itemChangeRegion.setOnClickListener(v -> startActivity(new Intent(this, ChangeRegionActivity.class)));
        binding.changePassWord.setText(R.string.p03_change_password);
        binding.changePassWord.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EnterOldPasswordFragment()).addToBackStack(null).commit());
        // The security page shows the account's e-mail address it is handed.
        binding.multifactorAuthentication.setOnClickListener(v -> {
            AccountInfo info = AccountHelper.getInstance().getAccountInfo();
            startActivity(new Intent(this, MultifactorAuthenticationActivity.class).putExtra("email", info != null ? info.email : null));
        });
        binding.myFavoriteSetting.setOnClickListener(v -> MyFavoriteManager.openSummary());
        binding.myStakes.setOnClickListener(v -> MyFavoriteBaseActivity.start(this, MyFavoriteTypeEnum.DEFAULT_STAKE));
        binding.selfExclusion.setOnClickListener(v -> ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.SELF_EXECLUSION)));
        binding.accountDeactivation.setOnClickListener(v -> ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ACCOUNT_DEACTIVATE)));
        binding.notificationSwitchImg.setSelected(NotificationSettings.INSTANCE.isEnabled(this));
        binding.notificationSwitch.setOnClickListener(v -> {
            NotificationSettings.INSTANCE.setEnabled(this, !binding.notificationSwitchImg.isSelected());
            binding.notificationSwitchImg.setSelected(NotificationSettings.INSTANCE.isEnabled(this));
        });
        SettingsViewModel viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        binding.liveEventNotificationsSwitchImg.setSelected(viewModel.isLiveEventNotificationEnabled(this));
        binding.liveEventNotificationsSwitch.setOnClickListener(v -> viewModel.onLiveEventNotificationClicked(this));
        viewModel.getNotificationState().observe(this, changed -> binding.liveEventNotificationsSwitchImg.setSelected(viewModel.isLiveEventNotificationEnabled(this)));
        binding.updateSwitchImg.setSelected(WifiAutoUpdateSettings.isWifiAutoUpdateOn(this));
        binding.autoUpdateSwitch.setOnClickListener(v -> {
            binding.updateSwitchImg.setSelected(!binding.updateSwitchImg.isSelected());
            WifiAutoUpdateSettings.setWifiAutoUpdateOn(this, binding.updateSwitchImg.isSelected());
        });
    }
}

package com.elnetia.android.settings;

import android.content.Intent;
import android.os.Bundle;

import com.elnetia.android.activity.LanguagePreferenceActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.AccountInfo;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.EnterOldPasswordFragment;

import app.binding.SettingsActivityBinding;
import app.country.CountryManager;
import app.datastore.PreferenceDataStore;

import com.elnetia.android.activity.ChangeRegionActivity;
import com.elnetia.android.activity.MultifactorAuthenticationActivity;

/**
 * The settings page the Me tab's gear opens: the current region (a tap changes it), the language
 * (a tap opens the language list), the change of password (the current password, then the new one),
 * the security page (with the account's e-mail) and the back arrow.
 */
public class SettingsActivity extends SettingsBaseActivity {
    public PreferenceDataStore dataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityBinding binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backIcon.setOnClickListener(v -> finish());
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
    }
}

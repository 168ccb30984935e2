/*
 * Shows the settings screen, where two switches write the sound and vibration preferences to
 * GamePrefs and after each change ask DisplayScale to refresh against this activity. onResume sets
 * both switches from the stored values, and a help entry opens the support desk with the HELP
 * source.
 */
package com.elnetia.plugin.mibevex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.fullstory.AccountChangeListener2;
import app.game.prefs.GamePrefs;
import app.sound.DisplayScale;
import app.util.ActivityNavigator;
import action.ActionSource;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mibevex.widget.TitleLayout;

public class SettingsActivity extends LoadingActivity implements AccountChangeListener2 {

    private SwitchCompat switchSound;
    private SwitchCompat switchVibration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_settings);
        Window win = getWindow();
        // Clearing translucent status and adding system-bar background drawing are needed for the
        // status bar color set below to take effect.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        win.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
        switchSound = (SwitchCompat) findViewById(R.id.switch_sound);
        // The listener is attached here in onCreate, before onResume first sets the switch from
        // stored preferences.
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GamePrefs.setSoundEnabled(isChecked);
                DisplayScale.getInstance().refresh(SettingsActivity.this);
            }
        });
        switchVibration = (SwitchCompat) findViewById(R.id.switch_vibration);
        switchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GamePrefs.setVibrationEnabled(isChecked);
                DisplayScale.getInstance().refresh(SettingsActivity.this);
            }
        });

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setup(this, getString(R.string.common_functions__settings));

        findViewById(R.id.tv_online_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openSportyDesk(SettingsActivity.this, ActionSource.HELP);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setChecked only calls the listeners when the state actually changes, so a preference
        // changed elsewhere is written back and refreshes DisplayScale, while an unchanged one
        // triggers nothing.
        switchSound.setChecked(GamePrefs.isSoundEnabled());
        switchVibration.setChecked(GamePrefs.isVibrationEnabled());
    }

}

/*
 * A component interface whose one method fills the fields of an existing BioAuthSettingsFragment.
 */
package bioauthsettings;

import com.dorrimex.android.platform.features.biometric.presentation.settings.BioAuthSettingsFragment;

/** Fills the fields of BioAuthSettingsFragment. */
public interface BioAuthSettingsFragmentComponent {
    /**
     * Call this before the fragment reads any field it is meant to fill.
     */
    void injectBioAuthSettingsFragment(BioAuthSettingsFragment fragment);
}

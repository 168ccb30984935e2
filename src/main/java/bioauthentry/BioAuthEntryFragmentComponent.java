/*
 * A component interface whose one method sets the fields of a BioAuthEntryFragment it is given.
 */
package bioauthentry;

import com.dorrimex.android.platform.features.biometric.presentation.entry.BioAuthEntryFragment;

/** Fills the fields of BioAuthEntryFragment. */
public interface BioAuthEntryFragmentComponent {
    /**
     * The fragment must already exist, and its fields are unset until this runs.
     */
    void injectBioAuthEntryFragment(BioAuthEntryFragment fragment);
}

/*
 * A component interface whose one method fills the fields of an existing
 * BioAuthVerificationSuccessfulFragment it receives.
 */
package bioauthsuccessful;

import com.dorrimex.android.platform.features.biometric.presentation.successful.BioAuthVerificationSuccessfulFragment;

/** Fills the fields of BioAuthVerificationSuccessfulFragment. */
public interface BioAuthVerificationSuccessfulFragmentComponent {
    /**
     * This takes a fragment that was already created and does not build one, so it must run before
     * the fragment uses those fields.
     */
    void injectBioAuthVerificationSuccessfulFragment(BioAuthVerificationSuccessfulFragment fragment);
}

/*
 * Exposes one injection method for a biometric verification fragment, which an implementing
 * component calls to supply its dependencies.
 */
package bioauthverification;

import com.dorrimex.android.platform.features.biometric.presentation.verification.BioAuthVerificationFragment;

/** Fills the fields of BioAuthVerificationFragment. */
public interface BioAuthVerificationFragmentComponent {
    void injectBioAuthVerificationFragment(BioAuthVerificationFragment fragment);
}

/*
 * Exposes one injection method for the biometric verify-identity fragment, which an implementing
 * component calls to supply its dependencies.
 */
package bioauthverifyidentity;

import com.dorrimex.android.platform.features.biometric.presentation.verifyidentity.BioAuthVerifyIdentityFragment;

/** Fills the fields of BioAuthVerifyIdentityFragment. */
public interface BioAuthVerifyIdentityFragmentComponent {
    void injectBioAuthVerifyIdentityFragment(BioAuthVerifyIdentityFragment fragment);
}

package bioauthnav

import model.VerifyIdentityPurpose

/** A step of the biometric flow and the route its screen stands under. */
sealed class BioAuthRoute(val route: String) {
    /** The device's biometric prompt that enrols the token (BioAuthVerificationFragment). */
    object BioTokenEnrollment : BioAuthRoute("bio_auth_verification_route")

    /** The password step, asked for the given purpose. */
    class VerifyIdentity(purpose: VerifyIdentityPurpose) :
        BioAuthRoute("bio_auth_verify_identity_route/${purpose.key()}")
}

package model

/** Why the biometric flow asks the user to confirm who they are; the key is what a route carries. */
enum class VerifyIdentityPurpose {
    None, Enrollment;

    fun key(): String = name
}

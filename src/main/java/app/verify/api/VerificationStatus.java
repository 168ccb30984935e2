/*
 * Names five verification states as enum constants.
 */
package app.verify.api;

public enum VerificationStatus {
    AVAILABLE,
    UNDER_REVIEW,
    VERIFIED,
    UNAVAILABLE,
    FAILED
}

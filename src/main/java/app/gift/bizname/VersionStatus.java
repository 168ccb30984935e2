/*
 * Three app version states: a new version is required, available, or absent.
 */
package app.gift.bizname;

public enum VersionStatus {
    NEW_VERSION_REQUIRED,
    NEW_VERSION_AVAILABLE,
    NO_NEW_VERSION
}

/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package app.permission;

public interface PermissionCallback {

    void onGranted();

    void onDenied();
}

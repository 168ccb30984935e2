/*
 * Abstracts where the device id comes from; PushTokenManager reads it when it builds tokens.
 */
package app.notification2;

public interface DeviceIdProvider {
    String getDeviceId();
}

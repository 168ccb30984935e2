/*
 * Gives one process-wide DeviceManager. Its getDeviceInfo reads the stored installation id, makes
 * and stores a random UUID when none exists, and caches the result in memory for later calls.
 */
package app.notification2;

import java.util.UUID;

import app.util.SharedPrefs;

/**
 * The identity of this installation: a random id made on first use and kept in the "elnetia"
 * preferences.
 */
public final class DeviceManager {

    /**
     * volatile lets the unlocked first check in getInstance see only a fully built instance.
     */
    private static volatile DeviceManager instance;

    private DeviceInfo deviceInfo;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized stops two first callers from each making and storing a different id.
     */
    public synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            String id = SharedPrefs.getString("elnetia", "device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                SharedPrefs.putString("elnetia", "device_id", id, true);
            }
            deviceInfo = new DeviceInfo(id);
        }
        return deviceInfo;
    }

    public static final class DeviceInfo {
        private final String deviceId;

        DeviceInfo(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}

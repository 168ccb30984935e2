package app.notification2

/**
 * The session's identifiers. The device id is this installation's, the one DeviceManager keeps.
 */
class UserSession private constructor() {

    val userIdentifiers: UserIdentifiers
        get() = UserIdentifiers(DeviceManager.getInstance().deviceInfo.deviceId)

    class UserIdentifiers(val deviceId: String)

    companion object {
        private val INSTANCE = UserSession()

        @JvmStatic
        fun getInstance(): UserSession = INSTANCE
    }
}

/*
 * Binds DeviceIdProvider to a nested implementation that reads the device id from the UserSession
 * singleton on every call, rather than capturing it when injected.
 */
package app.di

import app.notification2.DeviceIdProvider
import app.notification2.UserSession
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class DeviceIdModule {

    @Provides
    fun bindDeviceIdProvider(): DeviceIdProvider {
        return DeviceIdProviderImpl()
    }

    class DeviceIdProviderImpl internal constructor() : DeviceIdProvider {
        override fun getDeviceId(): String {
            return UserSession.getInstance().userIdentifiers.deviceId
        }
    }

}

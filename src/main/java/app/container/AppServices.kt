/*
 * Exposes app-wide services as getters that read ServiceLocator, CountryManager and AppConfig on
 * every access, so each read reflects their current state instead of a value stored here.
 */
package app.container

import android.content.Context
import androidx.room.Room
import app.config2.AppConfig
import app.country.CountryManager
import app.json.JsonParser2
import app.util.ServiceLocator
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ReportHelperService
import com.elnetia.roomcache.ElneTiaPersistentDB
import routing.RouteFactory

class AppServices {
    companion object {

    }

    val current2: String
        get() = CountryManager.getCurrent()

    val imageService: ImageService
        get() = ServiceLocator.imageService

    val analyticsService: JsonParser2
        get() = ServiceLocator.webService

    val reportHelperService: ReportHelperService
        get() = ServiceLocator.reportHelperService

    /**
     * Each call builds a new Room database over the same named file, so repeated calls give
     * separate instances.
     */
    fun createPersistentDb(context: Context): ElneTiaPersistentDB =
        Room.databaseBuilder(context, ElneTiaPersistentDB::class.java, "sporty-bet-persistent-db").build()

    val sessionService: RouteFactory
        get() = ServiceLocator.getPiService()

    val versionCode2: String
        get() = AppConfig.getVersionCode()
}

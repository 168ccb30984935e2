/*
 * Gives app-wide access to shared services. Each service is created lazily on its first request,
 * and every later call returns that same instance. Kotlin's default lazy is synchronized, so
 * concurrent first calls still build only one instance. The getters are static for Java callers,
 * and the three router getters keep no field of their own but delegate to Router.getInstance.
 */
package app.util

import app.json.GsonJsonParser
import app.json.JsonParser2
import app.route.RouteFactory
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ImageServiceImpl
import com.elnetia.android.service.ReportHelperService
import com.elnetia.plugin.webcontainer.JSPluginServiceImpl
import com.elnetia.plugin.webcontainer.WebViewWrapperServiceImpl
import com.elnetia.plugin.webcontainer.jsbridge.service.JSPluginService
import com.elnetia.plugin.webcontainer.service.WebViewWrapperService

object ServiceLocator {
    /**
     * Renaming the generated private getter avoids a JVM signature clash with the public getter
     * function of the same name. The same applies to each property below.
     */
    @get:JvmName("routeFactoryLazy")
    private val routeFactory: RouteFactory by lazy { RouteFactory() }
    @get:JvmName("webServiceLazy")
    private val webService: JsonParser2 by lazy { GsonJsonParser() }
    @get:JvmName("imageServiceLazy")
    private val imageService: ImageService by lazy { ImageServiceImpl() }
    @get:JvmName("reportHelperServiceLazy")
    private val reportHelperService: ReportHelperService by lazy { ReportHelperImpl() }
    @get:JvmName("jsPluginServiceLazy")
    private val jsPluginService: JSPluginService by lazy { JSPluginServiceImpl() }
    @get:JvmName("webViewWrapperServiceLazy")
    private val webViewWrapperService: WebViewWrapperService by lazy { WebViewWrapperServiceImpl() }

    @JvmStatic
    fun getImageService(): ImageService = imageService

    @JvmStatic
    fun getJsPluginService(): JSPluginService = jsPluginService

    @JvmStatic
    fun getWebService(): JsonParser2 = webService

    @JvmStatic
    fun getReportHelperService(): ReportHelperService = reportHelperService

    @JvmStatic
    fun getRouteFactory(): RouteFactory = routeFactory

    @JvmStatic
    fun getWebViewWrapperService(): WebViewWrapperService = webViewWrapperService

    /** Opens in-app routes and deep links. */
    @JvmStatic
    fun getRouter(): Router = Router.getInstance()

    /** The same router as getRouter(). */
    @JvmStatic
    fun getPiService(): Router = Router.getInstance()

    /** The same router as getRouter(). */
    @JvmStatic
    fun getNavigator(): Router = Router.getInstance()
}

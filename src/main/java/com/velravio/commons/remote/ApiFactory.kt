/*
 * Builds and caches Retrofit service proxies for the lobby, chat, CMS, GIF and game endpoints. On
 * first access, each lazy property calls one of four private builders, and each builder makes a
 * fresh OkHttpClient and Retrofit, so no client is shared between properties. The main and CMS
 * builders read their base URLs from VelraVioManager at that moment. That manager must therefore
 * be set up before any property is first read, and later URL changes do not reach a proxy already
 * created.
 */
package com.velravio.commons.remote

import com.velravio.chat.remote.api.ChatInterface
import com.velravio.chat.remote.api.GifInterface
import com.velravio.chat.remote.api.OnlineCountInterface
import com.velravio.cms.remote.api.CMSApi
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.cookies.HeaderChatCookieInterceptor
import com.velravio.commons.remote.cookies.HeaderCookieInterceptor
import com.velravio.evenodd.remote.api.EvenOddInterface
import com.velravio.lobby.remote.api.WalletApi
import com.velravio.redblack.remote.api.RedBlackInterface
import com.velravio.rush.remote.RushInterface
import com.velravio.spin2win.remote.Spin2WinInterface
import com.velravio.spinmatch.remote.SpinMatchInterface
import com.velravio.sglibrary.BuildConfig
import com.velravio.spindabottle.remote.api.SpinDaBottleInterface
import com.velravio.lorritec.remote.api.LorriTecInterface
import com.velravio.fruithunt.network.api.FruitHuntInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiFactory {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads create this proxy once.
     * Every property using buildRetrofitClient still gets its own Retrofit and OkHttpClient.
     */
    val lobbyInterface: WalletApi by lazy { buildRetrofitClient().create(WalletApi::class.java) }
    val redBlackInterface: RedBlackInterface by lazy { buildRetrofitClient().create(RedBlackInterface::class.java) }
    val evenOddInterface: EvenOddInterface by lazy { buildRetrofitClient().create(EvenOddInterface::class.java) }
    val spindabottleInterface: SpinDaBottleInterface by lazy { buildRetrofitClient().create(SpinDaBottleInterface::class.java) }
    val lorriTecInterface: LorriTecInterface by lazy { buildRetrofitClient().create(LorriTecInterface::class.java) }
    val fruitHuntInterface: FruitHuntInterface by lazy { buildRetrofitClient().create(FruitHuntInterface::class.java) }
    val onlineCountInterface: OnlineCountInterface by lazy { buildRetrofitClient().create(OnlineCountInterface::class.java) }
    /**
     * Only chat goes through buildRetrofitClientChat, which uses HeaderChatCookieInterceptor in
     * place of HeaderCookieInterceptor.
     */
    val chatInterface: ChatInterface by lazy { buildRetrofitClientChat().create(ChatInterface::class.java) }
    val gifInterface: GifInterface by lazy { buildRetrofitClientGif().create(GifInterface::class.java) }
    val rushInterface: RushInterface by lazy { buildRetrofitClient().create(RushInterface::class.java) }
    val spin2WinInterface: Spin2WinInterface by lazy { buildRetrofitClient().create(Spin2WinInterface::class.java) }
    val spinMatchInterface: SpinMatchInterface by lazy { buildRetrofitClient().create(SpinMatchInterface::class.java) }
    val lobbyCMSInterface: CMSApi by lazy { buildRetrofitClientCMS().create(CMSApi::class.java) }
    val featuredInterface: com.velravio.featuredGames.remote.FeaturedInterface by lazy { buildRetrofitClient().create(com.velravio.featuredGames.remote.FeaturedInterface::class.java) }

    /**
     * Retrofit consults converter factories in the order they are added, so Gson is asked first
     * for every request and response type.
     */
    private fun buildRetrofitClient(): Retrofit {
        val interceptor = createLoggingInterceptor()
        val client = createHttpClient(interceptor)
        return Retrofit.Builder()
            .baseUrl(VelraVioManager.getInstance().getBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * Identical to buildRetrofitClient except that the base URL comes from getBaseUrlCMS.
     */
    private fun buildRetrofitClientCMS(): Retrofit {
        val interceptor = createLoggingInterceptor()
        val client = createHttpClient(interceptor)
        return Retrofit.Builder()
            .baseUrl(VelraVioManager.getInstance().getBaseUrlCMS())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    private fun buildRetrofitClientChat(): Retrofit {
        val interceptor = createLoggingInterceptor()
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderChatCookieInterceptor())
        // The chat cookie interceptor is added first, so the logger sees the request as that
        // interceptor passes it on.
        if(BuildConfig.LOGS_ENABLED) {
            builder.addInterceptor(interceptor)
        }
        val client = builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build()


        return Retrofit.Builder()
            .baseUrl(System.getProperty("elnetia.gamechat.base", "https://www.chat-host.example") + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    private fun buildRetrofitClientGif(): Retrofit {
        val interceptor = createLoggingInterceptor()
        val builder = OkHttpClient.Builder()
        // Unlike the other builders, this one adds logging without checking
        // BuildConfig.LOGS_ENABLED and installs no cookie interceptor.
        builder.addInterceptor(interceptor)
        val client = builder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("elnetia.gif.base", "https://api.giphy.com/v1/gifs") + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    /**
     * Builds the client for the main and CMS builders. The cookie interceptor goes first, and the
     * given logger is added only when LOGS_ENABLED is true.
     */
    fun createHttpClient(interceptor: HttpLoggingInterceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderCookieInterceptor())
        if(BuildConfig.LOGS_ENABLED) {
            builder.addInterceptor(interceptor)
        }
        // With retryOnConnectionFailure off, OkHttp does not silently retry after a connection
        // failure, so the error reaches the caller of the service method. Connect and read each
        // wait at most 30 seconds.
        return builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build()
    }

    /**
     * BODY level logs request and response lines, headers and full bodies.
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }
}

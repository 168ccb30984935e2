/*
 * Holds one Retrofit client for each of many service interfaces. Each client is built from
 * RetrofitProvider2.retrofit() the first time its public property is read, and is then reused.
 * Every public property delegates to a private Lazy, so an interface that is never read never gets
 * a client. Kotlin's default lazy is synchronized, so concurrent first reads still produce a
 * single instance per property.
 */
package app.service

import app.api2.BingoWinApi
import app.api2.CommonConfigApi
import app.api2.LorveMexService
import app.api2.JackpotService
import app.api2.MeApiService
import app.api2.MessageService2
import app.api2.OddsBoostService
import app.api2.OrderService
import app.api2.PartnerAccountService
import app.api2.PatronApi
import app.api2.PaymentApiService
import app.api2.PromotionApiService
import app.api2.SiteResourceApi
import app.api2.VirtualApiService
import app.api2.WalletApi2
import app.torsavik.retrofit.RetrofitProvider2

object ApiServices {
    /**
     * The name says country, but the client built here is SiteResourceApi, and it is exposed as
     * countryApiService.
     */
    private val countryApiLazy = lazy {
        RetrofitProvider2.retrofit().create(SiteResourceApi::class.java)
    }

    val countryApiService: SiteResourceApi by countryApiLazy

    private val ordersApiLazy = lazy {
        RetrofitProvider2.retrofit().create(OrderService::class.java)
    }

    val ordersApiService: OrderService by ordersApiLazy

    private val lorveMexApiLazy = lazy {
        RetrofitProvider2.retrofit().create(LorveMexService::class.java)
    }

    @JvmStatic
    val lorveMexApiService: LorveMexService by lorveMexApiLazy

    private val commonApiLazy = lazy {
        RetrofitProvider2.retrofit().create(CommonConfigApi::class.java)
    }

    val commonApiService: CommonConfigApi by commonApiLazy

    private val pocketApiLazy = lazy {
        RetrofitProvider2.retrofit().create(PaymentApiService::class.java)
    }

    /**
     * This getter is static for Java callers, the same as lorveMexApiService.
     */
    @JvmStatic
    val pocketApiService: PaymentApiService by pocketApiLazy

    /**
     * The interface is fully qualified because it is not imported. It is a separate interface from
     * the PaymentApiService behind pocketApiService, and each gets its own lazily built client.
     */
    private val pocketSuspendApiLazy = lazy {
        RetrofitProvider2.retrofit().create(app.api2.PocketApiService::class.java)
    }

    val pocketSuspendApiService: app.api2.PocketApiService by pocketSuspendApiLazy

    /**
     * The name says marketing, but the client built and exposed as marketingApiService is
     * OddsBoostService.
     */
    private val marketingApiLazy = lazy {
        RetrofitProvider2.retrofit().create(OddsBoostService::class.java)
    }

    val marketingApiService: OddsBoostService by marketingApiLazy

    private val promotionApiLazy = lazy {
        RetrofitProvider2.retrofit().create(PromotionApiService::class.java)
    }

    val promotionApiService: PromotionApiService by promotionApiLazy

    /**
     * This is WalletApi2, a different interface from the WalletApi in WalletApiServices.getInstance().
     */
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(WalletApi2::class.java)
    }

    val instance: WalletApi2 by instanceLazy

    private val patronApiLazy = lazy {
        RetrofitProvider2.retrofit().create(PatronApi::class.java)
    }

    val patronApiService: PatronApi by patronApiLazy

    private val virtualApiLazy = lazy {
        RetrofitProvider2.retrofit().create(VirtualApiService::class.java)
    }

    val virtualApiService: VirtualApiService by virtualApiLazy

    private val partnerApiLazy = lazy {
        RetrofitProvider2.retrofit().create(PartnerAccountService::class.java)
    }

    val partnerApiService: PartnerAccountService by partnerApiLazy

    private val bingowinApiLazy = lazy {
        RetrofitProvider2.retrofit().create(BingoWinApi::class.java)
    }

    val bingowinApiService: BingoWinApi by bingowinApiLazy

    /**
     * elmeLioGameApiService returns MeApiService, not ElmeLioApi.
     */
    private val elmeLioGameApiLazy = lazy {
        RetrofitProvider2.retrofit().create(MeApiService::class.java)
    }

    val elmeLioGameApiService: MeApiService by elmeLioGameApiLazy

    private val msgApiLazy = lazy {
        RetrofitProvider2.retrofit().create(MessageService2::class.java)
    }

    val msgApiService: MessageService2 by msgApiLazy

    private val jackpotApiLazy = lazy {
        RetrofitProvider2.retrofit().create(JackpotService::class.java)
    }

    val jackpotApiService: JackpotService by jackpotApiLazy
}

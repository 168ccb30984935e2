package constants

/** Pictures the payment pages load from the app's image host. */
object ImageUrls {
    const val BIND_PHONE = "https://www.app.example/static/images/payment/bind_phone.png"
}

package facebook

/** The Facebook app a share goes to, by its package. */
enum class FacebookApp(val packageName: String) {
    FACEBOOK("com.facebook.katana"),
}

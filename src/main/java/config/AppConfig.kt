package config

/** The app's switches the profile page reads. */
class AppConfig private constructor() {
    /** The social pages (their SocialActivity) are not part of this app's build, so the profile shows no social feed. */
    fun isSocialEnabled(): Boolean = false

    companion object {
        private val INSTANCE = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = INSTANCE
    }
}

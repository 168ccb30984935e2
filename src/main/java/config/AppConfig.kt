package config

/** The app's switches the profile page reads. */
class AppConfig private constructor() {
    /** The social pages (SocialActivity) are part of this build, so the profile follows the social events. */
    fun isSocialEnabled(): Boolean = true

    companion object {
        private val INSTANCE = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = INSTANCE
    }
}

package avatar

import app.torsavik.retrofit.RetrofitProvider2

/** Where the social avatars are served: the site's address, an avatar's path appended. */
object AvatarUrlConfig {
    @JvmStatic
    fun baseUrl(): String = RetrofitProvider2.retrofit().baseUrl().toString()
}

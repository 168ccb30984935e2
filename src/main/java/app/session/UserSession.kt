/*
 * Holds a user's access token and uid, with toString printing both.
 */
package app.session

data class UserSession(
    val accessToken: String,
    val uid: String
) {
    override fun toString(): String = "User(accessToken=$accessToken, uid=$uid)"
}

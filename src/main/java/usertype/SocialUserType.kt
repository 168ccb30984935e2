package usertype

/** The kind of a social account, as the server names it in upper case. */
enum class SocialUserType { NORMAL, VERIFIED }

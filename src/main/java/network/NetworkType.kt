package network

/** Which list of a social page: the people following it, or those it follows. */
enum class NetworkType { FOLLOWER, FOLLOWING }

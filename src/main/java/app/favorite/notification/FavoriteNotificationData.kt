/*
 * Carries the string fields of a favorite notification, built from a key-value map through
 * Factory.create. The private reader looks up each field under the key spelled like its property
 * name and then assembles the data object. A missing key becomes an empty string, so creation does
 * not fail on partial maps.
 */
package app.favorite.notification

internal data class FavoriteNotificationData(
    val title: String,
    val description: String,
    val home: String,
    val away: String,
    val startDateTime: String,
    val endDateTime: String,
    val streamType: String,
    val source: String,
    val templateType: String,
) {
    companion object Factory {
        fun create(map: Map<String, String>): FavoriteNotificationData =
            FavoriteNotificationMapReader(map).notification

        /**
         * Kotlin initialises these properties top to bottom, so notification must stay declared
         * after every field it reads; moved above them, it would capture uninitialised nulls.
         */
        private class FavoriteNotificationMapReader(map: Map<String, String>) {
            /**
             * For example, a map without "title" yields title = "".
             */
            private val title: String = map["title"] ?: ""
            private val description: String = map["description"] ?: ""
            private val home: String = map["home"] ?: ""
            private val away: String = map["away"] ?: ""
            private val startDateTime: String = map["startDateTime"] ?: ""
            private val endDateTime: String = map["endDateTime"] ?: ""
            private val streamType: String = map["streamType"] ?: ""
            private val source: String = map["source"] ?: ""
            private val templateType: String = map["templateType"] ?: ""
            /**
             * Arguments are positional and all Strings, so the order must match the constructor;
             * swapping two would still compile.
             */
            val notification = FavoriteNotificationData(
                title,
                description,
                home,
                away,
                startDateTime,
                endDateTime,
                streamType,
                source,
                templateType
            )
        }
    }
}

package analytics

import com.elnetia.android.data.SystemInfo

/** What an analytics event tells of a tapped message: the link it opens, else its id. */
object UriFormatter {
    fun format(message: SystemInfo): String = message.url?.takeIf { it.isNotEmpty() } ?: message.id.orEmpty()
}

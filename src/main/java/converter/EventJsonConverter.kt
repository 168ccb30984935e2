/*
 * Serializes events, market groups and favorite market ids to JSON text with one shared Gson
 * instance and parses that text back. A null input is returned as null without calling Gson.
 */
package converter

import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Turns the cached objects into the JSON text of their columns and back; null stays null. */
class EventJsonConverter {
    private val gson = Gson()

    fun fromEvent(event: Event?): String? = event?.let { gson.toJson(it) }

    fun toEvent(json: String?): Event? = json?.let { gson.fromJson(it, Event::class.java) }

    fun fromMarketGroups(groups: List<MarketGroup>?): String? = groups?.let { gson.toJson(it) }

    /**
     * The TypeToken keeps the list's element type, so Gson builds MarketGroup objects, and
     * Integers in the Int list below, instead of untyped values.
     */
    fun toMarketGroups(json: String?): List<MarketGroup>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<MarketGroup>>() {}.type) }

    fun fromFavoriteMarketIds(ids: List<Int>?): String? = ids?.let { gson.toJson(it) }

    fun toFavoriteMarketIds(json: String?): List<Int>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<Int>>() {}.type) }
}

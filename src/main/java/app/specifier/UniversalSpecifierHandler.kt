/*
 * Tracks which specifier is chosen for each market id and keeps the list of specifiers offered for
 * one market rule. collectSpecifiers rebuilds that list from mixed row data, sorted and led by a
 * "default" entry at index 0, and getSpecifierIndex and selectSpecifierIndex translate between
 * list positions and stored selections. Selections are loaded from preferences when the handler is
 * created and written back after selection changes, both on the lifecycle scope found behind the
 * context. setSelectedSpecifier pushes one value onto event rows and clears it on rows that lack
 * it.
 */
package app.specifier

import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import britera.BriteRaUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.prematch.data.LiveEventDataInPreMatch
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import app.datastore.PreferenceDataStoreImpl
import items.EventItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.lobby.MarketDescriptions
import logging.Logger
import app.prematch.PreMatchMarketUtils
import app.settings2.PrefKey

class UniversalSpecifierHandler(private val context: Context?, private val uniqueKey: String) {

    /**
     * Rebuilt by each collectSpecifiers call; it is either empty or starts with "default" at index
     * 0.
     */
    private val specifierList = arrayListOf<String>()
    /**
     * Market id to chosen specifier, where an absent key means the default entry. The cache fills
     * it asynchronously, so reads right after construction may not see cached values yet.
     */
    private val selectedSpecifiers = HashMap<String, String>()
    /**
     * Null without a context, which turns both loading and saving into no-ops.
     */
    private val storage =
        if (context != null) PreferenceDataStoreImpl(context.applicationContext) else null
    private val gson by lazy { Gson() }

    /**
     * Returns the backing list itself, not a copy, so its contents change on the next collect.
     */
    val specifiers: List<String>
        get() = specifierList

    init {
        fetchLocalData()
    }

    /*
    Support classes for reading cached data and sorting specifiers.
     */

    private class SpecifierMapTypeToken : TypeToken<HashMap<String, String?>?>()
    private class SpecifierComparator : java.util.Comparator<String?> {
        /**
         * Orders by the numbers parsed from each specifier, e.g. values parsing to 1.5 and 2.5 put
         * 1.5 first. If either parse or conversion throws, it falls back to plain string order,
         * and any null makes the pair compare equal.
         */
        override fun compare(item1: String?, item2: String?): Int {
            return if (item1 != null && item2 != null) {
                try {
                    val k1 = PreMatchMarketUtils.parseSpecifier(item1).toFloat()
                    val k2 = PreMatchMarketUtils.parseSpecifier(item2).toFloat()
                    k1.compareTo(k2)
                } catch (e: Exception) {
                    item1.compareTo(item2)
                }
            } else {
                0
            }
        }
    }

    /*
    Methods related to the local storage.
     */

    private fun fetchLocalData() {
        val store = storage ?: return

        // Loads only when a lifecycle scope is reachable from the context; otherwise it logs and
        // the map stays empty.
        findLifecycleOwner()?.launch(Dispatchers.Main) {
            try {
                /* Collect and put all cached data on map. */
                val cachedData = store.getString(buildCacheKey(), "")
                // Cached entries are merged into the map, overwriting matching keys. Malformed
                // JSON is caught below and leaves the map unchanged.
                val map: HashMap<String, String>? = gson.fromJson(cachedData, SpecifierMapTypeToken().type)
                if (map != null) selectedSpecifiers.putAll(map)
                Logger.tag(buildCacheKey()).log("fetching local data: $cachedData")
            } catch (ex: JsonSyntaxException) {
                Logger.tag(buildCacheKey()).log("fetching local data: exception!")
            }
        } ?: Logger.tag(buildCacheKey()).log("context is not a lifecycle owner!")
    }

    private fun buildCacheKey(): String {
        // Appends uniqueKey to the shared preference key, so each key keeps its own cache entry.
        return PrefKey.UNIVERSAL_SPECIFIERS.value.plus("_").plus(uniqueKey)
    }

    /**
     * Checks the context itself, then unwraps at most a theme wrapper and one further wrapper
     * layer; an owner nested deeper is not found, and null is returned.
     */
    private fun findLifecycleOwner(): CoroutineScope? {
        var owner = context
        if (owner is LifecycleOwner) return owner.lifecycleScope
        // Unwrap a theme wrapper and then a context wrapper to reach the owner
        if (owner is ContextThemeWrapper) owner = owner.baseContext
        if (owner is ContextWrapper) owner = owner.baseContext
        (owner as? LifecycleOwner)?.let {
            return it.lifecycleScope
        }
        return null
    }

    private fun saveDataLocally() {
        val store = storage ?: return

        findLifecycleOwner()?.launch(Dispatchers.Main) {
            /* Parse map data to JSON. */
            val result = gson.toJson(selectedSpecifiers)
            if (result != null) {
                store.putString(buildCacheKey(), result)
            }
            Logger.tag(buildCacheKey()).log("saving data locally: $result")
        } ?: Logger.tag(buildCacheKey()).log("context is not a lifecycle owner!")
    }

    /*
    Public methods.
     */

    fun setSelectedSpecifier(data: List<Any>, marketId: String, specifier: String?) {
        // Rows of other types are skipped. A null specifier, or one the row does not offer for
        // this market, clears the row's selection instead of setting it.
        data.forEach { todo ->
            when (todo) {
                is EventItem -> {
                    if (specifier != null && specifier in todo.getSpecifierList(marketId)) {
                        todo.setSelectSpecifier(marketId, specifier)
                    } else {
                        todo.removeSelectSpecifier(marketId)
                    }
                }
                is Event -> {
                    if (specifier != null && specifier in todo.getSpecifierList(marketId)) {
                        todo.setSelectSpecifier(marketId, specifier)
                    } else {
                        todo.removeSelectSpecifier(marketId)
                    }
                }
            }
        }
    }

    fun collectSpecifiers(rule: RegularMarketRule?, data: List<*>, briteRa: Boolean) {
        // Cleared first, so a null rule or one without specifiers leaves an empty list and
        // getTranslatedSpecifiers then returns nothing.
        specifierList.clear()
        if (rule == null || !rule.hasSpecifiers()) return

        /* Collect all distinct specifiers available for given market. */
        val collection = linkedSetOf<String>()

        // The linked set drops duplicates across rows while keeping first-seen order until
        // sorting.
        data.forEach { todo ->
            when (todo) {
                is EventItem -> collection.addAll(todo.getSpecifierList(rule.id))
                is Event -> {
                    // For Event rows, the briteRa flag switches to specifiers taken from
                    // BriteRaUtils, deduplicated there.
                    val distinctList = if (briteRa) {
                        BriteRaUtils.distinct(
                            BriteRaUtils.briteRaSpecifiers(rule.id, todo)
                        )
                    } else {
                        todo.getSpecifierList(rule.id)
                    }
                    collection.addAll(distinctList)
                }
                is PreMatchEventData -> {
                    collection.addAll(PreMatchMarketUtils.getSortedSpecifiers(todo.event.markets, rule.id))
                }
                is LiveEventDataInPreMatch -> {
                    collection.addAll(PreMatchMarketUtils.getSortedSpecifiers(todo.event.markets, rule.id))
                }
            }
        }

        /* Add all distinct specifiers to the list. */
        specifierList.addAll(collection)

        /* Sort the list numerically where possible, otherwise alphabetically. */
        specifierList.sortWith(SpecifierComparator())

        /* Add default item at start. */
        specifierList.add(0, "default")
    }

    fun getSelectedSpecifier(marketId: String): String? {
        return selectedSpecifiers[marketId]
    }

    fun getSpecifierIndex(marketId: String): Int {
        val spec = selectedSpecifiers[marketId]
        // Falls back to 0, the default slot, when nothing is selected or the stored value is not
        // in the current list, e.g. after collecting for another rule.
        return if (spec == null || spec !in specifierList) 0 else specifierList.indexOf(spec)
    }

    fun getTranslatedSpecifiers(): List<String> {
        if (specifierList.isEmpty()) return arrayListOf()

        // The leading default entry is kept untranslated; only the collected specifiers are passed
        // to MarketDescriptions.
        val result = listOf(specifierList[0])
        val specList = specifierList.subList(1, specifierList.size)
        val translatedList: List<String> = MarketDescriptions.parseSpecifierValues(specList)

        return result + translatedList
    }

    /**
     * Picking the entry already shown returns early, with no callback and no save. Index 0 removes
     * the selection and reports null. An index outside the list changes nothing and calls back
     * nothing, but still triggers a save.
     */
    fun selectSpecifierIndex(index: Int, marketId: String, updateAndNotify: (String?) -> Unit) {
        /* Do nothing if same specifier is selected. */
        if (index == getSpecifierIndex(marketId)) return

        /* Clear the selection if index is 0. Select the specifier at the index otherwise. */
        when (index) {
            0 -> {
                selectedSpecifiers.remove(marketId)
                updateAndNotify(null)
            }
            in 1..specifierList.lastIndex -> {
                val specifier = specifierList[index]
                // The stored value is the raw specifier string, not its index, so it survives
                // re-sorting when the list is rebuilt.
                selectedSpecifiers[marketId] = specifier
                updateAndNotify(specifier)
            }
        }

        /* Persist data locally. */
        saveDataLocally()
    }
}

/*
 * Gives any RecyclerView adapter per-market specifier selection by forwarding each call to one
 * UniversalSpecifierHandler built from the same context and key. Subclasses may override the open
 * methods; the option list and selections live in the handler, so collectSpecifiers should run
 * before index lookups or translation.
 */
package app.specifier

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.plugin.elmelio.type.RegularMarketRule

abstract class SpecifierAdapter<VH : RecyclerView.ViewHolder>(
    private val context: Context?, private val uniqueKey: String
) : RecyclerView.Adapter<VH>() {

    /**
     * Created with the adapter, so cached selections for this key start loading as soon as the
     * adapter exists.
     */
    private val handler = UniversalSpecifierHandler(context, uniqueKey)

    open fun getTranslatedSpecifiers(): List<String> {
        return handler.getTranslatedSpecifiers()
    }

    open fun selectSpecifierIndex(index: Int, marketId: String, updateAndNotify: (String?) -> Unit) {
        handler.selectSpecifierIndex(index, marketId, updateAndNotify)
    }

    open fun applySelectedSpecifier(data: List<Any>, marketId: String, specifier: String?) {
        handler.setSelectedSpecifier(data, marketId, specifier)
    }

    open fun collectSpecifiers(rule: RegularMarketRule?, data: List<Any>, briteRa: Boolean) {
        handler.collectSpecifiers(rule, data, briteRa)
    }

    open fun getSelectedSpecifier(marketId: String): String? {
        return handler.getSelectedSpecifier(marketId)
    }

    open fun getSpecifierIndex(marketId: String): Int {
        return handler.getSpecifierIndex(marketId)
    }
}

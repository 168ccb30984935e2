/*
 * Pairs a row's list item with its market rule.
 */
package app.elmelio.ui

import com.elnetia.plugin.elmelio.type.RegularMarketRule
import items.ListItem

data class PreMatchItem(var marketRule: RegularMarketRule, val dataItem: ListItem)

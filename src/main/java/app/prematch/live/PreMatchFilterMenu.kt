package app.prematch.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.elmelio.listener.OddsFilterListener
import app.ui.click.AnchoredPopupWindow
import app.ui.util.ViewUtils
import app.util.ActivityNavigator
import app.util.DateUtils2
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.extensions.replaceAll
import com.elnetia.plugin.elmelio.data.Categories
import com.elnetia.plugin.elmelio.data.EventCountData
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper
import com.elnetia.plugin.elmelio.data.BelvaDorHelper
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.prematch.data.PreMatchFilterType
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import com.elnetia.plugin.elmelio.sportssoccer.expandview.PopOneListView
import com.elnetia.plugin.elmelio.sportssoccer.expandview.RegionsListView
import com.elnetia.plugin.elmelio.widget.OddsFilterSettingView
import java.util.ArrayList
import java.util.Calendar
import filter.FilterItem
import filter.SortOption
import filter.SportItem
import filter.TimeItem
import tournament.TournamentStore

class PreMatchFilterMenu(private val context: Context) {

    private companion object

    private val sportItems = mutableListOf<FilterItem>()
    private val timeItems = mutableListOf<FilterItem>()
    private val sortItems = mutableListOf<FilterItem>()
    private val categories = mutableListOf<Categories>()

    private var popupWindow: AnchoredPopupWindow? = null

    /**
     * Built on first use, like the other popups; it registers the sportItems list itself, so items
     * added later by loadSportItems show up when the popup is next displayed.
     */
    private val sportPopup by lazy {
        PopOneListView(context).apply {
            setDismissListener { popupWindow?.dismiss() }
            setItems(sportItems)
            setOnSelectListener { position ->
                popupWindow?.dismiss()
                // A tap on a position outside the list, or on an entry that is not a SportItem,
                // only closes the window.
                val item = sportItems.getOrNull(position) as? SportItem ?: return@setOnSelectListener
                // Picking the sport that is already selected does nothing beyond closing; a
                // different sport drops the loaded categories, empties the region list and puts
                // the sort back to the default option before the listener hears of it.
                if (!item.selected) {
                    categories.clear()
                    regionPopup.setItems(categories)
                    markSelected(sortItems, context.getString(R.string.common_functions__default))
                    listener?.onTeamFilterChanged(item.sportId, item.name)
                }
            }
        }
    }

    private val timePopup by lazy {
        PopOneListView(context).apply {
            setDismissListener { popupWindow?.dismiss() }
            setItems(timeItems)
            setOnSelectListener { position ->
                popupWindow?.dismiss()
                val item = timeItems.getOrNull(position) as? TimeItem ?: return@setOnSelectListener
                // Choosing the already selected time entry fires no callback.
                if (!item.selected) {
                    markSelected(timeItems, item.name)
                    listener?.onEventOpened(item.time, item.name)
                }
            }
        }
    }

    private val regionPopup by lazy {
        RegionsListView(context).apply {
            setDismissListener { popupWindow?.dismiss() }
            setItems(categories)
            // empty is passed through unchanged to onSortChanged along with the region name.
            setOnApplyClickListener { name, empty ->
                popupWindow?.dismiss()
                if (empty) {
                    val selectedSort = findSelectedSortValue()
                    // With no region chosen, the sort falls back to default unless it already is
                    // default.
                    if (selectedSort == null || selectedSort != PreMatchSortType.DEFAULT.value) {
                        markSelected(sortItems, context.getString(R.string.common_functions__default))
                    }
                }
                val tours = TournamentStore.getInstance().tourList
                if (tours.isNotEmpty()) {
                    markSelected(sortItems, context.getString(R.string.common_functions__league))
                }
                val sortValue = findSelectedSortValue() ?: PreMatchSortType.DEFAULT.value
                listener?.onSortChanged(name, empty, sortValue)
            }
        }
    }

    private val oddsPopup by lazy {
        OddsFilterSettingView(context).apply {
            setDismissListener { popupWindow?.dismiss() }
            // Runs once, when the view is first built.
            initSettings()
            // Range changes are forwarded as they happen, without closing the window; only apply
            // and clear close it.
            setOnRangeChangeListener { min, max ->
                listener?.onLeagueFilterChanged(min, max)
            }
            setOnApplyClickListener { min, max ->
                popupWindow?.dismiss()
                listener?.onOddsFilterChanged(min, max)
            }
            setOnClearClickListener {
                popupWindow?.dismiss()
                // Clear reports the change with no bounds.
                listener?.onOddsFilterChanged()
            }
        }
    }

    private val sortPopup by lazy {
        PopOneListView(context).apply {
            setDismissListener { popupWindow?.dismiss() }
            setItems(sortItems)
            setOnSelectListener { position ->
                popupWindow?.dismiss()
                val item = sortItems.getOrNull(position) as? SortOption ?: return@setOnSelectListener
                if (!item.selected) {
                    markSelected(sortItems, item.name)
                    listener?.onTabSelected(item.value)
                }
            }
        }
    }

    /**
     * 114 dp turned into pixels for the current screen; used as the vertical offset for every
     * popup except the sport list.
     */
    private val offsetValue: Int by lazy {
        ViewUtils.dpToPx(context, 114)
    }

    init {
        initSortItems()
    }

    var listener: OddsFilterListener? = null

    /**
     * Name of the first selected sport, or an empty string when none is selected or the list is
     * not loaded yet.
     */
    val selectedSport: String
        get() = sportItems.firstOrNull { it.selected }?.name ?: ""

    fun isAllSelected(): Boolean {
        // Compares display names, so it depends on the time entry having been created from the
        // same localized string.
        return timeItems.firstOrNull { it.selected }?.name == context.getString(R.string.common_functions__all)
    }

    fun setEventCounts2(data: EventCountData) {
        oddsPopup.setEventCounts(data)
    }

    fun setCategories(res: Result<List<Categories>>) {
        if (res is Result.Success) {
            // Only a successful result replaces the cached categories; on failure the region list
            // is emptied but the old categories are kept, so refreshRegions or opening the league
            // popup shows them again.
            categories.replaceAll(res.data)
            regionPopup.setItems(res.data)
        } else {
            regionPopup.setItems(emptyList())
        }
    }

    fun refreshRegions() {
        regionPopup.setItems(categories)
    }

    fun updateSports(id: String) {
        // The first call builds the sport list from storage; later calls only move the selection
        // to the given id.
        if (sportItems.isEmpty()) {
            loadSportItems(id)
        } else {
            markSportSelected(id)
        }
    }

    fun dismissAndReset() {
        popupWindow?.dismiss()
        // Dropping the window means the next show builds a new one around whichever content view
        // it needs.
        popupWindow = null
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun show(type: PreMatchFilterType, anchor: View) {
        // Dismissing here also runs onPopupDismissed, so the listener gets onFilterReset before
        // the new content appears.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }

        val contentView = when (type) {
            PreMatchFilterType.SPORT -> sportPopup
            PreMatchFilterType.TIME -> timePopup
            PreMatchFilterType.LEAGUE -> {
                // The region list is reloaded from the cache on every open, undoing an empty list
                // set by a failed setCategories.
                regionPopup.setItems(categories)
                regionPopup
            }
            PreMatchFilterType.ODDS -> oddsPopup
            PreMatchFilterType.SORT -> sortPopup
        }

        // One window is shared by all five content views; it is created with the first requested
        // view and afterwards only has its content swapped.
        val pw = popupWindow ?: AnchoredPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
            isOutsideTouchable = true
            // Every dismissal, whether from apply, select, outside touch or show, goes through
            // onPopupDismissed.
            setOnDismissListener { onPopupDismissed(this) }
        }.also { popupWindow = it }

        pw.let {
            if (it.contentView != contentView) {
                it.contentView = contentView
            }
            // The sport list sits directly below the anchor; all other views are pushed down by
            // offsetValue.
            val offset = if (contentView == sportPopup) 0 else offsetValue
            it.showBelow(anchor, offset)
        }
    }

    fun selectCategoryByTournament(res: Result<List<Categories>>, tournamentIdList: ArrayList<String>, action: (String) -> Unit) {
        if (res is Result.Success) {
            // Takes the first category holding any of the given tournament ids; if none match or
            // the result failed, action is never called.
            res.data.firstOrNull { category ->
                category.tournaments.any { tour -> tournamentIdList.contains(tour.id) }
            }?.let {
                action(it.name)
            }
        }
    }

    fun resetLeagueSelection() {
        markSelected(sortItems, context.getString(R.string.common_functions__league))
    }

    private fun onPopupDismissed(popup: AnchoredPopupWindow) {
        // Because apply and clear also dismiss, restoreSettings runs after them as well as after
        // an outside touch.
        if (popup.contentView == oddsPopup) {
            oddsPopup.restoreSettings()
        }
        listener?.onFilterReset()
    }

    private fun initSortItems() {
        val items = listOf(
            SortOption(context.getString(R.string.common_functions__default), PreMatchSortType.DEFAULT.value),
            SortOption(context.getString(R.string.common_functions__time), PreMatchSortType.TIME.value),
            SortOption(context.getString(R.string.common_functions__league), PreMatchSortType.LEAGUE.value)
        )
        sortItems.addAll(items)
        // Index 0 is the default option, so a new menu starts with default sorting.
        sortItems[0].selected = true
    }

    private fun loadSportItems(id: String) {
        // Each stored sport also triggers two BelvaDorHelper.fetch calls whose results are not
        // used here.
        val orderedList = OrderedSportItemHelper.getFromStorage(3)
        val newItems = orderedList.map { data ->
            BelvaDorHelper.fetch(BelvaDorSpotEnum.MAIN_PAGE_LIVE_EVENTS, data.id, null)
            BelvaDorHelper.fetch(BelvaDorSpotEnum.SPORTS_PAGE_PRE_MATCH, data.id, null)
            SportItem().apply {
                name = data.name
                sportId = data.id
                // Only the item whose id equals the given id starts selected; if none match, no
                // sport is selected.
                selected = sportId == id
            }
        }
        sportItems.addAll(newItems)
    }

    private fun findSelectedSortValue(): Int? {
        // Null when nothing is selected or the selected entry is not a SortOption.
        return sortItems.firstOrNull { it.selected }?.let {
            (it as? SortOption)?.value
        }
    }

    /**
     * Appends to timeItems without clearing it, so entries already in the list stay in place.
     */
    fun loadTimeItems(timestamp: Long) {
        val list = timeItems
        val baseTime = timestamp.toDouble()

        list.add(TimeItem().apply {
            name = context.getString(R.string.common_functions__all)
            time = 0L
            selected = DateUtils2.isSameTime(time, baseTime)
        })

        list.add(TimeItem().apply {
            name = context.getString(R.string.live___3_hours)
            time = 3L
            selected = DateUtils2.isSameTime(time, baseTime)
        })

        val calendar = Calendar.getInstance()
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Monday maps to 0, Sunday to -1
        val todayIndex = currentDayOfWeek - 2

        // Calendar numbers Sunday 1 to Saturday 7; on a Wednesday DAY_OF_WEEK is 4, todayIndex is
        // 2 and getDayTime receives 3, while on a Sunday todayIndex is -1, wraps to 6 and
        // getDayTime receives 7.
        val todayTime = DateUtils2.getDayTime((if (todayIndex >= 0) todayIndex else todayIndex + 7) + 1)
        val isTodaySelected = DateUtils2.isSameTime(todayTime, baseTime)

        list.add(TimeItem().apply {
            name = context.getString(R.string.wap_home__today)
            // When baseTime is not today's time the entry carries -1, and it is still selected if
            // baseTime matches -1.
            time = if (isTodaySelected) todayTime else -1L
            selected = isTodaySelected || DateUtils2.isSameTime(-1.0, baseTime)
        })

        val offsetIndex = if (todayIndex >= 0) todayIndex else todayIndex + 7
        val dayNames = ActivityNavigator.getWeekdayNames(context)

        // The weekday entries start at the index after today and run to the end of dayNames; on a
        // Wednesday (offsetIndex 2) with seven names that is indices 3 to 6.
        if (offsetIndex + 1 < dayNames.size) {
            for (i in offsetIndex + 1 until dayNames.size) {
                val currentDayValue = i + 1
                list.add(TimeItem().apply {
                    name = dayNames[i]
                    time = DateUtils2.getDayTime(currentDayValue)
                    selected = DateUtils2.isSameTime(time, baseTime)
                })
            }
        }

        // Then the list wraps to the indices before today, 0 and 1 on a Wednesday, so today's own
        // index is covered only by the Today entry above.
        for (i in 0 until offsetIndex) {
            val currentDayValue = i + 1
            list.add(TimeItem().apply {
                name = dayNames[i]
                time = DateUtils2.getDayTime(currentDayValue)
                selected = DateUtils2.isSameTime(time, baseTime)
            })
        }

        // Reports today's day time and the name of the first selected entry, or an empty string
        // when no entry matched baseTime.
        listener?.onEventClosed(DateUtils2.getDayTime(offsetIndex + 1), timeItems.firstOrNull { it.selected }?.name ?: "")
    }

    private fun markSelected(list: List<FilterItem>, name: String) {
        for (item in list) {
            // Matching is by display name: every item with an equal name becomes selected and all
            // others are cleared, so a name with no match leaves nothing selected.
            item.selected = item.name == name
        }
    }

    private fun markSportSelected(id: String) {
        for (item in sportItems) {
            // Entries that are not SportItem are left untouched.
            if (item is SportItem) {
                item.selected = item.sportId == id
            }
        }
    }
}

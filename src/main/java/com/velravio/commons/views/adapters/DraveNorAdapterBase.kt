/*
 * Turns lists of bet items from several game modules into DataItem rows, optionally ending with a
 * "more" or "archive more" footer, and shows them in a RecyclerView through ListAdapter. Each
 * addMoreAndSubmitList variant builds its row list in a coroutine on Dispatchers.Default, then
 * hands it to submitList on the main thread, where the diff callback compares it with the current
 * list. getItemViewType turns each row's class into a number and onCreateViewHolder turns that
 * number into a holder, so the two tables must agree. callViewMore and callArchiveViewMore run the
 * callbacks stored by setViewMoreListener, which must be called first.
 */
package com.velravio.commons.views.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.views.adapters.viewholders.DraveNorArchiveMoreButtonViewHolder
import com.velravio.commons.views.adapters.viewholders.DraveNorMoreButtonViewHolder
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.redblack.views.adapters.viewholders.DraveNorItemViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Binding rows is left to subclasses; DraveNorTypeItemDiffCallback decides which rows in a new
 * list match rows in the old one, so ListAdapter can update only the rows that changed.
 */
abstract class DraveNorAdapterBase: ListAdapter<DataItem, RecyclerView.ViewHolder>(
    DraveNorTypeItemDiffCallback()
) {
    /**
     * Declared lateinit, so reading it before setViewMoreListener has run throws
     * UninitializedPropertyAccessException, which would surface in callViewMore.
     */
    private lateinit var viewMoreListener: () -> Unit
    /**
     * Set together with viewMoreListener, where it defaults to an empty lambda, so callers that
     * pass only the first callback still initialize it.
     */
    private lateinit var archiveViewMoreListener: () -> Unit
    /**
     * Every submit method launches here, so building the row list happens off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Red/black variant: each input becomes a DraveNorRedBlackTypeItem row (view type 1). Example:
     * 3 items with showMore=false and showArchiveMore=true give 4 rows, the last being
     * ARCHIVE_MORE (view type 2).
     */
    fun addMoreAndSubmitList(draveNorItems: List<DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            // A "more" footer takes precedence over an "archive more" footer
            val dataItemList = when {
                // An empty input never gets a footer, even when showMore is true, so an empty list
                // is submitted as empty and clears the shown rows.
                draveNorItems.isNotEmpty() && showMore ->
                    draveNorItems.map { DataItem.DraveNorRedBlackTypeItem(it) } + listOf(DataItem.MORE)
                draveNorItems.isNotEmpty() && showArchiveMore ->
                    draveNorItems.map { DataItem.DraveNorRedBlackTypeItem(it) } + listOf(DataItem.ARCHIVE_MORE)
                else -> draveNorItems.map { DataItem.DraveNorRedBlackTypeItem(it) }
            }
            // ListAdapter expects submitList to be called from the main thread, so the call
            // switches there once the row list is built.
            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }

    /**
     * This follows the same footer rules as addMoreAndSubmitList, but wraps items as
     * DraveNorBottleTypeItem (view type 4).
     */
    fun addMoreAndSubmitListBottle(draveNorItems: List<com.velravio.spindabottle.remote.models.DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            val dataItemList = when {
                draveNorItems.isNotEmpty() && showMore ->
                    draveNorItems.map { DataItem.DraveNorBottleTypeItem(it) } + listOf(DataItem.MORE)
                draveNorItems.isNotEmpty() && showArchiveMore ->
                    draveNorItems.map { DataItem.DraveNorBottleTypeItem(it) } + listOf(DataItem.ARCHIVE_MORE)
                else -> draveNorItems.map { DataItem.DraveNorBottleTypeItem(it) }
            }

            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }

    /**
     * This follows the same footer rules, but wraps items as DraveNorEvenOddTypeItem (view type
     * 3).
     */
    fun addMoreAndSubmitListEvenOdd(draveNorItems: List<com.velravio.evenodd.remote.models.DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            val dataItemList = when {
                draveNorItems.isNotEmpty() && showMore ->
                    draveNorItems.map { DataItem.DraveNorEvenOddTypeItem(it) } + listOf(DataItem.MORE)
                draveNorItems.isNotEmpty() && showArchiveMore ->
                    draveNorItems.map { DataItem.DraveNorEvenOddTypeItem(it) } + listOf(DataItem.ARCHIVE_MORE)
                else -> draveNorItems.map { DataItem.DraveNorEvenOddTypeItem(it) }
            }

            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }

    /**
     * This follows the same footer rules, but wraps items as DraveNorHeroTypeItem (view type 5).
     */
    fun addMoreAndSubmitListHero(draveNorItems: List<com.velravio.lorritec.remote.models.DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            val dataItemList = when {
                draveNorItems.isNotEmpty() && showMore ->
                    draveNorItems.map { DataItem.DraveNorHeroTypeItem(it) } + listOf(DataItem.MORE)
                draveNorItems.isNotEmpty() && showArchiveMore ->
                    draveNorItems.map { DataItem.DraveNorHeroTypeItem(it) } + listOf(DataItem.ARCHIVE_MORE)
                else -> draveNorItems.map { DataItem.DraveNorHeroTypeItem(it) }
            }

            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }

    /**
     * This follows the same footer rules, but wraps items as DraveNorRushTypeItem (view type 6).
     */
    /** As the others, with Spin2Win's bets (DraveNorSpin2WinTypeItem, view type 9). */
    fun addMoreAndSubmitListSpin2Win(draveNorItems: List<com.velravio.spin2win.model.DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            // Mapping once up front gives the same rows as the other variants, which map inside
            // each branch.
            val items: List<DataItem> = draveNorItems.map { DataItem.DraveNorSpin2WinTypeItem(it) }
            val dataItemList = when {
                items.isNotEmpty() && showMore -> items + listOf(DataItem.MORE)
                items.isNotEmpty() && showArchiveMore -> items + listOf(DataItem.ARCHIVE_MORE)
                else -> items
            }
            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }

    /** As the others, with Spin Match's bets (DraveNorSpinMatchTypeItem, view type 8). */
    fun addMoreAndSubmitListSpinMatch(draveNorItems: List<com.velravio.spinmatch.model.response.DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            val items: List<DataItem> = draveNorItems.map { DataItem.DraveNorSpinMatchTypeItem(it) }
            val dataItemList = when {
                items.isNotEmpty() && showMore -> items + listOf(DataItem.MORE)
                items.isNotEmpty() && showArchiveMore -> items + listOf(DataItem.ARCHIVE_MORE)
                else -> items
            }
            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }

    /**
     * Rush variant: same footer rules, with each input wrapped as a DraveNorRushTypeItem row,
     * which getItemViewType reports as 6.
     */
    fun addMoreAndSubmitListRush(draveNorItems: List<com.velravio.rush.model.response.DraveNorItem>, showMore: Boolean, showArchiveMore: Boolean = false) {
        scope.launch {
            val dataItemList = when {
                draveNorItems.isNotEmpty() && showMore ->
                    draveNorItems.map { DataItem.DraveNorRushTypeItem(it) } + listOf(DataItem.MORE)
                draveNorItems.isNotEmpty() && showArchiveMore ->
                    draveNorItems.map { DataItem.DraveNorRushTypeItem(it) } + listOf(DataItem.ARCHIVE_MORE)
                else -> draveNorItems.map { DataItem.DraveNorRushTypeItem(it) }
            }

            withContext(Dispatchers.Main) {
                submitList(dataItemList)
            }
        }
    }
    
    /**
     * Runs the callback stored by setViewMoreListener and throws if that method was never called.
     */
    fun callViewMore() {
        viewMoreListener.invoke()
    }

    /**
     * Runs the archive callback, which is a no-op unless setViewMoreListener was given a second
     * argument.
     */
    fun callArchiveViewMore() {
        archiveViewMoreListener.invoke()
    }

    /**
     * Type numbers depend on each row's class and don't follow the order of the variants above, so
     * Spin Match rows are 8 and Spin2Win rows are 9. A row class not listed here gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DataItem.DraveNorRedBlackTypeItem -> 1
            is DataItem.DraveNorEvenOddTypeItem -> 3
            is DataItem.DraveNorBottleTypeItem -> 4
            is DataItem.DraveNorHeroTypeItem -> 5
            is DataItem.DraveNorRushTypeItem -> 6
            is DataItem.DraveNorSpin2WinTypeItem -> 9
            is DataItem.DraveNorSpinMatchTypeItem -> 8
            is DataItem.FHDraveNorTypeItem -> 7
            is DataItem.MORE -> 0
            is DataItem.ARCHIVE_MORE -> 2
            else -> -1
        }
    }

    /**
     * In this class, only types 0 through 6 have a holder. Any other number, including 7, 8, 9 and
     * the -1 from getItemViewType, reaches the else branch and throws ClassCastException naming
     * the type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> DraveNorMoreButtonViewHolder.from(parent)
            2 -> DraveNorArchiveMoreButtonViewHolder.from(parent)
            // Type 1 uses the red/black holder imported at the top, while types 3 to 6 refer to
            // each game's own DraveNorItemViewHolder by its full package.
            1 -> DraveNorItemViewHolder.from(parent)
            3 -> com.velravio.evenodd.views.adapter.viewholders.DraveNorItemViewHolder.from(parent)
            4 -> com.velravio.spindabottle.views.adapter.viewholders.DraveNorItemViewHolder.from(parent)
            5 -> com.velravio.lorritec.views.adapter.viewholder.DraveNorItemViewHolder.from(parent)
            6 -> com.velravio.rush.view.adapters.viewholders.DraveNorItemViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Must be called before either call method runs. Calling it again replaces both callbacks, and
     * leaving out the second argument resets the archive callback to a no-op.
     */
    fun setViewMoreListener(listenViewMore: () -> Unit, listenArchiveViewMore: () -> Unit = {}) {
        this.viewMoreListener = listenViewMore
        this.archiveViewMoreListener = listenArchiveViewMore
    }
}

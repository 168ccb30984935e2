/*
 * Keeps a paged bet history inside a full-screen dialog that the caller drives: it supplies fetch
 * callbacks, calls callService for the first page, and feeds each answer back through the add
 * method matching its game. Every game has its own list, but all share the loaded and
 * archiveLoaded offsets and the single adapter, whose view-more and archive rows call the fetch
 * callbacks with those offsets. Each add method appends the page, advances an offset, toggles the
 * no-records note and hands the adapter a fresh copy of that game's list with flags saying whether
 * more can be asked for.
 */
package com.velravio.commons.components

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.views.adapters.DraveNorAdapterBase
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.sglibrary.databinding.SgDravenorContainerBinding

/**
 * A game's bet history (full screen dialog): the bets page by page, then the archived ones; a
 * "view more" row asks for the next page.
 */
class DraveNor(activity: Activity, private val gameName: String) : Dialog(activity) {
    private val binding = SgDravenorContainerBinding.inflate(LayoutInflater.from(activity))
    /**
     * Called with (offset, limit) for the next page of recent bets; it does nothing until
     * setDraveNorFetchRequest replaces it, so a view-more tap before then asks for nothing.
     */
    private var fetchRequest: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Same as fetchRequest, for archived bets, with the offset taken from archiveLoaded.
     */
    private var archiveFetchRequest: (Int, Int) -> Unit = { _, _ -> }
    private var adapter: DraveNorAdapterBase? = null
    private val items = ArrayList<DraveNorItem>()
    /**
     * Offset of the next recent page: the count of recent bets received so far, shared by all
     * games' lists.
     */
    private var loaded = 0
    /**
     * Offset of the next archive page, advanced by the limit asked for in each archive page rather
     * than by the count received.
     */
    private var archiveLoaded = 0
    /**
     * Set and read by the caller only; nothing in this class acts on it.
     */
    private var registered = false

    val recyclerView: RecyclerView get() = binding.dravenorContainerList
    val observerRegistered: Boolean get() = registered

    init {
        // Content is set in init rather than onCreate, so the binding's views are ready before the
        // first show.
        setContentView(binding.root)
        binding.draveNorClose.setOnClickListener { dismiss() }
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun setObserverRegistered(registered: Boolean) {
        this.registered = registered
    }

    fun setDraveNorFetchRequest(request: (Int, Int) -> Unit) = apply { fetchRequest = request }

    fun setDraveNorArchiveFetchRequest(request: (Int, Int) -> Unit) = apply { archiveFetchRequest = request }

    fun fullDialog(): DraveNor {
        show()
        // Sized after show; -1 is MATCH_PARENT for both width and height, so the dialog fills the
        // screen.
        window?.setLayout(-1, -1)
        return this
    }

    /** The list's adapter; [items] are bets already had, shown first. */
    fun setAdapter(items: List<DraveNorItem>?, adapter: DraveNorAdapterBase) = apply {
        this.adapter = adapter
        // The adapter's two rows read loaded and archiveLoaded when tapped, not now, so they ask
        // from the offsets current at the tap.
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
        // Items already held count as one recent page whose limit is their size, so a non-empty
        // list marks itself full and offers view more; e.g. 3 items set loaded to 3 and the next
        // tap asks fetchRequest(3, 10). An empty list leaves full false and shows the no-records
        // note.
        items?.let { addMoreItems(it, it.size, 0, it.size, PagingFetchType.VIEW_MORE) }
    }

    /** Asks for the first page. */
    fun callService() = apply {
        // The loader stays on until the caller hides it with setLoading(false); nothing in this
        // class does.
        setLoading(true)
        fetchRequest(0, PAGE_SIZE)
    }

    fun setLoading(loading: Boolean) {
        binding.loadingData.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setNoRecords(noRecords: Boolean) {
        binding.noRecordFound.visibility = if (noRecords) View.VISIBLE else View.GONE
    }

    /**
     * Empties every game's list and both offsets, then submits an empty list through the adapter's
     * generic method with view more off; callService after this starts again from offset 0.
     */
    fun clearItems() {
        items.clear()
        evenOddItems.clear()
        bottleItems.clear()
        rushItems.clear()
        spin2WinItems.clear()
        spinMatchItems.clear()
        heroItems.clear()
        loaded = 0
        archiveLoaded = 0
        adapter?.addMoreAndSubmitList(emptyList(), false)
    }

    /**
     * Adds a page ([limit] asked for from [offset]) to the list: a full page of recent bets offers
     * more, a full page of archived ones offers more of the archive.
     */
    fun addMoreItems(page: List<DraveNorItem>?, total: Int?, offset: Int, limit: Int, type: PagingFetchType) {
        val got = page ?: emptyList()
        items.addAll(got)
        if (type == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        // A page counts as full when it brought at least limit items; e.g. with PAGE_SIZE 10 a
        // page of 10 offers another, a page of 7 ends paging. A limit of 0 never counts as full.
        val full = limit > 0 && got.size >= limit
        // The note reflects the whole list kept so far, not just this page, so an empty later page
        // keeps earlier bets visible.
        setNoRecords(items.isEmpty())
        // A copy goes to the adapter so later appends to items don't change the list it already
        // holds; only the row matching type is offered.
        adapter?.addMoreAndSubmitList(ArrayList(items), full && type == PagingFetchType.VIEW_MORE,
            full && type == PagingFetchType.ARCHIVE_MORE)
    }

    private val evenOddItems = ArrayList<com.velravio.evenodd.remote.models.DraveNorItem>()

    /** Even-Odd's list: as [setAdapter], for its bets. */
    fun setEvenOddAdapter(items: List<com.velravio.evenodd.remote.models.DraveNorItem>?, adapter: DraveNorAdapterBase) = apply {
        this.adapter = adapter
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
        items?.let { addMoreItemsEven(it, it.size, 0, it.size, PagingFetchType.VIEW_MORE) }
    }

    /** Even-Odd's page: as [addMoreItems]. */
    fun addMoreItemsEven(page: List<com.velravio.evenodd.remote.models.DraveNorItem>?, total: Int?, offset: Int, limit: Int, type: PagingFetchType) {
        val got = page ?: emptyList()
        evenOddItems.addAll(got)
        if (type == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        val full = limit > 0 && got.size >= limit
        setNoRecords(evenOddItems.isEmpty())
        adapter?.addMoreAndSubmitListEvenOdd(ArrayList(evenOddItems), full && type == PagingFetchType.VIEW_MORE,
            full && type == PagingFetchType.ARCHIVE_MORE)
    }

    private val bottleItems = ArrayList<com.velravio.spindabottle.remote.models.DraveNorItem>()

    /** Spin-da-Bottle's history: its list's adapter; [items] are bets already had, shown first. */
    fun setBottleAdapter(items: List<com.velravio.spindabottle.remote.models.DraveNorItem>?, adapter: DraveNorAdapterBase) = apply {
        this.adapter = adapter
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
        items?.let { addMoreItemsBottle(it, it.size, 0, it.size, PagingFetchType.VIEW_MORE) }
    }

    /** A page of Spin-da-Bottle bets, as [addMoreItems]. */
    fun addMoreItemsBottle(page: List<*>?, total: Int?, offset: Int, limit: Int, type: PagingFetchType) {
        // Items of any other type in the page are dropped and not counted, so loaded only grows by
        // Spin-da-Bottle bets.
        val got = page.orEmpty().filterIsInstance<com.velravio.spindabottle.remote.models.DraveNorItem>()
        bottleItems.addAll(got)
        if (type == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        val full = limit > 0 && got.size >= limit
        setNoRecords(bottleItems.isEmpty())
        adapter?.addMoreAndSubmitListBottle(ArrayList(bottleItems), full && type == PagingFetchType.VIEW_MORE,
            full && type == PagingFetchType.ARCHIVE_MORE)
    }

    private val rushItems = ArrayList<com.velravio.rush.model.response.DraveNorItem>()

    /** Rush's history: its list's adapter; [items] are bets already had, shown first. */
    fun setRushAdapter(items: List<com.velravio.rush.model.response.DraveNorItem>?, adapter: DraveNorAdapterBase) = apply {
        this.adapter = adapter
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
        items?.let { addRushItems(it, it.size, 0, it.size, PagingFetchType.VIEW_MORE) }
    }

    /** A page of Rush bets, as [addMoreItems]. */
    fun addRushItems(cashOutResponseList: List<*>?, total: Int?, offset: Int, limit: Int, fetchType: PagingFetchType) {
        // Only Rush items are kept from the untyped list; other types are skipped and count
        // neither toward loaded nor toward a full page.
        val got = cashOutResponseList.orEmpty().filterIsInstance<com.velravio.rush.model.response.DraveNorItem>()
        rushItems.addAll(got)
        if (fetchType == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        val full = limit > 0 && got.size >= limit
        setNoRecords(rushItems.isEmpty())
        adapter?.addMoreAndSubmitListRush(ArrayList(rushItems), full && fetchType == PagingFetchType.VIEW_MORE,
            full && fetchType == PagingFetchType.ARCHIVE_MORE)
    }

    private val spin2WinItems = ArrayList<com.velravio.spin2win.model.DraveNorItem>()

    /** Spin2Win's history: its list's adapter over the game's [background]; [items] are bets already had. */
    fun setAdapter(items: List<com.velravio.spin2win.model.DraveNorItem>?, adapter: DraveNorAdapterBase, background: Int) = apply {
        // This overload alone also paints the dialog's root with the game's background resource.
        binding.root.setBackgroundResource(background)
        this.adapter = adapter
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
        items?.let { addSpin2WinItems(it, it.size, 0, it.size, PagingFetchType.VIEW_MORE) }
    }

    /** A page of Spin2Win bets, as [addMoreItems]. */
    fun addSpin2WinItems(page: List<*>?, total: Int?, offset: Int, limit: Int, type: PagingFetchType) {
        val got = page.orEmpty().filterIsInstance<com.velravio.spin2win.model.DraveNorItem>()
        spin2WinItems.addAll(got)
        if (type == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        val full = limit > 0 && got.size >= limit
        setNoRecords(spin2WinItems.isEmpty())
        adapter?.addMoreAndSubmitListSpin2Win(ArrayList(spin2WinItems), full && type == PagingFetchType.VIEW_MORE,
            full && type == PagingFetchType.ARCHIVE_MORE)
    }

    private val spinMatchItems = ArrayList<com.velravio.spinmatch.model.response.DraveNorItem>()

    /** Spin Match's history: its list's adapter. */
    fun setSpinMatchAdapter(adapter: DraveNorAdapterBase) = apply {
        this.adapter = adapter
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
    }

    /** A page of Spin Match bets, as [addMoreItems]. */
    fun addSpinMatchItems(page: List<com.velravio.spinmatch.model.response.DraveNorItem>?, total: Int?, offset: Int, limit: Int, type: PagingFetchType) {
        val got = page.orEmpty()
        spinMatchItems.addAll(got)
        if (type == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        val full = limit > 0 && got.size >= limit
        setNoRecords(spinMatchItems.isEmpty())
        adapter?.addMoreAndSubmitListSpinMatch(ArrayList(spinMatchItems), full && type == PagingFetchType.VIEW_MORE,
            full && type == PagingFetchType.ARCHIVE_MORE)
    }

    private val heroItems = ArrayList<com.velravio.lorritec.remote.models.DraveNorItem>()

    /** Sporty Hero's history: its list's adapter. */
    fun setHeroAdapter(adapter: DraveNorAdapterBase) = apply {
        this.adapter = adapter
        adapter.setViewMoreListener({ fetchRequest(loaded, PAGE_SIZE) }, { archiveFetchRequest(archiveLoaded, PAGE_SIZE) })
        recyclerView.adapter = adapter
    }

    /** A page of Sporty Hero bets, as [addMoreItems]. */
    fun addHeroItems(page: List<com.velravio.lorritec.remote.models.DraveNorItem>?, offset: Int, limit: Int, type: PagingFetchType) {
        val got = page.orEmpty()
        heroItems.addAll(got)
        if (type == PagingFetchType.VIEW_MORE) loaded += got.size else archiveLoaded += limit
        val full = limit > 0 && got.size >= limit
        setNoRecords(heroItems.isEmpty())
        adapter?.addMoreAndSubmitListHero(ArrayList(heroItems), full && type == PagingFetchType.VIEW_MORE,
            full && type == PagingFetchType.ARCHIVE_MORE)
    }

    /** The "no records" note's text colour. */
    fun styleNoRecordButton(color: Int) {
        binding.noRecordText.setTextColor(color)
    }

    companion object {
        /**
         * Limit used for every page request made here, both recent and archive.
         */
        const val PAGE_SIZE = 10
    }
}

/*
 * Shows a paged list of programs grouped by day, with a switch for program notifications and
 * per-program subscribe and unsubscribe actions. onViewCreated resets the paging state, wires the
 * views, starts observing the view model, then asks for page one with an empty flag and a page
 * size of 10. Each page arrives as a state, populate() appends its rows to one shared Section, and
 * the flag returned with the page is passed back to request the next one. The scroll listener,
 * swipe-to-refresh and the view-model observers all read and write the same paging fields.
 */
package com.dorrimex.android.jalrevan.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.fragment.NavHostFragment
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.jalrevan.data.Program
import com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel
import com.elnetia.extensions.getStringRes
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import databinding.SpmFragmentNotificationListBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.groupiex.plusAssign
import app.resources.misc.ColorIds
import app.resources.misc.StringIds
import ui.schedule.DateItem
import ui.schedule.ExpandableProgramItem
import ui.schedule.PlaceholderItem
import ui.schedule.ProgramItem
import app.program.state.EventSelection
import app.program.state.ProgramListState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyJalreVanListFragment :
    TalroToViewBindingFragment<SpmFragmentNotificationListBinding>(SpmFragmentNotificationListBinding::inflate) {
    private val viewModel by viewModels<MyProgramListViewModel>()

    private lateinit var programListLoading: View
    private lateinit var toggleView: ToggleButton
    private lateinit var titleBar: ConstraintLayout
    /**
     * Adapter item count recorded when the last page request was armed; a larger count later shows
     * that new rows have arrived.
     */
    private var pageItemCount = 0
    private var itemCount = 0

    /**
     * Computed once, on first use, as the device's numeric UTC offset; every page request sends
     * it.
     */
    private val clientTimeZone by lazy {
        SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(Date())
    }
    private val programAdapter: GroupAdapter<GroupieViewHolder> by lazy { GroupAdapter() }
    /**
     * Holds the rows of every loaded page. populate() does not clear it, so only resetState()
     * empties it.
     */
    private val groupAdapter = Section()
    /**
     * Day keys that already have a header, so a day spanning two pages gets one header.
     */
    private val loadedDates = mutableListOf<String>()
    /**
     * Paging token from the latest page; empty means no further page, and it is sent empty to
     * request page one.
     */
    private var flag: String = ""
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * While true, a page request is pending and no new one is scheduled. It is set false again
     * once the adapter holds more items than pageItemCount.
     */
    private var canLoadMore = true
    /**
     * Set only while the code moves the toggle, so its listener does not send that change to the
     * view model.
     */
    private var updatingToggle = false

    private fun bindView() = with(binding) {
        programListLoading = listLoadingView.root
        toggleView = toggleButton
        titleBar = programTitleBar
        setupSwipeRefresh(swipeToRefresh)
        recyclerView.itemAnimator = null
        recyclerView.adapter = programAdapter

        val lm = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                itemCount = lm.itemCount
                val lastItem = lm.findLastVisibleItemPosition()
                val lastItemView = lm.findViewByPosition(lastItem)
                // A count of 0 also counts as changed, so an empty adapter re-arms paging.
                val itemCountChanged = itemCount > pageItemCount || itemCount == 0

                // Example: a request is pending after 12 rows and the next page brings the count
                // to 22. Here canLoadMore becomes false and pageItemCount 22, so reaching the new
                // footer can schedule another page.
                if (canLoadMore && itemCountChanged) {
                    canLoadMore = false
                    pageItemCount = itemCount
                }

                // The placeholder at the end of the list is recognised by its tag
                val reachBottom = lastItemView?.tag == lastItemView?.getStringRes(StringIds.load_more_tag)

                // The null check matters because with no view both sides of reachBottom are null,
                // which compares equal.
                if (reachBottom && lastItemView != null &&
                    lastItemView.isVisible && !canLoadMore &&
                    flag.isNotEmpty()
                ) {
                    canLoadMore = true
                    // The one-second delay runs the request after the scroll event. Because
                    // canLoadMore is now true, further scrolls do not post it again.
                    recyclerView.postDelayed(loadMoreRunnable, 1000)
                }
            }
        })
        toggleView.setOnCheckedChangeListener { _, isChecked ->
            if (updatingToggle) return@setOnCheckedChangeListener
            // A true value is first checked against the system notification setting. A false value
            // goes straight to the view model.
            if (isChecked) enableNotifications()
            else viewModel.updateNotificationEnable(false)
        }
        toolbar.apply {
            backButton.setOnClickListener { NavHostFragment.findNavController(this@MyJalreVanListFragment).popBackStack() }
            backButton.isVisible = true
            closeButton.setOnClickListener { requireActivity().finish() }
            closeButton.isVisible = true
            titleText.apply {
                text = getStringRes(StringIds.toolbar_title)
                isVisible = true
            }
            dividerLine.isVisible = false
            primaryAction.isVisible = false
        }
    }

    private val loadMoreRunnable = Runnable {
        // Checked again because a refresh may have cleared the flag during the delay.
        if (flag.isNotEmpty()) {
            viewModel.loadProgramList(clientTimeZone, flag, 10)
        }
    }

    private fun enableNotifications() {
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            viewModel.updateNotificationEnable(true)
        } else {
            // Not guarded by updatingToggle, so this change reaches the listener as unchecked,
            // which calls updateNotificationEnable(false).
            toggleView.isChecked = false
            AlertDialog.Builder(requireContext())
                .setTitle(StringIds.notification_permission_title)
                .setMessage(StringIds.notification_permission_message)
                .setPositiveButton(StringIds.notification_permission_settings) { _, _ -> openAppSettings() }
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .isAllCaps = false
        }
    }

    private fun setupSwipeRefresh(refreshLayout: SwipeRefreshLayout) {
        refreshLayout.apply {
            setProgressBackgroundColorSchemeResource(ColorIds.refresh_background)
            setColorSchemeResources(ColorIds.refresh_indicator)
            setOnRefreshListener {
                // The refresh spinner is hidden at once; the list loading view is used instead.
                isRefreshing = false
                // Clearing the rows, day keys and flag first lets the empty-flag request rebuild
                // the list from page one.
                resetState()
                viewModel.loadProgramList(
                    clientTimeZone,
                    "",
                    10,
                )
            }
        }
    }

    private fun observeViewModel() {
        // The Boolean from this stream only shows or hides the list loading view.
        viewModel.notificationEnabledLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) programListLoading.visible() else programListLoading.gone()
        }

        // A state kept from an earlier view is delivered again; its rows come back with the page
        // one reload.
        val keptState = viewModel.programPageStateLiveData.value
        viewModel.programPageStateLiveData.observe(viewLifecycleOwner) { state ->
            when {
                // Comparison is by identity, so only the exact kept object is skipped; an equal
                // but new state is drawn.
                state === keptState && state is ProgramListState.MyProgramListDataExist -> Unit
                state is ProgramListState.MyProgramListDataExist -> {
                    val data = state.getProgramListResult().data
                    // A missing flag becomes empty, which removes the footer and stops paging.
                    flag = data?.flag ?: ""
                    populate(programList = data?.programList, showPlaceHolder = flag.isNotEmpty())
                }
                // The loading state shows the no-content message in the error view, and any other
                // state shows the unavailable message.
                state is ProgramListState.ProgramListLoading -> {
                    showError(getString(StringIds.no_list_content))
                }
                else -> showError(getString(StringIds.temporary_unavailable))
            }
        }

        viewModel.programEventsLiveData.observe(viewLifecycleOwner) { event ->
            when (event.selection) {
                is EventSelection.ClearSelection -> showToast(getString(StringIds.notification_add))
                is EventSelection.EventSelected -> {
                    showToast(getString(StringIds.notification_error))
                    // After this error the row for that event is rebound with notifications shown
                    // off.
                    updateNotificationIcon(false, event.selection.getEventId())
                }
                else -> showToast(getString(StringIds.notification_error))
            }
        }

        viewModel.eventEventsLiveData.observe(viewLifecycleOwner) { event ->
            when (event.selection) {
                is EventSelection.NoSelection -> showToast(getString(StringIds.notification_remove))
                is EventSelection.EventSelected -> {
                    showToast(getString(StringIds.notification_error))
                    // After this error the row for that event is rebound with notifications shown
                    // on.
                    updateNotificationIcon(true, event.selection.getEventId())
                }
                else -> showToast(getString(StringIds.notification_error))
            }
        }

        viewModel.notificationStateLiveData.observe(viewLifecycleOwner) { status ->
            when (status) {
                is Result.Success -> {
                    // The toggle shows on only when both the stored value and the system setting
                    // allow notifications.
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                        setToggleChecked(status.data.isTrue)
                    } else {
                        setToggleChecked(false)
                    }
                }
                is Result.Failure -> setToggleChecked(false)
                is Result.Loading -> Unit
            }
        }
    }

    private fun resetState() {
        programAdapter.clear()
        loadedDates.clear()
        groupAdapter.clear()
        flag = ""
        pageItemCount = 0
        itemCount = 0
        // Left false so that only reaching the footer can schedule the next page.
        canLoadMore = false
    }

    private fun setToggleChecked(checked: Boolean) {
        updatingToggle = true
        toggleView.isChecked = checked
        updatingToggle = false
    }

    private fun showError(emptyMsg: String) = with(binding) {
        titleBar.gone()
        recyclerView.gone()
        listErrorView.root.visible()
        listErrorView.emptyText.text = emptyMsg
    }

    private fun updateNotificationIcon(
        notificationEnable: Boolean,
        eventId: String
    ) {
        val data = Bundle()
        data.putBoolean("result", notificationEnable)
        data.putString("id", eventId)
        // Every row is rebound with a payload holding the result under "result" and the event id
        // under "id".
        programAdapter.notifyItemRangeChanged(0, programAdapter.itemCount, data)
    }

    private fun populate(programList: List<Program>?, showPlaceHolder: Boolean) {
        binding.listErrorView.root.gone()
        binding.recyclerView.visible()
        titleBar.visible()
        // The shared Section is removed from the adapter here and added back at the end with the
        // new rows appended.
        programAdapter.clear()
        // The footer is dropped before new rows are added, so it stays after the last row once it
        // is set again.
        groupAdapter.removeFooter()
        // Days come from the device's default time zone. Example: page one has two programs on day
        // A and one on day B, and page two has one on day B. Page two then adds no header and its
        // row goes after the B row.
        programList?.groupBy { dateFormat.format(Date(it.startTime)) }?.forEach { (date, programs) ->
            val expandableItems = mutableListOf<ExpandableGroup>()
            // A date header is added only once across loaded pages
            if (!loadedDates.contains(date)) {
                groupAdapter += DateItem(date)
                loadedDates.add(date)
            }
            programs.forEach { program ->
                val item = ExpandableProgramItem(program, false, eventListener)
                val expandableProgramItem = item.run {
                    ExpandableGroup(this, false).apply {
                        add(ProgramItem(program, false))
                    }
                }
                expandableItems.add(expandableProgramItem)
            }
            groupAdapter.addAll(expandableItems)
        }
        if (showPlaceHolder) {
            // The footer is the load-more placeholder that the scroll listener finds by its tag.
            groupAdapter.setFooter(PlaceholderItem())
        }
        programAdapter.add(groupAdapter)
    }

    /**
     * Adding to or removing from favorites maps to subscribe and unsubscribe calls with the
     * program id. The notification callback does nothing.
     */
    private val eventListener = object : ExpandableProgramItem.ItemActionListener {
        override fun onAddToNotification(view: View) {}
        override fun onFavoriteAdded(id: String, position: Int) {
            viewModel.subscribeProgram(id)
        }
        override fun onFavoriteRemoved(id: String, position: Int) {
            viewModel.unsubscribeEvent(id)
        }
    }

    override fun onMessage(message: String) {}

    override fun onPermissionDenied() {
        // Also fires the toggle listener, which repeats the disable call.
        toggleView.isChecked = false
        viewModel.updateNotificationEnable(false)
    }

    override fun onPermissionGranted() = viewModel.updateNotificationEnable(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset runs before the first load, so rows kept from an earlier view are cleared and page
        // one is fetched again.
        resetState()
        bindView()
        observeViewModel()
        viewModel.loadProgramList(clientTimeZone, "", 10)
        // The answer arrives on notificationStateLiveData and sets the toggle without triggering
        // its listener.
        viewModel.checkNotificationEnable()
    }

    override fun onDestroy() {
        resetState()
        super.onDestroy()
    }
}

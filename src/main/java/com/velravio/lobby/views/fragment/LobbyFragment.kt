/*
 * Shows a two-column, paged grid of games for one lobby category, with swipe-to-refresh, error and
 * empty-category states, and favourite toggling. newInstance sets the tab layout, launch bundle,
 * category and file names on a fresh instance, and onViewCreated reads them to configure the view
 * model and build the adapter. The first qualifying onResume starts observing paged data. Each
 * submitted page list then re-attaches a single observer on the lobby load state, and
 * renderLobbyState turns that state into list, empty or error views. On the first success with a
 * launch bundle, it also launches a matching game once. Favourite clicks call the view model and
 * observe its result, then flip the matching row in the adapter.
 */
package com.velravio.lobby.views.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.GameLauncher
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.NotifySourceImpl
import com.velravio.commons.views.BaseFragment
import com.velravio.lobby.remote.models.AddFavouriteRequest
import com.velravio.lobby.remote.models.AddFavouriteResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.viewmodels.LobbyViewModel
import com.velravio.lobby.views.FavouriteClickListener
import com.velravio.lobby.views.activity.LobbyActivity
import com.velravio.lobby.views.adapter.LobbyAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentLobbyAllBinding
import com.velravio.sglibrary.databinding.SgLobbyItemsBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * Lobby Fragment
 * manage the lobby list usage
 */


class LobbyFragment : BaseFragment<LobbyViewModel, SgFragmentLobbyAllBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    FavouriteClickListener {
    /**
     * The id of the tab at index 1 is handed to the adapter, with 0 used when this is null or has
     * no such tab.
     */
    private var tabLayout: TabLayout? = null
    /**
     * When set, the lobby loads without a game limit and the first successful load is searched for
     * a game to launch; it is then cleared in both the match and no-match branches.
     */
    private var launchBundle: Bundle? = null
    private val gameLauncher = GameLauncher()
    /**
     * Kept at delete time because the delete success handler matches rows against it rather than
     * reading the response body.
     */
    private var selectedGameId: String = ""
    var categoryName: String? = ""
    private var adapter: LobbyAdapter? = null
    /**
     * The adapter is only built when this is non-null; otherwise the adapter stays null and
     * nothing is submitted to the grid.
     */
    private var fileNames: List<String>? = null
    var categoryId: String? = null
    /**
     * False until the first qualifying onResume starts observing; later qualifying resumes reload
     * the data source instead.
     */
    private var loaded = false
    /**
     * Last reported scroll percentage, written by ScrollPercentageListener so an unchanged value
     * is not sent again.
     */
    var scrollPercentage = 0F
    var disposables: CompositeDisposable = CompositeDisposable()
    override fun getViewBinding() = SgFragmentLobbyAllBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.swipeContainer?.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.swipe_color
            )
        )
        // A non-empty categoryId must parse as an Int, because toInt throws otherwise; null or
        // empty sends null, and renderLobbyState later uses the same test to pick its empty-state
        // text.
        if (!categoryId.isNullOrEmpty()) {
            viewModel?.setCategoryId(categoryId?.toInt())
        } else {
            viewModel?.setCategoryId(null)
        }
        // With a pending launch bundle the limit is null, because that bundle is matched against
        // the loaded list; without one the limit is 20.
        if (launchBundle != null) {
            viewModel?.setLobbyGameLimit(null)
        } else {
            viewModel?.setLobbyGameLimit(20)
        }

        // Both swipe containers pass true so the spinner stays hidden while the swipe indicator is
        // already showing; the retry button passes false to show it.
        binding?.swipeContainer?.setOnRefreshListener {
            reloadLobby(true)
        }
        binding?.swipeContainerError?.setOnRefreshListener {
            reloadLobby(true)
        }
        binding?.includeLayout?.retryButton?.setOnClickListener {
            reloadLobby(false)
        }

        // A null categoryName stays null, while an empty one becomes "All"; if the activity is
        // gone the adapter is left null.
        adapter = fileNames?.let { names ->
            activity?.let { it1 ->
                LobbyAdapter(
                    it1,
                    tabLayout?.getTabAt(1)?.id ?: 0,
                    this,
                    categoryName?.ifEmpty { "All" },
                    names
                )
            }
        }

        binding?.lobbyList?.layoutManager = GridLayoutManager(
            requireContext(),
            2
        )
        binding?.lobbyList?.adapter = adapter
        // The listener keeps this fragment to read categoryName and to read and write
        // scrollPercentage.
        val scrollListener = ScrollPercentageListener(this)
        binding?.lobbyList?.addOnScrollListener(scrollListener)
        // Held in disposables so onDestroyView can drop it; stream errors only print a stack trace
        // through onError.
        disposables.add(
            NotifySourceImpl.getInstance().observable
                .map { it.notifyVal } // Transform ObservableNotify to Boolean
                .subscribe(this::setLoadingVisible, this::onError)
        )
    }
    fun setLoadingVisible(it: Boolean) {

    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && isAdded) {
        }
    }
    private fun observeLobbyPagedData() {
        viewModel?.lobbyPagedData?.observe(
            viewLifecycleOwner,
            this::submitPagedList
        )
    }
    /**
     * Re-hooking the load-state observer on every page list keeps the rendered state tied to the
     * latest submission.
     */
    private fun submitPagedList(pagedList: PagedList<GameDetails>?) {
        adapter?.submitList(pagedList)
        observeLobbyData()
    }
    private fun observeLobbyData() {
        if (!isAdded) {
            return
        }
        // Existing observers are removed first so repeated page submissions leave exactly one
        // renderLobbyState observer instead of stacking them.
        viewModel?.observeLobbyLiveData()?.removeObservers(viewLifecycleOwner)
        viewModel?.observeLobbyLiveData()?.observe(
            viewLifecycleOwner,
            this::renderLobbyState
        )
    }

    /**
     * SUCCESS shows the list, launches a pending game or shows an empty state; FAILED shows a
     * retryable error; any other status changes nothing.
     */
    private fun renderLobbyState(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                // Null data is treated as an empty list, so it falls into the empty-state check
                // below.
                val responseData = (state.data as List<GameDetails>?) ?: mutableListOf()
                stopRefreshing()
                val data = launchBundle
                if (data != null) {
                    // If a match is found, the game is launched, the bundle cleared and the
                    // activity asked to check its last category page, and the method returns
                    // before any empty-state checks run.
                    val specificGame = gameLauncher.findMatchingGameDetails(data, responseData)
                    if (specificGame != null) {
                        gameLauncher.launchGame(
                            specificGame,
                            requireContext(),
                            launchBundle,
                            0,
                            ""
                        )
                        launchBundle = null
                        stopRefreshing()
                        (activity as LobbyActivity?)?.checkLastCategoryPage()
                        return
                    } else {
                        (activity as LobbyActivity?)?.checkLastCategoryPage()
                    }
                    launchBundle = null
                }
                // The empty state needs both the response and the adapter's current list to be
                // empty; for example, an empty response while the adapter still holds 12 rows
                // keeps the grid visible.
                val listSize = adapter?.mDiffer?.currentList?.size ?: 0
                if (responseData.isEmpty() && listSize <= 0) {
                    try {
                        // With no category filter, an empty result is shown as an error with the
                        // error image and no retry button.
                        if (categoryId.isNullOrEmpty()) {
                            showErrorState(
                                CMSUpdate.findValue(
                                    getString(R.string.unknown_error_title_uh_cms),
                                    getString(R.string.other_error_title),
                                    null
                                ),
                                getString(R.string.no_game_error)
                            )
                            binding?.includeLayout?.emptyImage?.visibility = View.GONE
                            binding?.includeLayout?.errorImage?.visibility = View.VISIBLE
                            binding?.includeLayout?.retryButton?.visibility = View.GONE
                        } else {
                            // With a category, an empty result reads as an empty category: bold
                            // text at full alpha, the empty image, and no title or retry button.
                            showErrorState(
                                getString(R.string.empty_txt),
                                CMSUpdate.findValue(
                                    getString(R.string.games_coming_soon_message_cms),
                                    getString(R.string.empty_category_txt),
                                    null
                                )
                            )
                            binding?.includeLayout?.errorTxt?.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.empty_category_error_txt
                                )
                            )
                            binding?.includeLayout?.errorTxt?.setTypeface(Typeface.DEFAULT_BOLD)
                            // getDimension already returns pixels, so the size is applied with
                            // COMPLEX_UNIT_PX to avoid scaling it a second time.
                            context?.resources?.let {
                                binding?.includeLayout?.errorTxt?.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    it.getDimension(R.dimen._14ssp)
                                )
                            }
                            binding?.includeLayout?.errorTxt?.setAlpha(1f)
                            binding?.includeLayout?.emptyImage?.visibility = View.VISIBLE
                            binding?.includeLayout?.errorImage?.visibility = View.GONE
                            binding?.includeLayout?.errorTitle?.visibility = View.GONE
                            binding?.includeLayout?.retryButton?.visibility = View.GONE
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    // A non-empty result hides the spinner and swaps the error container back for
                    // the list container.
                    binding?.spinKit?.visibility = View.GONE
                    binding?.swipeContainer?.visibility = View.VISIBLE
                    binding?.swipeContainerError?.visibility = View.GONE
                }
                stopRefreshing()
            }
            Status.FAILED -> {
                try {
                    // Failures reuse the generic error text but, unlike the empty case, show the
                    // retry button and the no-internet view.
                    showErrorState(
                        CMSUpdate.findValue(
                            getString(R.string.unknown_error_title_uh_cms),
                            getString(R.string.other_error_title),
                            null
                        ),
                        CMSUpdate.findValue(
                            getString(R.string.unknown_error_description_cms),
                            getString(R.string.other_error),
                            null
                        )
                    )
                    binding?.includeLayout?.emptyImage?.visibility = View.GONE
                    binding?.includeLayout?.errorImage?.visibility = View.VISIBLE
                    binding?.includeLayout?.retryButton?.visibility = View.VISIBLE
                    binding?.includeLayout?.noInternetId?.visibility = View.VISIBLE
                    stopRefreshing()
                } catch (e: Exception) {
                }
            }
            else -> {}
        }
    }

    /**
     * Action 1 adds a favourite and any other value deletes one; each click registers a result
     * observer after sending the request.
     */
    override fun favouriteClick(gameId: String, action: Int, lobbyAdapterBinding: SgLobbyItemsBinding) {
        when (action) {
            1 -> {
                viewModel?.addFavourite(AddFavouriteRequest(gameId))
                observeAddFavourite()
            }

            else -> {
                selectedGameId = gameId
                viewModel?.deleteFavourite(AddFavouriteRequest(gameId))
                observeDeleteFavourite()
            }
        }
    }

    /**
     * The observer stays attached until a matching success or a 403 failure removes it.
     */
    private fun observeAddFavourite() {
        viewModel?.observeAddFavouriteLiveData()?.observe(
            viewLifecycleOwner,
            this::handleAddFavouriteState
        )
    }

    private fun handleAddFavouriteState(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                // The adapter's current list is walked, and the row whose id equals the gameId in
                // the AddFavouriteResponse is marked as a favourite.
                val responseData = adapter?.mDiffer?.currentList ?: mutableListOf()
                var index = 0
                for (model in responseData) {
                    // Clearing the response data afterwards means LiveData's replay of this value
                    // to a later observer carries no gameId, so no row is marked again.
                    if (model.id.toString() == ((state.data as HTTPResponse<*>?)?.data as AddFavouriteResponse?)?.gameId && index < responseData.size) {
                        adapter?.changeFavState(index, true)
                        (viewModel?.observeAddFavouriteLiveData()?.value?.data as HTTPResponse<*>?)?.data =
                            null
                        viewModel?.observeAddFavouriteLiveData()?.removeObservers(viewLifecycleOwner)
                    }
                    index++
                }
            }

            Status.FAILED -> {
                // On 403 the activity's walletApiCall runs and the observer is dropped; other
                // failures leave it attached.
                val isTokenExpired = state.error?.code == 403
                if (isTokenExpired) {
                    (activity as LobbyActivity?)?.walletApiCall()
                    viewModel?.observeAddFavouriteLiveData()?.removeObservers(viewLifecycleOwner)
                }
            }
            else -> {}
        }
    }

    private fun observeDeleteFavourite() {
        viewModel?.observeDeleteFavouriteLiveData()?.observe(
            viewLifecycleOwner,
            this::handleDeleteFavouriteState
        )
    }

    /**
     * Matches rows against selectedGameId from the click, unmarks that row, and clears the
     * response data for the same replay reason as the add path.
     */
    private fun handleDeleteFavouriteState(state: LoadingState<*>) {
        when (state.status) {
            Status.SUCCESS -> {
                val responseData = adapter?.mDiffer?.currentList ?: mutableListOf()
                var index = 0
                for (model in responseData) {
                    if (model.id.toString() == selectedGameId) {
                        adapter?.changeFavState(index, false)
                        (viewModel?.observeDeleteFavouriteLiveData()?.value?.data as HTTPResponse<*>?)?.data = null
                        viewModel?.observeDeleteFavouriteLiveData()?.removeObservers(viewLifecycleOwner)
                    }

                    index++
                }
            }

            Status.FAILED -> {
                val isTokenExpired = state.error?.code == 403
                if (isTokenExpired) {
                    (activity as LobbyActivity?)?.walletApiCall()
                    viewModel?.observeDeleteFavouriteLiveData()?.removeObservers(viewLifecycleOwner)
                }
            }
            else -> {}
        }
    }

    override fun moveItem(gameId: String, position: Int) {}

    override fun afterDelete(position: Int) {}

    override fun setFavAfter(position: Int) {}

    /**
     * Reads Settings.Secure.ANDROID_ID through the activity's content resolver; requireActivity
     * throws if the fragment is not attached.
     */
    override fun getDeviceId(): String {
        return Settings.Secure.getString(
            requireActivity().contentResolver, Settings.Secure.ANDROID_ID
        )
    }

    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Both containers are stopped because either one may be the visible one when a result arrives.
     */
    private fun stopRefreshing() {
        binding?.swipeContainer?.setRefreshing(false)
        binding?.swipeContainerError?.setRefreshing(false)
    }

    /**
     * Replaces the list and its container with the error container, fills in the title and
     * message, and passes the retry button to CMSUpdate.updateTextView.
     */
    private fun showErrorState(title: String, errMsg: String) {
        binding?.spinKit?.visibility = View.GONE
        binding?.lobbyList?.visibility = View.GONE
        binding?.swipeContainer?.visibility = View.GONE
        binding?.swipeContainerError?.visibility = View.VISIBLE
        binding?.includeLayout?.errorTitle?.text = title
        binding?.includeLayout?.errorTxt?.text = errMsg
        arrayListOf(binding?.includeLayout?.retryButton).let {
            CMSUpdate.updateTextView(it, null)
        }
    }

    /**
     * Removes the observers tied to the view lifecycle and clears, rather than disposes, the
     * composite, so a recreated view can add to it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewModel?.observeLobbyLiveData()?.removeObservers(viewLifecycleOwner)
        viewModel?.lobbyPagedData?.removeObservers(viewLifecycleOwner)
        disposables.clear()
    }

    /**
     * Removes observers registered with the fragment itself as owner.
     */
    override fun onPause() {
        super.onPause()
        viewModel?.observeLobbyLiveData()?.removeObservers(this)
        viewModel?.lobbyPagedData?.removeObservers(this)
    }

    /**
     * The work runs only when the fragment is not detached and the activity reports
     * isActivityResumed() as false; a null activity skips it.
     */
    override fun onResume() {
        super.onResume()

        if (!isDetached) {
            if ((activity as LobbyActivity?)?.isActivityResumed() == false) {
                if (loaded) {
                    // On later resumes the grid is emptied and the data source invalidated, so
                    // paging reloads and emits a fresh list to the existing observer.
                    adapter?.mDiffer?.submitList(null)
                    viewModel?.invalidateLobbyDataSource(this)
                } else {
                    loaded = true
                    observeLobbyPagedData()
                }
            }
        }
    }

    /**
     * Does not fetch directly: it shows the list, shows the spinner only for the retry button,
     * hides the no-internet view and calls the activity's walletApiCall.
     */
    private fun reloadLobby(isRefresh: Boolean) {
        binding?.lobbyList?.visibility = View.VISIBLE
        if (!isRefresh)  binding?.spinKit?.visibility = View.VISIBLE
        (activity as LobbyActivity?)?.walletApiCall()
        binding?.includeLayout?.noInternetId?.visibility = View.GONE
    }

    companion object {
        /**
         * The fields are set directly on the new instance before it is attached, and onViewCreated
         * reads them.
         */
        fun newInstance(
            tabLayout: TabLayout,
            bundle: Bundle?,
            categoryId: String?,
            categoryName: String?,
            fileName: List<String>
        ) = LobbyFragment().apply {
            this.tabLayout = tabLayout
            this.launchBundle = bundle
            this.categoryId = categoryId
            this.categoryName = categoryName
            this.fileNames = fileName
        }
    }
}

package com.velravio.evenodd.views.fragments

import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.DraveNorViewModel
import com.velravio.commons.viewmodels.PromotionalGiftViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.utils.EvenOddErrorHandler
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.viewmodels.PlaceBetViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment, EvenOddAnimListener, AccountEventListener, SoundResume {

    private lateinit var errorDialog: ErrorDialog
    private var draveNor: DraveNor? = null

    private val draveNorViewModel: DraveNorViewModel by viewModels()

    private val promotionalGiftViewModel: PromotionalGiftViewModel by viewModels()

    private val placeBetViewModel: PlaceBetViewModel by viewModels()

    private var isGameRunning: Boolean = false
    private var skipAnimation: Boolean = false
    private var isResultShown: Boolean = false
    private var betSelection = ""
    private var resultText = ""
    private var chatRoomId = ""
    private var lastMessage = ""
    private var preferences: SharedPreferences? = null
    private var currency: String? = null
    private var balance: Double? = null
    private var placeBetResponse: PlaceBetResponse? = null
    private var betAmount = 0.0
    private var addMoneyThreshold = 0.0

    override fun getViewBinding(): EvenoddGameFragmentBinding {
        return EvenoddGameFragmentBinding.inflate(layoutInflater)
    }

    /**
     * RUNNING and any other status leave the screen unchanged.
     */
    private fun onPlaceBetState(state: LoadingState<HTTPResponse<PlaceBetResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                // A successful bet drops the applied gift detail so the next round starts without
                // it.
                viewModel?.giftAppliedDetail?.value = null
                placeBetResponse = state.data?.data
                if (skipAnimation) {
                    showResultDirectly()
                } else {
                    playResultAnimation()
                }
            }
            Status.FAILED -> {
                promotionalGiftViewModel.getPromotionalGifts()
                // On failure the gift list is fetched again and the applied gift is cleared before
                // the error dialog opens.
                viewModel?.setGiftAppliedDetail(null)
                // The controls are reset only while a context exists; the dialog additionally
                // needs an attached activity.
                context?.let { ctx ->
                    activity?.let {
                        EvenOddErrorHandler.showErrorDialog(
                            it, soundViewModel, "Even-Odd", state.error,
                            { exitGame() },
                            {},
                            { placeBetViewModel.placeBet(PlaceBetRequest(currency, betAmount, betSelection, null, null)) },
                            -1,
                            color = ContextCompat.getColor(ctx, R.color.try_again_color)
                        )
                    }
                    // Reverts the screen to the betting layout: result hidden, back button and end
                    // drawer usable, bet controls shown, error text hidden but keeping its space.
                    binding?.eoRoundResult?.visibility = View.GONE
                    binding?.gameHeader?.setBackImageVisible(View.VISIBLE)
                    binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END)
                    binding?.betAmountbox?.visibility = View.VISIBLE
                    binding?.chipSlider?.visibility = View.VISIBLE
                    binding?.betchipContainer?.visibility = View.VISIBLE
                    binding?.evenoddlay?.visibility = View.VISIBLE
                    binding?.evenoddnew?.visibility = View.GONE
                    binding?.errorText?.visibility = View.INVISIBLE
                    resetGameControls()
                }
            }
            else -> {}
        }
    }

    private fun onCmsFilesState(state: LoadingState<List<Any>>) {
        if (state.status == Status.SUCCESS) {
            // Files are stored before the text, image and value lookups below, which read them.
            CMSUpdate.setFiles(state.data)
            binding?.hamburgerMenu?.binding?.gameTitle?.text = getString(R.string.evenodd_name)
            val textViews = arrayListOf(
                binding?.gameHeader?.textView,
                binding?.even,
                binding?.odd,
                binding?.payEven,
                binding?.payOdd,
                binding?.rebetBtn,
                binding?.newRoundBtn,
                binding?.betAmountbox?.betText,
                binding?.errorText,
                binding?.hamburgerMenu?.binding?.addMoneyButton
            )
            CMSUpdate.updateTextView(textViews, null)
            context?.let { ctx ->
                CMSUpdate.updateImageView(
                    arrayListOf(binding?.looseText),
                    arrayListOf(context?.getDrawable(R.drawable.loose)),
                    ctx
                )
            }
            // The label is looked up by the view's tag, with its current text passed alongside,
            // and is shown with a "+ " prefix.
            binding?.addMoney?.text = "+ " + CMSUpdate.findValue(
                binding?.addMoney?.tag.toString(),
                binding?.addMoney?.text.toString()
            )
            // Game availability is checked only after the CMS files load successfully.
            viewModel?.gameAvailableStatus()
        }
    }

    private fun onDraveNorState(state: LoadingState<HTTPResponse<List<Any>>>) {
        when (state.status) {
            Status.SUCCESS -> {
                state.data?.let { response ->
                    draveNor?.setLoading(false)
                    // Show the empty state only when nothing has been loaded at all
                    if ((response.data?.size ?: 0) <= 0 && (response.total ?: 0) <= 0
                        && draveNor?.recyclerView?.childCount == 0
                    ) {
                        draveNor?.setNoRecords(true)
                    }
                    // Paging values come from the current paging state; with none yet, offset and
                    // limit fall back to 0 and the fetch type to VIEW_MORE.
                    draveNor?.addMoreItemsEven(
                        response.data,
                        response.total,
                        draveNorViewModel.observePagingData().value?.offset ?: 0,
                        draveNorViewModel.observePagingData().value?.limit ?: 0,
                        draveNorViewModel.observePagingData().value?.type ?: PagingFetchType.VIEW_MORE
                    )
                }
            }
            Status.RUNNING -> {
                draveNor?.setLoading(true)
            }
            Status.FAILED -> {
                // errorDialog is lateinit, so it must be assigned before any bet-history failure
                // arrives, or reading isShowing throws; while it is showing, further failures
                // raise no second dialog.
                if (!errorDialog.isShowing) {
                    context?.let { ctx ->
                        EvenOddErrorHandler.showErrorDialog(
                            requireActivity(), soundViewModel, "Even-Odd", state.error,
                            { exitGame() },
                            { fetchDraveNor() },
                            color = ContextCompat.getColor(ctx, R.color.try_again_color)
                        )
                    }
                }
            }
            else -> {}
        }
    }

    fun observeChatRoom() {
        // Bound to viewLifecycleOwner, so this may only be called while the view exists, and the
        // observer stops when the view is destroyed.
        viewModel?.observeChatRoom()?.observe(viewLifecycleOwner) { state ->
            onChatRoomState(state)
        }
    }

    fun loadSoundPreference(isMainScreen: Boolean) {
        val soundManager = soundViewModel.mSoundManager
        // Sound stays off when preferences are missing or the key was never saved.
        soundManager.setOn(preferences?.getBoolean("EVEN_ODD_SOUND", false) ?: false)
        soundViewModel.setSoundManager(soundManager)
    }
}

package com.velravio.fruithunt.views

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.GiftItem
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.fruithunt.utils.objects.KNIFE
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.fruithunt.network.GameAnalytics
import com.velravio.fruithunt.utils.ViewPercentHelper
import com.velravio.fruithunt.utils.getScreenHeight
import com.velravio.fruithunt.utils.getScreenWidth
import com.velravio.fruithunt.viewmodels.FruitHuntViewModel
import com.velravio.fruithunt.viewmodels.GameChatExitViewModel
import com.velravio.fruithunt.views.chips.adapter.FHuntBetChipColors
import com.velravio.fruithunt.views.chips.adapter.FHuntBetChipsAdapter
import com.velravio.fruithunt.views.fbg.dialog.FHuntFbgDialog
import com.velravio.lorritec.remote.models.WalletInfo
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FruitHuntFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Fruit Hunt screen's frame: its views, the game's view model, the player check, the wallet,
 * the stake and the free-bet gift box, the side menu and leaving the game. [FruitHuntFragment]
 * plays the knife and the fruits on it.
 */
abstract class FruitHuntBase : Fragment(), GameMainActivity.GameFragment {

    var mBinding: FruitHuntFragmentBinding? = null
    val fhViewModel: FruitHuntViewModel by viewModels()
    val soundViewModel: SoundViewModel by activityViewModels()
    private val chatExitViewModel: GameChatExitViewModel by viewModels()
    val fit = ViewPercentHelper()
    var bAnalyticsHelper: GameAnalytics? = null
    var gameDetails: GameDetails? = null
    var preferences: SharedPreferences? = null

    /** The stake of the next throw, and the game's default stake once its details are loaded. */
    private var stake = 0.0
    val currentBetAmount: Double get() = stake
    var mDefaultAmount = 0.0
    private var direction = 0
    val knifeDirection: Int get() = direction

    var onboardingItemHeight0 = 0
    var onboardingItemHeight1 = 0
    var onboardingItemHeight2 = 0
    var onboardingItemWidth = 0
    private var onboardingVisible = false

    private var userValid = false
    private var shouldResume = true
    private var fireEnabled = false
    private var fbgToastShown = false
    var giftItems: List<GiftItem>? = null
    var chipsEnabled = true
    private var chipsAdapter: FHuntBetChipsAdapter? = null
    var mFbgDialog: FHuntFbgDialog? = null
    var chatRoomAvailable = false
    var chatRoomId = ""
    var botUserId = ""
    var chatActivityOpened = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        preferences = PreferenceManager.getDefaultSharedPreferences(inflater.context)
        val binding = FruitHuntFragmentBinding.inflate(inflater, container, false)
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val metrics = resources.displayMetrics
        fit.setup(getScreenWidth().takeIf { it > 0 } ?: metrics.widthPixels, getScreenHeight().takeIf { it > 0 } ?: metrics.heightPixels)
        initUiClickActions()
        startFruitHunt()
    }

    override fun onDestroyView() {
        mBinding = null
        super.onDestroyView()
    }

    /** Runs the block on the main thread, at once when already there. */
    fun doOnUI(block: () -> Unit) {
        activity?.runOnUiThread(block)
    }

    /** Runs the block after the current step, on the main thread (the views and lifecycle it uses live there). */
    fun doInBackground(block: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) { block() }
    }

    /** The player check, the wallet and the game's details as they arrive. */
    open fun observeApiResponses() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fhViewModel.userValidateResponse.collect { state ->
                when (state?.status) {
                    Status.SUCCESS -> {
                        setUserValid(true)
                        onUserValid()
                    }
                    Status.FAILED -> {
                        mBinding?.fhcResults?.tvConnecting?.visibility = View.GONE
                        showErrorResult(activity, state.error ?: ResultWrapper.GenericError(-11, null))
                    }
                    else -> {}
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fhViewModel.walletInfoResponse.collect { WalletInfoCollector(this@FruitHuntBase).collect(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            chatExitViewModel.chatRoom.collect { ChatSetupCollector(this@FruitHuntBase).collect(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fhViewModel.gameDetailsResponse.collect { state ->
                val details = state?.data?.data
                if (state?.status == Status.SUCCESS && details != null) {
                    mDefaultAmount = details.defaultAmount
                    if (stake == 0.0) stake = details.defaultAmount
                    showStake()
                }
            }
        }
    }

    /** Loads the game's details and the wallet, and checks the player; a valid player connects. */
    fun startFruitHunt() {
        if (fhViewModel.needsGameDataRefresh) fhViewModel.getGameDetails()
        fhViewModel.walletInfo()
        fhViewModel.userValidate()
        chatExitViewModel.getChatRoom(GAME_NAME)
        lifecycleScope.launch { PromotionalGiftsCollector(this@FruitHuntBase).collect(this) }
    }

    fun setUserValid(valid: Boolean) { userValid = valid }

    fun setShouldResume(resume: Boolean) { shouldResume = resume }

    fun setFire(enable: Boolean) { fireEnabled = enable }

    fun setKnifeDirection(knifeDirection: Int) { direction = knifeDirection }

    /** The wallet read: its balance shows in the header. */
    fun onWalletInfoReceived(state: LoadingState<HTTPResponse<WalletInfo>>) {
        if (state.status != Status.SUCCESS) return
        showWallet()
        // A knife held for too little money (the wallet had not come when it was readied, or money was added since)
        // is ready again once the balance covers the stake.
        if (fhViewModel.uiKnifeMode.value == KNIFE.LOW_BALANCE && (fhViewModel.userWalletBalance ?: 0.0) >= currentBetAmount) {
            fhViewModel.uiOnKnifeMoved(0)
        }
    }

    private fun showWallet() {
        val balance = fhViewModel.userWalletBalance ?: return
        mBinding?.walletTextView?.visibility = View.VISIBLE
        mBinding?.walletTextView?.text = String.format(VelraVioManager.locale, "%.2f", balance)
    }

    private fun showStake() {
        mBinding?.tvStake?.text = String.format(VelraVioManager.locale, "%.2f", currentBetAmount)
    }

    /** A throw's earning (credited less debited) shows in the wallet at once. */
    fun setEarning(amount: Double) {
        fhViewModel.userWalletBalance = (fhViewModel.userWalletBalance ?: 0.0) + amount
        showWallet()
    }

    fun setCurrentBetAmount(amount: Double) {
        stake = amount
        showStake()
    }

    fun resetChipToDefault() = setCurrentBetAmount(mDefaultAmount)

    /** The stake chips of the game's details, in a row; a chip picked becomes the stake. */
    fun setupBetChipSlider() {
        mBinding?.rvChips?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fhViewModel.gameDetailsResponse.collect { state ->
                BetChipSliderStateCollector(this@FruitHuntBase).collect(state)
            }
        }
    }

    /** The chips of the game's details in the row. */
    fun setBetContainer(details: DetailResponse) {
        val colors = FHuntBetChipColors()
        val chips = ArrayList(details.betChipList.map { colors.getChipFor(it) })
        val adapter = FHuntBetChipsAdapter(currentBetAmount, chips, details.minAmount, details.maxAmount, DraveNorChipCallbacks(this@FruitHuntBase))
        chipsAdapter = adapter
        mBinding?.rvChips?.adapter = adapter
        showBet()
    }

    /** A loaded answer runs [onSuccess]; a failed one shows its error. */
    fun handle(status: Status, error: ResultWrapper.GenericError?, onSuccess: () -> Unit) {
        when (status) {
            Status.SUCCESS -> onSuccess()
            Status.FAILED -> showErrorResult(activity, error ?: ResultWrapper.GenericError(-11, null))
            else -> {}
        }
    }

    /** The stake picked shows, its chip marked. */
    fun showBet() {
        showStake()
        val adapter = chipsAdapter ?: return
        adapter.updateSelectedAmount(currentBetAmount)
        for (i in 0 until adapter.itemCount) adapter.toggleSelectedBackground(i, true, null)
    }

    /** A chip above most of the balance is asked about before it is taken. */
    fun createLoyaltyUpgradeDialog() {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.fh_stake_high_message)
            .setPositiveButton(R.string.fh_stake_keep) { _, _ -> showBet() }
            .setNegativeButton(R.string.fh_stake_change) { _, _ -> resetChipToDefault(); showBet() }
            .show()
    }

    fun isMusicOn(preferences: SharedPreferences?): Boolean = preferences?.getBoolean(MUSIC, true) ?: true

    /** The free-bet gift box shows while the player holds gifts for this game; a tap lists them. */
    fun setupFbgDialog() {
        mBinding?.fhcBetFbg?.bgGiftBox?.setOnClickListener {
            if (giftItems.isNullOrEmpty() || mFbgDialog != null) return@setOnClickListener
            val dialog = FHuntFbgDialog()
            dialog.setCallback(FbgDialogCallbacks(this))
            mFbgDialog = dialog
            dialog.show(childFragmentManager, "FHuntFbgDialog")
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fhViewModel.promotionalGifts.collect { state ->
                if (state?.status == Status.SUCCESS) {
                    giftItems = state.data?.data?.entityList
                    if (giftItems.isNullOrEmpty()) hideFbg() else enableFbg(false)
                }
            }
        }
    }

    /** The connecting text stays until the game is on. */
    fun updateProgressMeter(connected: Boolean) {
        mBinding?.fhcResults?.tvConnecting?.visibility = if (connected) View.GONE else View.VISIBLE
    }

    fun showSlider() {
        mBinding?.tvStake?.visibility = View.VISIBLE
        mBinding?.rvChips?.visibility = View.VISIBLE
    }

    fun hideSlider() {
        mBinding?.tvStake?.visibility = View.GONE
        mBinding?.rvChips?.visibility = View.GONE
    }

    fun enableSlider() {
        chipsEnabled = true
        mBinding?.rvChips?.alpha = 1f
    }

    /** A throw or too little money keeps the stake from being changed. */
    fun disableSlider(lowBalance: Boolean) {
        chipsEnabled = false
        mBinding?.rvChips?.alpha = if (lowBalance) 0.3f else 0.5f
    }

    fun enableFbg(animate: Boolean) {
        mBinding?.fhcBetFbg?.root?.visibility = if (giftItems.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding?.fhcBetFbg?.root?.alpha = 1f
        mBinding?.fhcBetFbg?.root?.isEnabled = true
    }

    fun disableFbg() {
        mBinding?.fhcBetFbg?.root?.alpha = 0.5f
        mBinding?.fhcBetFbg?.root?.isEnabled = false
    }

    fun hideFbg() { mBinding?.fhcBetFbg?.root?.visibility = View.GONE }

    fun resetFbgToastState() { fbgToastShown = false }

    fun dismissFbgDialog() {
        mFbgDialog?.dismissAllowingStateLoss()
        mFbgDialog = null
        mBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /** The chosen gift pays the next throw: its balance becomes the stake and the knife goes on the gift. */
    fun showOpenedGiftBox(giftItem: GiftItem) {
        fhViewModel.giftId = giftItem.giftId
        setCurrentBetAmount(giftItem.curBal)
        fhViewModel.uiOnKnifeMoved(4)
    }

    /** The free-bet gift waits while the menu's onboarding pictures are shown. */
    fun pauseFBGForOnboarding(context: Context): Boolean = onboardingVisible

    fun onBoardingImageVisibility(
        context: Context?, visible: Boolean, menuOpened: Boolean,
        height0: Int, height1: Int, height2: Int, width: Int
    ) {
        onboardingVisible = visible && menuOpened
    }

    fun showChatIcon() { mBinding?.fhcToolbar?.ivChat?.visibility = View.VISIBLE }

    fun hideChatIcon() { mBinding?.fhcToolbar?.ivChat?.visibility = View.GONE }

    fun isChatActivityOpened(): Boolean = chatActivityOpened

    fun closeSideMenu() { mBinding?.drawerLayout?.closeDrawer(GravityCompat.END) }

    /** Shows the failure's message, or the game's words for its code. */
    fun showErrorResult(activity: FragmentActivity?, error: ResultWrapper.GenericError?) {
        activity ?: return
        val message = error?.error?.message ?: when (error?.code) {
            -11 -> getString(R.string.fh_error_no_network)
            -2, -3 -> getString(R.string.fh_error_already_connected)
            8002 -> getString(R.string.fh_error_blocked)
            else -> getString(R.string.fh_error_generic)
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** Asks before leaving the game. */
    fun exitGameDialog() {
        val dialog = SGConfirmDialogFragment.newInstance(
            soundViewModel, getString(R.string.fh_game_name), "exit_game", null,
            getString(R.string.fh_exit_message), "", getString(R.string.fh_exit_yes), getString(R.string.fh_exit_no),
            { ok -> if (ok) activity?.finish() else activity?.supportFragmentManager?.popBackStack() }, {}
        )
        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.flContent, dialog)?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    fun openAddMoneyScreen() {
        VelraVioManager.getInstance().gotoElneTia(app.analytics2.TrackingEvent.Deposit, null)
    }

    override fun onActivityResume() {
        if (shouldResume && !userValid) startFruitHunt()
    }

    override fun onActivityPause() {}

    /** Back from adding money: the wallet is read again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fhViewModel.walletInfo()
    }

    open fun onFixedCoEfficientChanged(newValue: Boolean) {}
    open fun onUserValid() {}
    abstract fun initUiClickActions()
    abstract fun resetKnifeMode()
    abstract fun clearUserConnection()
    abstract fun hideButtons()
    abstract fun initiateGame()

    companion object {
        /** The game's name on the lobby's endpoints (its chat room). */
        const val GAME_NAME = "fruit-hunt"

        /** The game's music setting in the preferences. */
        const val MUSIC = "FRUIT_HUNT_MUSIC"
    }
}

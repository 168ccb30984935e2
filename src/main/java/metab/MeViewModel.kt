/*
 * Feeds the second Me tab from repositories, flows and one private preferences file, and turns
 * their results into LiveData for the screen. The balance comes from one filtered flow, while the
 * other loads post or set their own state when the screen calls them. The preferences keep the
 * theme, whether the dark-mode guide is pending and the last loyalty tier the user opened. Some
 * calls depend on each other: onLoyaltyClicked stores the tier read by the last loadUserData,
 * onAssetsShown closes only an Updated session set by onStart, and onResume replaces the count
 * collection started by the call before it.
 */
package metab

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.usecase.SystemCountUseCase
import app.util3.MarkerType
import banner.KycBannerState
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.convertBaseResponseAsResults
import com.dorrimex.android.common.util.filterSuccess
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.loyalty.LoyaltyManager
import com.elnetia.android.service.AssetsInfo
import com.elnetia.model.KYCReminderState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.SessionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import luckywheel.LuckyWheelUseCase
import patron.GooglePlayRepository
import payment.PaymentApi
import theme.ThemeConfig

/**
 * The second Me tab's data: balance, KYC reminder and banner, Lucky Wheel tickets, unread count,
 * loyalty standing, the theme choice with its guide, and the signed-in session.
 */
class MeViewModel(
    application: Application,
    private val pocketRepo: PaymentApi,
    private val patronRepository: GooglePlayRepository,
    private val luckyWheelUseCase: LuckyWheelUseCase,
    private val systemCountUseCase: SystemCountUseCase,
    private val loyaltyManager: LoyaltyManager,
) : ViewModel() {
    /**
     * Holds the theme, the guide flag and the last seen loyalty tier, so they outlive this view
     * model; it must stay declared above the properties that read it while they initialize.
     */
    private val prefs = application.getSharedPreferences("me_tab", Context.MODE_PRIVATE)

    /** Only successful loads reach the screen. */
    val assets: LiveData<AssetsInfo> = pocketRepo.getAssetsInfo(MarkerType.DefaultMarker).filterSuccess().asLiveData()

    /**
     * Starts at Loading, so the screen shows loading until loadKycReminder posts its first result.
     */
    private val kycReminderState = MutableLiveData<KYCReminderState>(KYCReminderState.Loading)
    val kycReminder: LiveData<KYCReminderState> = kycReminderState
    /**
     * Stays Hidden until a successful reminder says otherwise; a failed or loading result leaves
     * the banner as it was.
     */
    private val kycBannerState = MutableLiveData<KycBannerState>(KycBannerState.Hidden)
    val kycBanner: LiveData<KycBannerState> = kycBannerState

    /** The Lucky Wheel tickets left, and whether an activity takes them. */
    private val unreadBadgeState = MutableLiveData<Pair<Int, Boolean>>()
    val unreadBadge: LiveData<Pair<Int, Boolean>> = unreadBadgeState
    /**
     * Has no value until the collection started in onResume posts a count; resetAccountState sets
     * it to 0.
     */
    private val notificationCountState = MutableLiveData<Int>()
    val notificationCount: LiveData<Int> = notificationCountState

    /**
     * False until loadUserData finds a status whose enabled flag is true.
     */
    private val loyaltyVisibleState = MutableLiveData(false)
    val loyaltyVisible: LiveData<Boolean> = loyaltyVisibleState
    private val loyaltyPointsState = MutableLiveData<Long>()
    val loyaltyPoints: LiveData<Long> = loyaltyPointsState
    private val loyaltyBadgeState = MutableLiveData<Boolean>()
    val loyaltyBadge: LiveData<Boolean> = loyaltyBadgeState
    /**
     * The tier read by the last loadUserData; it stays 0 until one finishes, so a click before
     * then stores 0 as the seen tier.
     */
    private var loyaltyTier = 0

    /**
     * Starts from the stored choice. Properties initialize in declaration order, so prefs above is
     * already set when storedTheme runs.
     */
    private val themeConfigState = MutableLiveData(storedTheme())
    val themeConfig: LiveData<ThemeConfig> = themeConfigState
    /**
     * Has no starting value and only setThemeConfig sets it, so observers hear of a theme only
     * when the user picks one, never of the stored one at start.
     */
    private val appliedThemeState = MutableLiveData<ThemeConfig>()
    val appliedTheme: LiveData<ThemeConfig> = appliedThemeState

    /** Pending until the guide has been opened once; only then does the guide row go. */
    private val guideHintState = MutableLiveData(prefs.getBoolean(KEY_GUIDE_HINT, true))
    val guideHint: LiveData<Boolean> = guideHintState
    /**
     * Starts unset; the init block below makes it true when the stored hint is still pending.
     */
    private val darkModeGuideVisibleState = MutableLiveData<Boolean>()
    val darkModeGuideVisible: LiveData<Boolean> = darkModeGuideVisibleState

    private val sessionStateLive = MutableLiveData<SessionState>(SessionState.None)
    val sessionState: LiveData<SessionState> = sessionStateLive
    private var sessionUserId: String? = null

    /**
     * Runs after the property initializers above it, so guideHintState already holds the stored
     * flag.
     */
    init {
        if (guideHintState.value == true) darkModeGuideVisibleState.value = true
    }

    /**
     * A missing key fails on !! and an unknown name fails in valueOf; runCatching turns both into
     * following the system theme.
     */
    private fun storedTheme(): ThemeConfig =
        runCatching { ThemeConfig.valueOf(prefs.getString(KEY_THEME, null)!!) }.getOrDefault(ThemeConfig.THEME_CONFIG_FOLLOW_SYSTEM)

    /**
     * Writes the preference with apply(), which saves in the background, then gives the same value
     * to both theme states.
     */
    fun setThemeConfig(theme: ThemeConfig) {
        prefs.edit().putString(KEY_THEME, theme.name).apply()
        themeConfigState.value = theme
        appliedThemeState.value = theme
    }

    /**
     * Saving false means the next view model starts with the guide hidden.
     */
    fun setGuideHint(pending: Boolean) {
        prefs.edit().putBoolean(KEY_GUIDE_HINT, pending).apply()
        guideHintState.value = pending
        darkModeGuideVisibleState.value = pending
    }

    /** Refreshes the cached balance; the screen gets it through [assets]. Nothing to load without an account. */
    fun loadAssets(accountHelper: AccountHelper) {
        if (accountHelper.account != null) {
            // The flow is collected in viewModelScope and its values are dropped here; the screen
            // reads the balance only through assets.
            pocketRepo.getAssetsInfo(MarkerType.EmptyMarker).launchIn(viewModelScope)
        }
    }

    fun onAssetsShown() {
        // A shown balance closes a session that was waiting for it.
        if (sessionStateLive.value == SessionState.Updated) sessionStateLive.value = SessionState.Active
    }

    /**
     * Each call starts a new collection, so calling it twice leaves two collections posting to the
     * same states.
     */
    fun loadKycReminder() {
        patronRepository.getKYCReminder().convertBaseResponseAsResults().onEach { result ->
            val state = when (result) {
                is Result.Success -> KYCReminderState.Success(result.data)
                is Result.Failure -> KYCReminderState.Failure
                Result.Loading -> KYCReminderState.Loading
            }
            kycReminderState.postValue(state)
            // Only a success decides the banner. For example, userLevel 0 with showWarning true
            // and image "a" posts Visible("a"), while userLevel 1 posts Hidden.
            if (result is Result.Success) {
                // The banner stands while the account is unverified and asked to verify.
                val image = FirebaseRemoteConfig.getInstance().getString("kyc_banner_image")
                kycBannerState.postValue(
                    if (result.data.userLevel == 0 && result.data.showWarning && image.isNotEmpty()) KycBannerState.Visible(image)
                    else KycBannerState.Hidden
                )
            }
        }.launchIn(viewModelScope)
    }

    /** The ticket count and the loyalty standing of the signed-in user. */
    fun loadUserData() {
        // Only successes are posted, so a failure keeps the last ticket count on screen.
        luckyWheelUseCase.getTicketInfo(0).onEach { result ->
            if (result is Result.Success) unreadBadgeState.postValue(Pair(result.data.ticketNum, result.data.hasAvailableActivity))
        }.launchIn(viewModelScope)
        // viewModelScope runs on the main thread, so setValue can be used here. A null status
        // hides loyalty and keeps the old points and badge.
        viewModelScope.launch {
            val status = loyaltyManager.status()
            loyaltyVisibleState.value = status?.enabled == true
            if (status != null) {
                loyaltyTier = status.tier
                loyaltyPointsState.value = status.points
                // Example: tier 3 with seen tier 2 shows the badge; once onLoyaltyClicked stores
                // 3, the next load hides it.
                loyaltyBadgeState.value = status.tier > prefs.getInt(KEY_LOYALTY_TIER_SEEN, 0)
            }
        }
    }

    fun onLoyaltyClicked() {
        // Stores the tier from the last loadUserData, not a freshly read one.
        prefs.edit().putInt(KEY_LOYALTY_TIER_SEEN, loyaltyTier).apply()
        loyaltyBadgeState.value = false
    }

    private var countJob: Job? = null

    /**
     * Cancelling first keeps repeated resumes from stacking collectors on the same count; null
     * counts are skipped.
     */
    fun onResume() {
        countJob?.cancel()
        countJob = systemCountUseCase.observeCount().onEach { count ->
            if (count != null) notificationCountState.postValue(count)
        }.launchIn(viewModelScope)
    }

    /** A first sign-in makes the session active; another user signing in updates it; a log-out ends it. */
    fun onStart() {
        val userId = AccountHelper.getInstance().account?.name
        // Example trace: no user then "a" gives Active; "a" then "b" gives Updated; "b" then
        // signed out gives None; the same user again, or signed out twice, changes nothing.
        when {
            userId == null -> if (sessionUserId != null) sessionStateLive.value = SessionState.None
            sessionUserId == null -> sessionStateLive.value = SessionState.Active
            userId != sessionUserId -> sessionStateLive.value = SessionState.Updated
        }
        // Always stored, so the next onStart compares against this user.
        sessionUserId = userId
    }

    /**
     * Reloads the balance and the tickets and loyalty for the account the helper holds now.
     */
    fun refreshSession() {
        loadAssets(AccountHelper.getInstance())
        loadUserData()
    }

    /** Without an account nothing of the last one stays: banner, tickets, unread count and loyalty go. */
    fun resetAccountState() {
        // Does nothing while an account is signed in. The KYC reminder, loyalty points and loyalty
        // badge keep their values.
        if (AccountHelper.getInstance().account != null) return
        kycBannerState.value = KycBannerState.Hidden
        unreadBadgeState.value = Pair(0, false)
        notificationCountState.value = 0
        loyaltyVisibleState.value = false
    }

    /**
     * Keys of the me_tab preferences file.
     */
    private companion object {
        const val KEY_THEME = "theme_config"
        const val KEY_GUIDE_HINT = "dark_mode_guide_hint"
        const val KEY_LOYALTY_TIER_SEEN = "loyalty_tier_seen"
    }
}

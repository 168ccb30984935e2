package com.velravio.spin2win.view

import account.AccountChangeListener
import account.AccountEvent
import account.AccountInfo
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.constants.LanguageConstant
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.token.TokenRefreshStatus
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.OnBoardingPreferenceUtils
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.commons.views.OnboardingFragmentMain
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.util.Spin2WinErrorHandler
import com.velravio.spin2win.view.adapters.SgSpin2WinDraveNorAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, AccountChangeListener, LaunchRateAlgo.ReturnDeviceIdentifier {
    private var binding: FragmentSpin2WinBinding? = null
    private val spin2WinViewModel: Spin2WinViewModel by viewModels()
    private var gameDetails: GameDetails? = null
    private var isOnboardingShown = false
    private var count = 0
    private var draveNor: DraveNor? = null
    private var preferences: SharedPreferences? = null
    private val cmsViewModel: CMSViewModel by viewModels()
    private val soundViewModel: SoundViewModel by viewModels()
    private var resumeMusic = false
    private var language = ""
    private val gameKey: String = ""
    private val cmsTags = ArrayList<String>()
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var chatVisible: Boolean = false
    private var skipForegroundEvent = false

    companion object {
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            return Spin2WinFragment().also {
                it.gameDetails = gameDetails
            }
        }
    }


    fun onBoardingImageVisibility() {
        context?.let {
            val prefList = OnBoardingPreferenceUtils.getPrefList(it, "spin-to-win")
            // After the loop, i is the index of the first unviewed page and is used as the
            // starting page for onboarding.
            var i = 0
            var status = false
            if (prefList.isNotEmpty()) {
                // find the first onboarding page that has not been viewed yet
                for (value in prefList) {
                    // A page whose isView is null counts as not yet viewed.
                    status = value.isView ?: false
                    if (!status) {
                        break
                    }
                    i++
                }
            }
            // status is true only when every page has been viewed. An empty list leaves it false,
            // so onboarding starts at page 0.
            if (status) {
                isOnboardingShown = false
                CoroutineScope(Dispatchers.Main).launch {
                    spin2WinViewModel.getPromotionalGifts()
                    delay(100)
                }
            } else {
                isOnboardingShown = true
                var isChatViewVisible = false
                gameDetails?.let { gameDetail ->
                    if (!isRemoving) {
                        binding?.gameHeader?.getBinding()?.let {
                            // The header chat state is passed on so onboarding matches what the
                            // header shows.
                            if (it.chat.visibility == View.VISIBLE) {
                                isChatViewVisible = true
                            }
                        }
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.onboarding_images, OnboardingFragmentMain.newInstance("spin-to-win", i, gameDetail, CMSUpdate.files, this, isChatVisible = isChatViewVisible) {
                                    onOnboardingPage(it)
                                }
                            )
                            .commit()
                    }
                }
                binding?.onboardingImages?.visibility = View.VISIBLE
            }
        }
    }

    fun progressMeterSetup(){
        context?.let {
            binding?.progressMeterComponent?.visibility = View.VISIBLE
            // This uses integer division with one more step than the array has entries. For
            // example, 3 entries give 92/4 = 23. The +1 keeps the divisor non-zero when the array
            // is missing or empty, which gives 92.
            binding?.progressMeterComponent?.setProgressForApi(92/((it.resources?.getStringArray(R.array.spin2win_array)?.size?:0) + 1))
            binding?.progressMeterComponent?.setCurrentProgress(0)
            binding?.progressMeterComponent?.liveData?.observe(viewLifecycleOwner) { value ->
                onProgressBarVisibility(it, value)
            }
        }
    }

    fun resetWheelShadow() {
        binding?.wheelLayoutShadow?.layoutParams?.height = 0
        binding?.wheelLayoutShadow?.layoutParams?.width = 0
        binding?.wheelLayoutShadow?.radius = 0f
        binding?.wheelLayoutShadow?.requestLayout()
    }

    /**
     * Function to setup bet history dialog
     */
    fun showDraveNor() {
        context?.let { context ->
            activity?.let { activity ->
                draveNor = DraveNor(activity, "Spin2Win")
                    .setDraveNorFetchRequest { maxId, sinceId ->
                        draveNorViewModel.getDraveNorList(maxId, sinceId, PagingFetchType.VIEW_MORE)
                    }.setDraveNorArchiveFetchRequest { maxId, sinceId ->
                        draveNorViewModel.getDraveNorList(maxId, sinceId, PagingFetchType.ARCHIVE_MORE)
                    }
                        .fullDialog()
                        .setAdapter(
                            null,
                            SgSpin2WinDraveNorAdapter(soundViewModel, activity),
                            R.drawable.spin2win_bet_history_bg
                        )
                        .callService()
                draveNor?.setOnDismissListener { di ->
                    onDraveNorDismissed(di)
                }
            }
        }
    }

    override fun onAccountChanged(account: AccountInfo?) {
        // Callbacks raised by a token refresh are ignored, so a refresh does not reload content.
        if (TokenRefreshStatus.isFromRefreshToken()) {
         return
        }

        // Only an account with a non-empty id triggers the reload. A null account or an empty id
        // does nothing.
        if (account?.getId()?.isNotEmpty() == true) {
            context?.let { context ->
                deleteAllFiles()
                // This is the same step formula as in progressMeterSetup, so keep the two in step.
                binding?.progressMeterComponent?.setProgressForApi(92 / ((context.resources?.getStringArray(R.array.spin2win_array)?.size?:0)+1))
                binding?.progressMeterComponent?.progressInitilization()
                binding?.progressMeterComponent?.updateProgressBar(0)
                binding?.progressMeterComponent?.visibility = View.VISIBLE
                this@Spin2WinFragment.context?.let {
                    var lang = VelraVioManager.getInstance().languageCode
                    val currentVersionCode: Long = VelraVioManager.getInstance().versionCode
                    val minVersionCode: Long = gameDetails?.metaInfo?.minimumCMSVersionSupported ?: 0
                    // Below the game's minimum supported CMS version, the language falls back to
                    // "en". Without metaInfo the minimum is 0, so there is no fallback.
                    if (currentVersionCode < minVersionCode) {
                        lang = "en"
                    }
                    // If the language is not listed for this game, language keeps its previous
                    // value, which starts as "".
                    if (LanguageConstant.gameLanguageConstant["spin-to-win"]?.contains(lang) == true) {
                        language = VelraVioManager.getInstance().languageCode
                    }
                    gameDetails?.name?.let { gameName ->
                        spin2WinViewModel.getExitGameList(gameName)
                    }
                    binding?.progressMeterComponent?.callCMSAPI(cmsViewModel, cmsTags, gameKey, language)
                }
            }
        }
    }

    override fun onAccountEvent(event: AccountEvent) {
        // Token-refresh events are skipped here too, so a refresh never opens the error dialog.
        if (TokenRefreshStatus.isFromRefreshToken()) {
            return
        }
        activity?.let { activity ->
            if (activity.isFinishing.not() && !activity.isDestroyed) {
                context?.let { context ->
                    LoginDialog(context, "Spin2Win")
                        .setError(
                            getString(R.string.game_not_available),
                            getString(R.string.label_dialog_exit),
                            {
                                onExitClicked(false,"error_alert", "Exit")
                            },
                            {
                                //do nothing
                            },
                            ContextCompat.getColor(context, R.color.try_again_color)
                        )
                        .fullDialog()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spin2_win, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        Spin2WinErrorHandler.clearErrorDialog()
        viewModelStore.clear()
        // Unregistering here stops account callbacks from reaching this fragment after it is
        // destroyed.
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        super.onDestroy()
    }

    fun onDoneClicked() {
        // Hiding onboarding here is followed by the same gift fetch that runs when all pages were
        // already viewed.
        isOnboardingShown = false
        binding?.onboardingImages?.visibility = View.GONE
        spin2WinViewModel.getPromotionalGifts()
        clearBets()
    }

    override fun onResume() {
        super.onResume()
        // skipForegroundEvent suppresses the GameForeground analytics event for this resume.
        if(skipForegroundEvent.not()) {
            Analytics.sendEvents("GameForeground", gameDetails?.name)
        }
        if (resumeMusic){
            // Music resumes only when the progress meter is GONE.
            if (binding?.progressMeterComponent?.visibility == View.GONE){
                val playCasinoMusic = preferences?.getBoolean("spin2win_music", true)
                // A missing preference or null preferences still plays. Only an explicit false
                // stops it.
                if (playCasinoMusic != false) {
                    context?.let {
                        binding?.progressMeterComponent?.playSound(soundViewModel,playCasinoMusic,it.getString(R.string.bg_music))
                    }
                }
            }
        }

    }
}

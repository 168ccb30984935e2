/*
 * Hosts one mini game per launch. onCreate reads the GameDetails extra and takes the slug after
 * "velravio/" in its launch URL. It then requests that game's CMS pages, builds its sound pool,
 * and puts either the game fragment or its onboarding screens into main_game_container.
 * OnDoneClicked later swaps the onboarding screens for the game. The lifecycle callbacks match the
 * same slug again to start or stop background music through SoundViewModel and the shared
 * soundManager, set or clear keep-screen-on, and forward resume, pause and results to
 * currentFragment. soundManager must be built in onCreate before onStart or onResume hand it on,
 * and soundActive tells onStop whether sound must be stopped.
 */
package com.velravio.commons.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.NetworkMonitoringUtil
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.utils.SoundPlayUtils
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.evenodd.views.fragments.EvenOddFragment
import com.velravio.fruithunt.views.FruitHuntFragment
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.views.fragments.RedBlackFragment
import com.velravio.rush.view.RushFragment
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgMainGameActivityBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import com.velravio.spindabottle.views.SpinFragment
import com.velravio.spinmatch.views.SpinMatchFragment
import com.velravio.spin2win.view.Spin2WinFragment
import com.velravio.lorritec.components.SHConfirmDialogFragment
import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.views.LorriTecFragment

/**
 * OnDoneClicked implements OnboardingFragmentMain.OnDoneClickListener; it is where the game
 * fragment replaces the onboarding screens in main_game_container.
 */
class GameMainActivity : BaseActivity<SgMainGameActivityBinding>(), OnboardingFragmentMain.OnDoneClickListener {
    /**
     * The game fragment that gets forwarded pause, resume and activity-result calls. It stays null
     * while onboarding screens fill the container. It is assigned either when onCreate opens a
     * game directly or when OnDoneClicked opens it after onboarding.
     */
    private var currentFragment: GameFragment? = null
    /**
     * Default shared preferences, set first in onCreate. Each game's sound and music switches are
     * read from here with a default of true, so a key that was never written counts as on.
     */
    private var preferences: SharedPreferences? = null
    private lateinit var gameDetails: GameDetails
    /**
     * Assigned only by initSoundPool and initRushSoundPool. onResume, onStart, playMusic and
     * playOrStopRushMusic hand it to soundViewModel, so for sporty-hero, spin-da-bottle, red-black
     * and rush it must be built in onCreate before those run.
     */
    private lateinit var soundManager: SGSoundPool
    private lateinit var soundViewModel: SoundViewModel
    /**
     * Set when sounds may be playing: a pool was built, music was started, or Even Odd opened.
     * onStop stops sound only while it is true and then clears it, so a second onStop with no new
     * start in between stops nothing.
     */
    private var soundActive: Boolean = false
    /**
     * Drives Even Odd's music. onStop calls its stopBackgroundMusic on every stop, whichever game
     * is open.
     */
    var soundPlayUtils: SoundPlayUtils? = null
    private var cmsViewModel: CMSViewModel? = null
    /**
     * Registered in onCreate and released in onDestroy. It is null when its setup threw, and again
     * after onDestroy.
     */
    var mNetworkMonitoringUtil: NetworkMonitoringUtil?=null
    /**
     * Read inside onStart's Rush music callback together with the rush_music switch. Setting it to
     * false through shouldPlayBgMusic keeps the Rush background music from starting on the next
     * onStart.
     */
    var shouldPlayRushBgMusic = true
    /**
     * Shows the game's exit dialog when the back stack is empty, otherwise handles the open
     * confirm or exit dialog or falls back to the default back behaviour.
     */
    override fun onBackPressed() {
        // main_game_container holds the game or its onboarding screens; flContent is looked up
        // separately for confirm and exit dialogs.
        val mainGameFragment =
            supportFragmentManager.findFragmentById(R.id.main_game_container)
        val fragmentCurrent =
            supportFragmentManager.findFragmentById(R.id.flContent)
        // Each game fragment gets its own exit dialog only when the back stack is empty. With
        // entries on the stack, the check falls through to the dialog branches or to the default
        // handling, which pops the top entry.
        val itemCount = supportFragmentManager.backStackEntryCount

        // Branches are tested in order and the first match wins, so a game fragment with an empty
        // back stack takes precedence over whatever sits in flContent. Spin Match and the
        // onboarding screens match no game branch.
        when {
            mainGameFragment is RedBlackFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            mainGameFragment is SpinFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            mainGameFragment is EvenOddFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            mainGameFragment is RushFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            mainGameFragment is Spin2WinFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            mainGameFragment is LorriTecFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            mainGameFragment is FruitHuntFragment && itemCount == 0 ->
                mainGameFragment.exitGameDialog()
            // A confirm dialog in flContent closes the activity only when it is the exit dialog.
            // Any other confirm dialog is left to the default back handling.
            fragmentCurrent is SGConfirmDialogFragment -> {
                if (fragmentCurrent.isExitDialog()) {
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
            fragmentCurrent is SHConfirmDialogFragment -> {
                if (fragmentCurrent.isExitDialog) {
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
            // An ExitDialogFragment in flContent finishes the activity on back with no further
            // check.
            fragmentCurrent is ExitDialogFragment -> finish()
            else -> super.onBackPressed()
        }
        // Runs after whichever branch was taken, including those that called finish(), so every
        // back press logs "back_in_game" with the game name.
        val bundle = Bundle()
        bundle.putString(
            "game_name",
            gameDetails.name
        )
        // "logged-in" when the manager holds a user, otherwise "non logged-in".
        bundle.putString(
            "user_state",
            if (VelraVioManager.getInstance()
                .user != null
            ) "logged-in" else "non logged-in"
        )
        Analytics.sendEvent("back_in_game", bundle)

    }

    /**
     * Inflates the view binding of this activity.
     */
    override fun getViewBinding() = SgMainGameActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        VelraVioManager.setApplicationContext(this)
        // Both view models come from this activity's ViewModelProvider, so they are scoped to this
        // activity's ViewModelStore.
        soundViewModel = ViewModelProvider(this).get(SoundViewModel::class.java)
        cmsViewModel = ViewModelProvider(this).get(CMSViewModel::class.java)
        // The launching intent must carry a GameDetails parcel under "gameDetail". Without it,
        // casting null to the non-null type throws and onCreate fails, and every other method here
        // reads gameDetails.
        gameDetails = intent.getParcelableExtra<Parcelable>("gameDetail") as GameDetails
        val mainGameFragment =
        supportFragmentManager.findFragmentById(R.id.main_game_container)
        // Takes soundViewModel, gameDetails and preferences, so it must come after the lines that
        // set all three.
        soundPlayUtils = SoundPlayUtils(soundViewModel, gameDetails, preferences)
        // Errors while creating or registering the network watcher are printed and ignored, so the
        // game opens without it.
        try {
            mNetworkMonitoringUtil = NetworkMonitoringUtil(this)
            mNetworkMonitoringUtil?.checkNetworkState()
            mNetworkMonitoringUtil?.registerNetworkCallbackEvents()
        }catch (e :Exception)
        {
            e.printStackTrace()
        }
        val mIntentReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                when(mainGameFragment){
                    is LorriTecFragment -> {
                        soundViewModel.setSoundManagerWithCallBack(
                            soundManager
                        ) {
                            val musicEnabled = preferences?.getBoolean(Constant.SPORTY_HERO_MUSIC, true)
                            if (musicEnabled == null || musicEnabled == true) {
                                soundViewModel.play(getString(R.string.bg_music))
                            }
                        }
                    }
                    is SpinFragment -> {
                        soundViewModel.setSoundManagerWithCallBack(
                            soundManager
                        ) {
                            val musicEnabled = preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_MUSIC, true)
                            if (musicEnabled == null || musicEnabled == true) {
                                soundViewModel.play(getString(R.string.bg_music))
                            }
                        }
                    }
                    is RedBlackFragment -> {
                        soundViewModel.setSoundManagerWithCallBack(
                            soundManager
                        ) {
                            val musicEnabled = preferences?.getBoolean(RedBlackConstant.MUSIC, true)
                            if (musicEnabled == null || musicEnabled == true) {
                                soundViewModel.play(getString(R.string.bg_music))
                            }
                        }
                    }
                    is EvenOddFragment->{
                        soundPlayUtils?.initiateWithMusic(context)
                    }
                }
            }
        }
        // When the manager holds no country, the activity logs "game_background" with the game
        // name and calls finish().
        if (VelraVioManager.getInstance().country == null) {
            val bundle = Bundle()
            bundle.putString("game_name", gameDetails.name)
            Analytics.sendEvent("game_background", bundle)
            finish()
        }
        try {
            val excludedUrlPrefix = "velravio/"
            val parts = gameDetails.launchUrl?.split(excludedUrlPrefix) ?: listOf()
            // Stored before parts[1] is read, so the minimum CMS version is set even when that
            // read throws.
            CMSUpdate.minimumCMSVersionSupported =
                gameDetails.metaInfo?.minimumCMSVersionSupported
            // parts[1] is the text after "velravio/". For a launchUrl ending in
            // "velravio/rush", the split gives two parts and parts[1] is "rush". It must equal
            // one of the cases exactly; anything else matches no branch, and no fragment is added.
            // A null launchUrl, or one without the prefix, makes parts[1] throw. The empty catch
            // below swallows that, leaving the container empty.
            when(parts[1]) {
                "red-black" ->{
                    // CMSUpdate.gameName names this game's own CMS page. The list requests that
                    // page together with the shared ones: dialog messages, chat, menu, exit dialog
                    // and common texts.
                    CMSUpdate.gameName = "sg_red_black"
                    cmsViewModel?.getCMSPages(
                        this,
                        arrayListOf(
                            "sg_red_black",
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_dravenor",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common"
                        )
                    )
                    // The onboarding pages saved for this slug, each with an isView flag that
                    // marks whether it was seen.
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this,parts[1])
                    var showOnboarding = false
                    var i: Int
                    // The loop walks the pages while isView is true. At the first unseen page it
                    // stops with showOnboarding false and i on that page. If every page was seen,
                    // it ends with showOnboarding true and i back at 0. For example, flags [true,
                    // false, true] stop at i = 1, so onboarding opens at page 1, while [true,
                    // true] opens the game. An empty list leaves showOnboarding false and i = 0,
                    // so onboarding starts at page 0.
                    if (!onboardingList.isEmpty()) {
                        val n: Int = onboardingList.size
                        i = 0
                        while (true) {
                            // isView == true treats a null flag as not seen.
                            showOnboarding = onboardingList[i].isView == true
                            if (showOnboarding == false) break
                            if (++i == n) { // all the onboarding screens are loaded so the start with 0th index
                                i = 0
                                break
                            } else {
                                continue
                            }
                        }
                    } else {
                        i = 0
                    }
                    // The Red Black pool is built before either fragment is added, so soundManager
                    // exists whether onboarding or the game is shown. onResume's red-black branch
                    // relies on this.
                    initSoundPool(
                        RedBlackConstant.INSTANCE.getBLACK(),
                        getString(R.string.redblack_name),
                        RedBlackConstant.INSTANCE.getSOUND(),
                        RedBlackConstant.INSTANCE.getMUSIC(),
                        SGSoundPool.SoundFileCategory.REDBLACK
                    )

                    // showOnboarding true means every page was already seen, so the game opens
                    // directly and becomes currentFragment. Otherwise onboarding opens at page i
                    // and currentFragment stays null until OnDoneClicked.
                    if (showOnboarding) {
                        currentFragment = RedBlackFragment.newInstance(gameDetails)
                        // commitAllowingStateLoss commits even after the activity's state was
                        // saved. If the activity is then recreated, this change may be lost.
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, currentFragment as RedBlackFragment)
                            .commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                OnboardingFragmentMain.newInstance(parts[1], i, gameDetails)
                            )
                            .commitAllowingStateLoss()
                    }
                }
                "rush" ->{
                    // Same onboarding check as Red Black. The example [true, false] opens
                    // onboarding at page 1.
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this,parts[1])
                    var showOnboarding = false
                    var i: Int
                    if (!onboardingList.isEmpty()) {
                        val n: Int = onboardingList.size
                        i = 0
                        while (true) {
                            showOnboarding = onboardingList[i].isView == true
                            if (showOnboarding == false) break
                            if (++i == n) { // all the onboarding screens are loaded so the start with 0th index
                                i = 0
                                break
                            } else {
                                continue
                            }
                        }
                    } else {
                        i = 0
                    }
                    // Rush takes its CMS page name from a string resource instead of a literal,
                    // and uses the same name in the page list below.
                    CMSUpdate.gameName = getString(R.string.cms_game_name_rush)

                    cmsViewModel?.getCMSPages(
                        this, arrayListOf(
                            getString(R.string.cms_game_name_rush),
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_input_dialog",
                            "sg_dravenor",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common"
                        )
                    )
                    // Rush builds its pool through initRushSoundPool. "Rush/" is cut from each
                    // game sound path, and "rush_sound" and "rush_music" are the switch keys.
                    // onStart reads the same "rush_music" key.
                    initRushSoundPool("Rush/", getString(R.string.rush_name), "rush_sound", "rush_music", SGSoundPool.SoundFileCategory.RUSH)

                    if (showOnboarding ) {
                        currentFragment = RushFragment.newInstance(gameDetails)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, currentFragment as RushFragment)
                            .commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                OnboardingFragmentMain.newInstance(parts[1], i, gameDetails)
                            )
                            .commitAllowingStateLoss()
                    }

                }
                "even-odd" -> {
                    // Even Odd requests the same shared page set as Red Black, with its own page
                    // first.
                    CMSUpdate.gameName = "sg_even_odd"
                    cmsViewModel?.getCMSPages(
                        this,
                        arrayListOf(
                            "sg_even_odd",
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_dravenor",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common"
                        )
                    )
                    // Same onboarding check as Red Black. All pages seen opens the game; otherwise
                    // onboarding opens at the first unseen page, or at page 0 for an empty list.
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this,parts[1])
                    var showOnboarding = false
                    var i: Int
                    if (!onboardingList.isEmpty()) {
                        val n: Int = onboardingList.size
                        i = 0
                        while (true) {
                            showOnboarding = onboardingList[i].isView == true
                            if (showOnboarding == false) break
                            if (++i == n) { // all the onboarding screens are loaded so the start with 0th index
                                i = 0
                                break
                            } else {
                                continue
                            }
                        }
                    } else {
                        i = 0
                    }
                    // Even Odd builds no SGSoundPool; its music runs through soundPlayUtils.
                    // Setting soundActive still lets onStop stop sound for it.
                    soundActive = true

                    if (showOnboarding) {
                        currentFragment = EvenOddFragment.newInstance(gameDetails)
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                currentFragment as EvenOddFragment
                            ).commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction().replace(
                                R.id.main_game_container,
                            OnboardingFragmentMain.newInstance(parts[1], i, gameDetails)
                            ).commitAllowingStateLoss()
                    }
                }
                "sporty-hero" -> {
                    // Sporty Hero also requests the input dialog page, which Red Black and Even
                    // Odd do not.
                    CMSUpdate.gameName = "sg_sporty_hero"
                    cmsViewModel?.getCMSPages(
                        this,
                        arrayListOf(
                            "sg_sporty_hero",
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_input_dialog",
                            "sg_dravenor",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common"
                        )
                    )
                    // Same onboarding check as Red Black. All pages seen opens the game; otherwise
                    // onboarding opens at the first unseen page, or at page 0 for an empty list.
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this,parts[1])
                    var showOnboarding = false
                    var i: Int
                    if (!onboardingList.isEmpty()) {
                        val n: Int = onboardingList.size
                        i = 0
                        while (true) {
                            showOnboarding = onboardingList[i].isView == true
                            if (showOnboarding == false) break
                            if (++i == n) { // all the onboarding screens are loaded so the start with 0th index
                                i = 0
                                break
                            } else {
                                continue
                            }
                        }
                    } else {
                        i = 0
                    }
                    // The music key passed here is the same one that onResume and playMusic read
                    // before playing Sporty Hero's bg_music.
                    initSoundPool(
                        Constant.INSTANCE.getHERO(),
                        getString(R.string.sh_name),
                        Constant.INSTANCE.getSPORTY_HERO_SOUND(),
                        Constant.INSTANCE.getSPORTY_HERO_MUSIC(),
                        SGSoundPool.SoundFileCategory.Hero
                    )

                    //add or replace Fragment based on whether onBoarding was visible last time or not
                    if (showOnboarding ) {
                        currentFragment = LorriTecFragment.newInstance(gameDetails)
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                currentFragment as LorriTecFragment
                            )
                            .commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                OnboardingFragmentMain.newInstance(parts[1], i, gameDetails)
                            )
                            .commitAllowingStateLoss()
                    }
                }
                "fruit-hunt" -> {
                    // Fruit Hunt builds no sound pool here, and onResume has no branch for it.
                    CMSUpdate.gameName = "sg_fruit_hunt"
                    cmsViewModel?.getCMSPages(
                        this,
                        arrayListOf("sg_fruit_hunt", "sg_common_dialog_message", "sg_chat", "sg_fbg_dialog", "sg_ham_menu",
                            "sg_dravenor", "sg_common", "sg_exit_dialog", "sg_game_common")
                    )
                    // As the other games: the game once every how-to-play page was seen, else the first unseen page.
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this, parts[1])
                    // indexOfFirst returns the first page whose flag is not true, or -1 when there
                    // is none. For [true, null], i = 1, so onboarding opens at page 1. For an
                    // empty list, i is -1 and the list is empty, so onboarding opens at maxOf(-1,
                    // 0) = 0.
                    val i = onboardingList.indexOfFirst { it.isView != true }
                    if (onboardingList.isNotEmpty() && i == -1) {
                        currentFragment = FruitHuntFragment.newInstance(gameDetails)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, currentFragment as FruitHuntFragment)
                            .commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, OnboardingFragmentMain.newInstance(parts[1], maxOf(i, 0), gameDetails))
                            .commitAllowingStateLoss()
                    }
                }
                "spin-da-bottle" -> {
                    // Spin Da Bottle requests the same shared page set as Red Black, with its own
                    // page first.
                    CMSUpdate.gameName = "sg_spin_da_bottle"
                    cmsViewModel?.getCMSPages(
                        this,
                        arrayListOf(
                            "sg_spin_da_bottle",
                            "sg_common_dialog_message",
                            "sg_chat",
                            "sg_dravenor",
                            "sg_fbg_dialog",
                            "sg_ham_menu",
                            "sg_common",
                            "sg_exit_dialog",
                            "sg_game_common"
                        )
                    )
                    // Same onboarding check as Red Black. All pages seen opens the game; otherwise
                    // onboarding opens at the first unseen page, or at page 0 for an empty list.
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this,parts[1])
                    var showOnboarding = false
                    var i: Int
                    if (!onboardingList.isEmpty()) {
                        val n: Int = onboardingList.size
                        i = 0
                        while (true) {
                            showOnboarding = onboardingList[i].isView == true
                            if (showOnboarding == false) break
                            if (++i == n) { // all the onboarding screens are loaded so the start with 0th index
                                i = 0
                                break
                            } else {
                                continue
                            }
                        }
                    } else {
                        i = 0
                    }
                    // This pool is what onResume's spin-da-bottle branch hands to soundViewModel.
                    initSoundPool(
                        SpinDaBottleConstant.INSTANCE.getBOTTLE(),
                        getString(R.string.bottle_name),
                        SpinDaBottleConstant.INSTANCE.getSPIN_DA_BOTTLE_SOUND(),
                        SpinDaBottleConstant.INSTANCE.getSPIN_DA_BOTTLE_MUSIC(),
                        SGSoundPool.SoundFileCategory.BOTTLE
                    )

                    //add or replace Fragment based on whether onBoarding was visible last time or not
                    if (showOnboarding ) {
                        currentFragment = SpinFragment.newInstance(gameDetails)
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                currentFragment as SpinFragment
                            )
                            .commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                OnboardingFragmentMain.newInstance(parts[1], i, gameDetails)
                            )
                            .commitAllowingStateLoss()
                    }
                }
                "spin-match" -> {
                    // Spin Match requests fewer shared pages than the other games (no chat or FBG
                    // dialog) and builds no sound pool here.
                    CMSUpdate.gameName = "sg_spin_match"
                    cmsViewModel?.getCMSPages(
                        this,
                        arrayListOf("sg_spin_match", "sg_common_dialog_message", "sg_dravenor", "sg_ham_menu", "sg_common", "sg_exit_dialog", "sg_game_common")
                    )
                    val onboardingList = com.velravio.commons.utils.OnBoardingPreferenceUtils.getPrefList(this,parts[1])
                    // As the other games: the game once every onboarding page was seen, else onboarding at the first unseen one.
                    val unseen = onboardingList.indexOfFirst { it.isView != true }
                    // For example, flags [true, true] give unseen = -1, so the game opens. For
                    // [true, false], unseen = 1, so onboarding opens at page 1.
                    if (onboardingList.isNotEmpty() && unseen < 0) {
                        currentFragment = SpinMatchFragment.newInstance(gameDetails)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, currentFragment as SpinMatchFragment)
                            .commitAllowingStateLoss()
                    } else {
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                OnboardingFragmentMain.newInstance(parts[1], maxOf(unseen, 0), gameDetails)
                            )
                            .commitAllowingStateLoss()
                    }
                }
                // Spin2Win shows its how-to-play pages in its own screen.
                "spin-to-win" -> {
                    // Spin2Win always opens directly. No CMS request or sound pool is made here,
                    // and OnDoneClicked has no branch for it.
                    currentFragment = Spin2WinFragment.newInstance(gameDetails)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.main_game_container, currentFragment as Spin2WinFragment)
                        .commitAllowingStateLoss()
                }
            }
        }catch (e:Exception){}
    }



    /**
     * Releases the network monitoring callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The callbacks are unregistered before the states are reset. Clearing the field makes any
        // later call through the ?. chain do nothing.
        mNetworkMonitoringUtil?.unregisterNetworkCallbackEvents()
        mNetworkMonitoringUtil?.resetAllStates()
        mNetworkMonitoringUtil = null
    }

    /**
     * Clears the keep-screen-on flag and notifies the current game fragment.
     */
    override fun onPause() {
        super.onPause()
        try {
            // Any error from clearing the flag is ignored, so the fragment below is still told
            // about the pause.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {

        }
        // currentFragment is assigned when onCreate opens the game directly or when OnDoneClicked
        // shows it after onboarding. While onboarding is shown it stays null, and this call is skipped.
        currentFragment?.onActivityPause()
    }

    /**
     * The whole body, including super.onResume, sits in one try, so an exception at any step
     * silently skips the steps after it. The branches are tested in order and only the first
     * matching slug runs.
     */
    override fun onResume() {
        try {
            super.onResume()
            val parts = gameDetails.launchUrl?.split("velravio/") ?: listOf()
            // contains compares whole list elements, so this matches only when the text after
            // "velravio/" is exactly the slug, the same rule as in onCreate. Rush is not
            // handled here; its music starts in onStart.
            if (parts?.contains("sporty-hero") == true) {
                soundActive = true
                // The callback plays bg_music unless the player turned Sporty Hero music off.
                soundViewModel.setSoundManagerWithCallBack(
                    soundManager
                ) {
                    // getBoolean with a default of true returns true for a missing key, so
                    // musicEnabled is null only when preferences is null. Both null and true play.
                    val musicEnabled = preferences?.getBoolean(Constant.INSTANCE.getSPORTY_HERO_MUSIC(), true)
                    if (musicEnabled == null || musicEnabled == true) {
                        soundViewModel.play(getString(R.string.bg_music))
                    }
                }
                // Keeps the screen on while the game is in the foreground; onPause clears the flag
                // again.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                currentFragment?.onActivityResume()

            } else if (parts?.contains("spin-da-bottle") == true) {
                // Same steps as the Sporty Hero branch, but reading Spin Da Bottle's music switch.
                soundActive = true
                soundViewModel.setSoundManagerWithCallBack(
                    soundManager
                ) {
                    val musicEnabled = preferences?.getBoolean(SpinDaBottleConstant.INSTANCE.getSPIN_DA_BOTTLE_MUSIC(), true)
                    if (musicEnabled == null || musicEnabled == true) {
                        soundViewModel.play(getString(R.string.bg_music))
                    }
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                currentFragment?.onActivityResume()

            } else if (parts?.contains("red-black") == true) {
                // Same steps as the Sporty Hero branch, but reading Red Black's music switch.
                soundActive = true
                soundViewModel.setSoundManagerWithCallBack(
                    soundManager
                ) {
                    val musicEnabled = preferences?.getBoolean(RedBlackConstant.INSTANCE.getMUSIC(), true)
                    if (musicEnabled == null || musicEnabled == true) {
                        soundViewModel.play(getString(R.string.bg_music))
                    }
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                currentFragment?.onActivityResume()
            } else if (parts?.contains("even-odd") == true) {
                soundActive = true
                // Even Odd starts its music through soundPlayUtils with this activity as context;
                // soundManager is not used.
                soundPlayUtils?.initiateWithMusic(this)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                currentFragment?.onActivityResume()
            } else if (parts?.contains("spin-match") == true) {
                // Spin Match plays its own music; its screen starts it again.
                currentFragment?.onActivityResume()
            }
        }catch (e:Exception){}
    }

    /**
     * Handles only Rush. onStart runs before onResume, and onResume has no Rush branch, so this is
     * where Rush gets its music, keep-screen-on and onActivityResume.
     */
    override fun onStart() {
        super.onStart()

        val parts = gameDetails.launchUrl?.split("velravio/") ?: listOf()
        // contains compares whole elements, so this matches only when the text after "velravio/"
        // is exactly "rush".
        if (parts?.contains("rush") == true) {
            soundActive = true

            soundViewModel.setSoundManagerWithCallBack(
                soundManager
            ) {
                val musicEnabled = preferences?.getBoolean("rush_music", true)
                // Plays when preferences is null, or when the rush_music switch is on and
                // shouldPlayRushBgMusic is true. For example, a switch that is on with the flag
                // false plays nothing.
                if (musicEnabled == null || (musicEnabled == true && shouldPlayRushBgMusic)) {
                    // The drum roll and the background music are passed together. onStop and
                    // playOrStopRushMusic stop them by the drum roll name alone.
                    soundViewModel.playRushBgSound(getString(R.string.sg_rush_rush_start_drum_roll),getString(R.string.sg_rush_rush_bg_music))
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            currentFragment?.onActivityResume()
        }
    }

    override fun onStop() {
        // Called on every stop, whichever game is open, before the soundActive check.
        soundPlayUtils?.stopBackgroundMusic()
        // Only when something marked sound as active: Rush stops its background music by the drum
        // roll name, and every other game stops its infinite sounds. The flag is then cleared, and
        // super.onStop runs last.
        if (soundActive) {
            val parts = gameDetails.launchUrl?.split("velravio/") ?: listOf()
            var isRushOnStop = parts?.contains("rush") == true
            if(isRushOnStop) {
                soundViewModel.stopRushBgSound(getString(R.string.sg_rush_rush_start_drum_roll))
            }else{
            soundViewModel.stopInfiniteSound()}
            soundActive = false
        }
        super.onStop()
    }
    /**
     * Builds the shared soundManager for one game from the game and common sound paths in
     * gameDetails, with the pool's sound and music switches read from preferences.
     */
    fun initSoundPool(
        gameNameSplit: String, gameName: String,
        sound: String, music: String, fileType: SGSoundPool.SoundFileCategory
    ) {
        try {
            soundActive = true
            // Each entry is keyed by the name SoundFileName derives from the path. Common sounds
            // are added after game sounds, so when both give the same key the common sound
            // replaces the game sound.
            var soundFileMap = HashMap<String, SGSoundPool.SoundFile>()
            gameDetails.gameSounds?.let {
                gameSound ->
                for (i in gameSound) {
                    // The second argument is the path after gameNameSplit. For example,
                    // "a/Game/win.mp3" with "Game/" gives "win.mp3". When the split text is
                    // missing, substringAfter returns the whole path.
                    soundFileMap[SoundFileName(this).setsoundFileName(i)] =
                        SGSoundPool.SoundFile(
                            i,
                            i.substringAfter(gameNameSplit), false,
                            fileType,
                            -1,
                            null
                        )
                }
            }
            // Common sounds are cut after "common/" and always get the COMMON category, whatever
            // fileType was passed.
            gameDetails.commonSounds?.let {
                commonSound ->
                for (i in commonSound) {
                    soundFileMap[SoundFileName(this).setsoundFileName(i)] =
                        SGSoundPool.SoundFile(
                            i,
                            i.substringAfter("common/"), false,
                            SGSoundPool.SoundFileCategory.COMMON,
                            -1,
                            null
                        )
                }
            }
            // The game name is lowercased. Each switch is on only when the stored value, or its
            // default of true for a missing key, is true; a null preferences object gives false.
            // Any exception above leaves soundManager holding whatever it held before.
            soundManager =
                SGSoundPool(
                    this@GameMainActivity,
                    gameName.lowercase(),
                    soundFileMap,
                    preferences?.getBoolean(sound, true) == true,
                    preferences?.getBoolean(music, true) == true
                )
        }catch (e:Exception){}
    }
    /**
     * Same as initSoundPool, except that game sounds are keyed by setRushSoundFileName. Common
     * sounds are still keyed by setsoundFileName.
     */
    fun initRushSoundPool(
        gameNameSplit: String, gameName: String,
        sound: String, music: String, fileType: SGSoundPool.SoundFileCategory
    ) {
        try {
            soundActive = true
            var soundFileMap = HashMap<String, SGSoundPool.SoundFile>()
            gameDetails.gameSounds?.let {
                gameSound ->
                for (i in gameSound) {
                    soundFileMap[SoundFileName(this).setRushSoundFileName(i)] =
                        SGSoundPool.SoundFile(
                            i,
                            i.substringAfter(gameNameSplit), false,
                            fileType,
                            -1,
                            null
                        )
                }
            }
            gameDetails.commonSounds?.let {
                    commonSound ->
                for (i in commonSound) {
                    soundFileMap[SoundFileName(this).setsoundFileName(i)] =
                        SGSoundPool.SoundFile(
                            i,
                            i.substringAfter("common/"), false,
                            SGSoundPool.SoundFileCategory.COMMON,
                            -1,
                            null
                        )
                }
            }
            soundManager =
                SGSoundPool(
                    this@GameMainActivity,
                    gameName.lowercase(),
                    soundFileMap,
                    preferences?.getBoolean(sound, true) == true,
                    preferences?.getBoolean(music, true) == true
                )
        }catch (e:Exception){}
    }

    /**
     * Replaces the onboarding screens with the game for the current slug. The sound pool is not
     * rebuilt here because onCreate already built it, whichever screen was shown first.
     */
    override fun OnDoneClicked() {
        val parts = gameDetails.launchUrl?.split("velravio/") ?: listOf()
        parts?.let {
            // A launch URL without "velravio/" splits into a single part, so nothing happens. An
            // unmatched slug, such as spin-to-win, also does nothing.
            if (parts.size > 1) {
                when (parts[1]) {
                    "red-black" -> {
                        // also assigns currentFragment before the commit, so later pause, resume
                        // and result calls reach the new game.
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                RedBlackFragment.newInstance(gameDetails).also { currentFragment = it }
                            )
                            .commitAllowingStateLoss()
                    }
                    "even-odd" -> {
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.main_game_container,
                                EvenOddFragment.newInstance(gameDetails).also { currentFragment = it }
                            )
                            .commitAllowingStateLoss()
                    }
                    "sporty-hero" -> {
                        // Errors from this transaction are ignored, and the onboarding screens
                        // stay in the container.
                        try {
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.main_game_container,
                                    LorriTecFragment.newInstance(gameDetails).also { currentFragment = it }
                                )
                                .commitAllowingStateLoss()
                        } catch (e: Exception) {

                        }
                    }
                    "fruit-hunt" -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, FruitHuntFragment.newInstance(gameDetails).also { currentFragment = it })
                            .commitAllowingStateLoss()
                    }
                    "rush" -> {
                        try {

                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.main_game_container,
                                    RushFragment.newInstance(gameDetails).also { currentFragment = it }
                                )
                                .commitAllowingStateLoss()
                        } catch (e: Exception) {

                        }
                    }
                    "spin-da-bottle" -> {
                        try {
                            supportFragmentManager.beginTransaction()
                                .replace(
                                    R.id.main_game_container,
                                    SpinFragment.newInstance(gameDetails).also { currentFragment = it }
                                )
                                .commitAllowingStateLoss()
                        } catch (e: Exception) {

                        }
                    }
                    "spin-match" -> {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.main_game_container, SpinMatchFragment.newInstance(gameDetails).also { currentFragment = it })
                            .commitAllowingStateLoss()
                    }
                }
            }
        }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result only when a fragment is attached. While onboarding is shown,
        // currentFragment is null and the result goes nowhere.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            currentFragment?.onActivityResult(requestCode, resultCode, data)

        }
    }

    /**
     * Every fragment stored in currentFragment implements this. onResume, onStart and
     * playOrStopRushMusic call onActivityResume, onPause calls onActivityPause, and
     * onActivityResult forwards results.
     */
    interface GameFragment{
        fun onActivityResume()
        fun onActivityPause()
        fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?)
    }
    /**
     * Rebuilds the pool through initSoundPool, then for sporty-hero, spin-da-bottle and red-black
     * hands the new pool over and plays bg_music if that game's music switch is on. Other slugs
     * only get the rebuilt pool. Unlike onResume, it sets no keep-screen-on flag and does not
     * notify currentFragment.
     */
    fun playMusic(
        gameNameSplit: String, gameName: String,
        sound: String, music: String, fileType: SGSoundPool.SoundFileCategory) {
        try {
            initSoundPool(gameNameSplit, gameName, sound, music, fileType)
            val parts = gameDetails.launchUrl?.split("velravio/") ?: listOf()
            if (parts?.contains("sporty-hero") == true) {
                soundActive = true
                soundViewModel.setSoundManagerWithCallBack(soundManager) {
                    val musicEnabled = preferences?.getBoolean(Constant.INSTANCE.getSPORTY_HERO_MUSIC(), true)
                    if (musicEnabled == null || musicEnabled == true) {
                        soundViewModel.play(getString(R.string.bg_music))
                    }
                }
            } else if (parts?.contains("spin-da-bottle") == true) {
                soundActive = true
                soundViewModel.setSoundManagerWithCallBack(soundManager) {
                    val musicEnabled = preferences?.getBoolean(SpinDaBottleConstant.INSTANCE.getSPIN_DA_BOTTLE_MUSIC(), true)
                    if (musicEnabled == null || musicEnabled == true) {
                        soundViewModel.play(getString(R.string.bg_music))
                    }
                }
            } else if (parts?.contains("red-black") == true) {
                soundActive = true
                soundViewModel.setSoundManagerWithCallBack(soundManager) {
                    val musicEnabled = preferences?.getBoolean(RedBlackConstant.INSTANCE.getMUSIC(), true)
                    if (musicEnabled == null || musicEnabled == true) {
                        soundViewModel.play(getString(R.string.bg_music))
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With isPlay true, rebuilds the Rush pool and plays the drum roll and background music. With
     * false, keeps the current soundManager and stops them. The rush_music switch and
     * shouldPlayRushBgMusic are not read here. Both cases set keep-screen-on and notify
     * currentFragment.
     */
    fun playOrStopRushMusic( gameNameSplit: String, gameName: String,
                             sound: String, music: String, fileType: SGSoundPool.SoundFileCategory,isPlay:Boolean){
        try{
            if(isPlay) {
                // Only the play path rebuilds the pool, so soundActive is set through
                // initRushSoundPool only when isPlay is true.
                initRushSoundPool(gameNameSplit, gameName, sound, music, fileType)
            }
            soundViewModel.setSoundManagerWithCallBack(soundManager) {
                val musicEnabled = isPlay
                if (musicEnabled == true) {
                    soundViewModel.playRushBgSound(getString(R.string.sg_rush_rush_start_drum_roll), getString(R.string.sg_rush_rush_bg_music) )
                }else
                {
                    soundViewModel.stopRushBgSound(getString(R.string.sg_rush_rush_start_drum_roll))
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            currentFragment?.onActivityResume()
        }catch (e:Exception){}

    }
    /**
     * Changes only the flag read in onStart's Rush callback; it neither starts nor stops music by
     * itself.
     */
    fun shouldPlayBgMusic(isRushBgMusic :Boolean) {
        shouldPlayRushBgMusic = isRushBgMusic


    }
}

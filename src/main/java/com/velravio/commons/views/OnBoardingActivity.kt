/*
 * Runs a three-page onboarding flow for one game, then opens GameMainActivity with the same
 * GameDetails. The pager cannot be swiped and its tabs cannot be clicked, so pages change only
 * through the next button. That button hides every control and advances one page. The controls
 * return only when a page's image reports success through onSuccess, which calls manageLayoutParam
 * to place the buttons and record progress through OnBoardingPreferenceUtils under the game's
 * name. Skip, done and any image load failure all end in navigateToMain, and the companion's click
 * handlers reach prefsEditor and gameName through the activity passed to them.
 */
package com.velravio.commons.views

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velravio.commons.models.OnboardingItem
import com.velravio.commons.utils.OnBoardingPreferenceUtils
import com.velravio.commons.views.adapters.OnboardingPagerAdapter
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ActivityOnBoardingBinding

class OnBoardingActivity : BaseActivity<ActivityOnBoardingBinding>(), OnboardingPagerAdapter.OnImageLoadListener {
    /**
     * Read from the "game_name" extra; it keys every preference call and selects the smaller
     * page-0 spacing for "spin-da-bottle".
     */
    var gameName: String = ""
    var tabLabels: Array<String> = emptyArray()
    var gamePosition: Int = 0
    lateinit var gameDetails: GameDetails
    var prefsEditor: SharedPreferences.Editor? = null
    override fun getViewBinding(): ActivityOnBoardingBinding {
        return ActivityOnBoardingBinding.inflate(layoutInflater)
    }

    /**
     * Lays out the controls for the page whose image just loaded. Pages 0 and 1 show next and
     * skip, while page 2 shows only done and leaves the hidden skip's layout untouched. Pages 1
     * and 2 pass the previous page's index (0 and 1) to updateImgStatus, and done passes 2, so
     * each index is reported once the user moves past it. A position outside 0 to 2 changes
     * nothing.
     */
    fun manageLayoutParam(position: Int) {
        when (position) {
            0 -> {
                binding?.nextBtn?.visibility = View.VISIBLE
                binding?.skip?.visibility = View.VISIBLE
                binding?.doneBtn?.visibility = View.GONE
                // Page 0 spacing depends on the game: 8sdp for spin-da-bottle and 16sdp otherwise,
                // with the skip text centred vertically in both cases.
                if(gameName == "spin-da-bottle") {
                    setButtonLayoutMargin(resources.getDimension(R.dimen._8sdp).toInt())
                    setSkipLayout(resources.getDimension(R.dimen._8sdp).toInt(),
                            Gravity.CENTER_VERTICAL)
                } else {
                    setButtonLayoutMargin(resources.getDimension(R.dimen._16sdp).toInt())
                    setSkipLayout(resources.getDimension(R.dimen._16sdp).toInt(),
                            Gravity.CENTER_VERTICAL)
                }

            }

            1 -> {
                binding?.nextBtn?.visibility = View.VISIBLE
                binding?.skip?.visibility = View.VISIBLE
                binding?.doneBtn?.visibility = View.GONE
                setButtonLayoutMargin(resources.getDimension(R.dimen._66sdp).toInt())
                setSkipLayout(resources.getDimension(R.dimen._66sdp).toInt(), Gravity.BOTTOM)
                OnBoardingPreferenceUtils.updateImgStatus(baseContext, prefsEditor, 0, gameName)
            }

            2 -> {
                binding?.nextBtn?.visibility = View.GONE
                binding?.skip?.visibility = View.GONE
                binding?.doneBtn?.visibility = View.VISIBLE
                setButtonLayoutMargin(resources.getDimension(R.dimen._66sdp).toInt())
                OnBoardingPreferenceUtils.updateImgStatus(baseContext, prefsEditor, 1, gameName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The editor stays null if no preferences object comes back, and it is handed to
        // OnBoardingPreferenceUtils as it is.
        val sharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(baseContext)
        prefsEditor = sharedPreferences?.edit()

        gameName = intent.getStringExtra("game_name") ?: ""

        gamePosition = intent.getIntExtra("game_position", 0)
        // The intent must carry a GameDetails under "gameDetail", because a null result makes this
        // cast throw; navigateToMain later forwards this value.
        gameDetails =
            intent.getParcelableExtra<GameDetails>("gameDetail") as GameDetails

        binding?.skip?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Swiping is disabled so that pages advance only through onNextClick, which hides the
        // controls while the next image loads.
        binding?.introPager?.isUserInputEnabled = false
        binding?.introPager?.currentItem = gamePosition
        for (label in tabLabels.indices) {
            label.let {
                binding?.introTabLayout?.addTab(
                    binding?.introTabLayout?.newTab()?.setTag(it)!!, false
                )
            }
        }
        binding?.introTabLayout?.let { tabLayout ->
            binding?.introPager?.let { pager ->
                TabLayoutMediator(tabLayout, pager) { tab, position -> configureTab(tab, position) }.attach()
            }
        }

        binding?.nextBtn?.setOnClickListener { onNextClick(this, it) }
        binding?.skip?.setOnClickListener { onSkipClick(this, it) }
        binding?.doneBtn?.setOnClickListener { onDoneClick(this, it) }
        // Keeps the selected tab in step with the current page, since the tabs themselves cannot
        // be clicked.
        binding?.introPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback()
        {
            override fun onPageSelected(position: Int) {
                binding?.introTabLayout?.selectTab(binding?.introTabLayout?.getTabAt(position))
            }
        })
        val prefList = OnBoardingPreferenceUtils.getPrefList(baseContext, gameName)
        // On the first run for this game, three entries with indices 0 to 2 are stored, all false.
        // A list that already exists is left unchanged.
        if (prefList == null || prefList.isEmpty()) {
            val defaultList = arrayListOf(
                OnboardingItem(
                    0, false
                ),
                OnboardingItem(
                    1, false
                ),
                OnboardingItem(
                    2, false
                )
            )
            OnBoardingPreferenceUtils.saveImgDefaultList(prefsEditor, defaultList, gameName)
        }
    }

    /**
     * Clamp window so that it will not turn off and will keep the screen on
     */
    override fun onResume() {
        super.onResume()
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
    }

    /**
     * Drops the keep-screen-on flag set in onResume once the screen leaves the foreground; any
     * error from the window is ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }
    }

    companion object {

        /**
         * Tab views are made unclickable, so the tab strip only reflects the page and cannot
         * change it.
         */
        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            tab.view.isClickable = false
        }

        /**
         * Marks all three entries true, in the same shape as the default list, before leaving
         * onboarding.
         */
        private fun onSkipClick(activity: OnBoardingActivity, view: View) {
            val list = arrayListOf(
                OnboardingItem(
                    0, true
                ),
                OnboardingItem(
                    1, true
                ),
                OnboardingItem(
                    2, true
                )
            )
            OnBoardingPreferenceUtils.saveImgDefaultList(activity.prefsEditor, list, activity.gameName)
            activity.navigateToMain()
        }

        /**
         * Reports index 2, the last page, and then leaves onboarding.
         */
        private fun onDoneClick(activity: OnBoardingActivity, view: View) {
            OnBoardingPreferenceUtils.updateImgStatus(
                activity.baseContext,
                activity.prefsEditor,
                2,
                activity.gameName
            )
            activity.navigateToMain()
        }

        /**
         * Hides the tabs and every button until the next page's image loads and onSuccess restores
         * them. Advancing requires a current index below 2, so from page 1 the pager moves to 2
         * and never goes past its last page.
         */
        private fun onNextClick(activity: OnBoardingActivity, view: View)
        {
            activity.binding?.introTabLayout?.visibility = View.GONE
            activity.binding?.nextBtn?.visibility = View.GONE
            activity.binding?.skip?.visibility = View.GONE
            activity.binding?.doneBtn?.visibility = View.GONE

            val currentItem: Int? = activity.binding?.introPager?.currentItem
            if (currentItem != null && currentItem < 2) {
                activity.binding?.introPager?.setCurrentItem(currentItem + 1)
            }
        }
    }

    /**
     * Called by a page once its image has loaded; it shows the tab strip again after onNextClick
     * hid it.
     */
    override fun onSuccess(position: Int) {
        binding?.introTabLayout?.visibility = View.VISIBLE
        manageLayoutParam(position)
    }

    /**
     * A page whose image fails to load ends onboarding at once.
     */
    override fun onFailure() {
        navigateToMain()
    }

    /**
     * btnLayout must sit in a ConstraintLayout, or this cast throws. The layout is pinned to the
     * parent's bottom-end corner at 22% of its width and 5% of its height, with value as the
     * bottom margin. Assigning the params back makes the view lay out again.
     */
    fun setButtonLayoutMargin(value: Int) {
        val params = binding?.btnLayout?.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 0.22f
        params.matchConstraintPercentHeight = 0.05f
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomMargin = value
        binding?.btnLayout?.layoutParams = params
    }

    /**
     * Works like setButtonLayoutMargin but for the skip link, pinned bottom-start at 20% by 4.5%.
     * It also sets the text gravity, which is centred vertically on page 0 and at the bottom on
     * page 1.
     */
    fun setSkipLayout(value: Int, textGravity: Int) {
        val params = binding?.skip?.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = 0.2f
        params.matchConstraintPercentHeight = 0.045f
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomMargin = value
        binding?.skip?.layoutParams = params
        binding?.skip?.gravity = textGravity
    }

    /**
     * Finishing this activity means back does not return to onboarding, and the zero transition
     * removes the switch animation.
     */
    fun navigateToMain() {
        val intent = Intent(
            this@OnBoardingActivity, GameMainActivity::class.java
        ).putExtra("gameDetail", gameDetails)
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }
}

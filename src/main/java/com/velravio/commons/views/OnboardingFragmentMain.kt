package com.velravio.commons.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.velravio.commons.models.OnboardingItem
import com.velravio.commons.utils.OnBoardingPreferenceUtils
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R

/**
 * The how-to-play pages of a game, shown by the games' host before the game until the user has
 * seen them all: it opens at the first unseen page, marks each page seen as the user moves on
 * (Skip marks them all) and, on Done or Skip, tells the host (OnDoneClickListener) to open the game.
 */
class OnboardingFragmentMain : Fragment() {
    /** The host, told when onboarding ends. */
    interface OnDoneClickListener {
        fun OnDoneClicked()
    }

    private var gameName: String = ""
    private var position: Int = 0
    private var gameDetails: GameDetails? = null
    private var onDone: ((Int) -> Unit)? = null

    companion object {
        const val PAGES = 3

        fun newInstance(gameName: String, position: Int, gameDetails: GameDetails): OnboardingFragmentMain {
            val fragment = OnboardingFragmentMain()
            fragment.gameName = gameName
            fragment.position = position
            fragment.gameDetails = gameDetails
            return fragment
        }

        /** The pages shown inside a game's own screen: Skip and Done tell [onDone] (with the page) instead of the host. */
        fun newInstance(
            gameName: String, position: Int, gameDetails: GameDetails, files: List<java.io.File>?, parent: Fragment,
            isChatVisible: Boolean = false, onDone: (Int) -> Unit
        ): OnboardingFragmentMain = newInstance(gameName, position, gameDetails).also { it.onDone = onDone }

        /** Whether [container] (the view of [containerId]) shows onboarding pages now. */
        fun isOnboardingFragmentBeingDisplayed(containerId: Int, container: View?, fragmentManager: androidx.fragment.app.FragmentManager): Boolean =
            container?.visibility == View.VISIBLE && fragmentManager.findFragmentById(containerId) is OnboardingFragmentMain
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sg_onboarding_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editor = PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
        // Seeds the unseen pages the first time, so each page's status can be updated.
        if (OnBoardingPreferenceUtils.getPrefList(requireContext(), gameName).isEmpty()) {
            OnBoardingPreferenceUtils.saveImgDefaultList(editor, ArrayList((0 until PAGES).map { OnboardingItem(it, false) }), gameName)
        }
        view.findViewById<TextView>(R.id.sg_onboarding_title)?.text =
            getString(R.string.sg_onboarding_title, gameDetails?.displayName ?: gameName)
        view.findViewById<Button>(R.id.sg_onboarding_next)?.setOnClickListener {
            OnBoardingPreferenceUtils.updateImgStatus(requireContext(), editor, position, gameName)
            position++
            showPage(view)
        }
        view.findViewById<Button>(R.id.sg_onboarding_skip)?.setOnClickListener {
            OnBoardingPreferenceUtils.saveImgDefaultList(editor, ArrayList((0 until PAGES).map { OnboardingItem(it, true) }), gameName)
            onDone?.invoke(position) ?: (activity as? OnDoneClickListener)?.OnDoneClicked()
        }
        view.findViewById<Button>(R.id.sg_onboarding_done)?.setOnClickListener {
            OnBoardingPreferenceUtils.updateImgStatus(requireContext(), editor, position, gameName)
            onDone?.invoke(position) ?: (activity as? OnDoneClickListener)?.OnDoneClicked()
        }
        showPage(view)
    }

    /** The last page offers only Done; the others Next and Skip. */
    private fun showPage(view: View) {
        val last = position >= PAGES - 1
        view.findViewById<TextView>(R.id.sg_onboarding_page)?.text = getString(R.string.sg_onboarding_page, position + 1, PAGES)
        view.findViewById<View>(R.id.sg_onboarding_next)?.visibility = if (last) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.sg_onboarding_skip)?.visibility = if (last) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.sg_onboarding_done)?.visibility = if (last) View.VISIBLE else View.GONE
    }
}

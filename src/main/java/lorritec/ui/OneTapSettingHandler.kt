package lorritec.ui

import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.views.LorriTecFragment

class OneTapSettingHandler(
    private val fragment: LorriTecFragment,
) : Function1<Boolean, Unit> {
    /**
     * Either choice re-enables the buttons, stops autoplay and closes the one-tap offer. Only
     * true also saves the preference and rebuilds the menu.
     */
    override fun invoke(isOneTap: Boolean) {
        if (isOneTap) {
            fragment.enableButtons()
            fragment.autoPlay = false
            if (isOneTap) {
                fragment.oneTap = 1
                fragment.preferencesEditor?.putBoolean(Constant.SPORTY_HERO_ONE_TAP, true)
            } else {
                fragment.oneTap = 0
                fragment.preferencesEditor?.putBoolean(Constant.SPORTY_HERO_ONE_TAP, false)
            }
            // apply() writes the preferences in the background.
            fragment.preferencesEditor?.apply()
            fragment.initHamburgerMenu()
            // Pops right away, so the offer is gone when this returns.
            fragment.activity?.supportFragmentManager?.popBackStackImmediate()
        } else {
            fragment.enableButtons()
            fragment.autoPlay = false
            fragment.activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }
}

/*
 * Guide row with an empty bind. Its close button clears the stored first-time guide flag and then
 * forwards the click to the optional listener. Its text navigates to a help page built from a
 * path.
 */
package cashout.adapter

import android.view.View
import app.binding.SprCashOutHowToPlayBinding
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import app.util.SharedPrefs

/**
 * Passes a null item list, so getItem returns null for every position.
 */
class GuideViewHolder(view: View, private val guideClickListener: View.OnClickListener?) : BetViewHolder(view, null) {

    private val binding = SprCashOutHowToPlayBinding.bind(view)

    init {
        binding.closeButton.setOnClickListener {
            openGuide(it)
        }

        binding.howToPlayText.setOnClickListener {
            openHelpPage(it)
        }
    }

    override fun bind(position: Int) {
    }

    private fun openGuide(view: View) {
        // Clear the first-time guide flag
        SharedPrefs.putBoolean("open_bets", "SP_GUIDE_FIRST", false, false)
        guideClickListener?.onClick(view)
    }

    private fun openHelpPage(view: View) {
        ServiceLocator.getPiService().navigate(RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/how-to-cashout"))
    }

    private companion object
}

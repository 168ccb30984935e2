/*
 * Renders the cash-out guide row. Closing it saves SP_GUIDE_FIRST as false under "open_bets" and
 * then forwards the click to the optional listener. Tapping the help text navigates to the
 * how-to-cashout web page.
 */
package cashout.viewholder

import android.view.View
import app.binding.SprCashOutHowToPlayBinding
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import app.util.SharedPrefs

class CashOutGuideViewHolder(
    itemView: View,
    private val guideClickListener: View.OnClickListener?
) :
    CashOutViewHolder(itemView, null) {

    private companion object

    private val binding: SprCashOutHowToPlayBinding = SprCashOutHowToPlayBinding.bind(itemView)

    init {
        binding.closeButton.setOnClickListener(this::onGuideClicked)
        binding.howToPlayText.setOnClickListener(this::onHelpClicked)
    }

    private fun onGuideClicked(v: View) {
        SharedPrefs.save("open_bets", "SP_GUIDE_FIRST", false, false)
        guideClickListener?.onClick(v)
    }

    private fun onHelpClicked(v: View) {
        ServiceLocator.getPiService()
            .navigate(RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/how-to-cashout"))
    }

    /**
     * Left empty because the guide content does not depend on a list position.
     */
    override fun bind(pos: Int) {
    }
}

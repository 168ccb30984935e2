/*
 * Fills one list row for a simulated game from a SimMyGameWrapper, using the BetDetailsItemBinding
 * layout. Each bind sets the date visibility, type label, return, stake, ticket number and badge
 * afresh, so a recycled row carries no stale values. The return is shown only for a win, and money
 * values are divided by 10000 before formatting. The badge shows flexible winnings first, then a
 * cut bet icon, and otherwise is hidden.
 */
package app.model

import android.view.View
import app.adapter.BindingItem
import app.binding.BetDetailsItemBinding
import app.util.AmountFormatter
import app.util.DateUtils2
import com.elnetia.android.gp.R
import com.elnetia.extensions.getStringRes
import com.elnetia.extensions.gone
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.sim.SimMyGameWrapper
import java.util.Locale

/**
 * Simulate my games won [Bets] item
 * @property gameWrapper [SimMyGameWrapper]
 */
class SimulateMyGamesWonItem(private val gameWrapper: SimMyGameWrapper) :
    BindingItem<BetDetailsItemBinding>(), Labeled {
    override fun getLayoutId(): Int = R.layout.item_simulate_my_games_won

    override fun bind(viewBinding: BetDetailsItemBinding, position: Int) {
        // show date only if enabled
        if (!gameWrapper.dateShowEnabled) {
            viewBinding.txtDay.invisible()
            viewBinding.txtMonth.invisible()
        } else {
            viewBinding.txtDay.visible()
            viewBinding.txtMonth.visible()
        }
        // createTime may be null, in which case 0 is formatted instead.
        viewBinding.txtDay.text = DateUtils2.formatDay(gameWrapper.simMyGame.createTime ?: 0)
        viewBinding.txtMonth.text = DateUtils2.formatMonth(gameWrapper.simMyGame.createTime ?: 0)
        // text play
        viewBinding.txtBetType.text =
            when (gameWrapper.simMyGame.type) {
                "single" -> viewBinding.root.getStringRes(R.string.component_jalvedor__single)
                "multiple" -> viewBinding.root.getStringRes(R.string.component_jalvedor__multiple)
                "flexible" ->
                    viewBinding.root.getStringRes(R.string.component_jalvedor__multiple)
                "system" -> viewBinding.root.getStringRes(R.string.component_jalvedor__system)
                else -> {
                    // A type outside the four known ones has its first letter title-cased in the
                    // default locale, for example "bonus" becomes "Bonus".
                    gameWrapper.simMyGame.type?.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                }
            }
        // A winning game shows totalReturn scaled from ten-thousandths, for example 120000 gives
        // "12.0". Any other game shows the zero string resource.
        viewBinding.txtReturn.text =
            if (gameWrapper.isWin()) {
                AmountFormatter.format(
                    gameWrapper.simMyGame.totalReturn.div(10000f).toString()
                )
            } else {
                viewBinding.root.getStringRes(R.string.app_common__zero_point_zero)
            }
        viewBinding.txtStake.text =
            AmountFormatter.format(gameWrapper.simMyGame.totalStake.div(10000f).toString())
        viewBinding.txtTicketNumber.text =
            viewBinding.root.context.getString(
                R.string.bet_history__round_id_vid,
                gameWrapper.simMyGame.ticketNumber
            )
        // The flexible check comes first, so it wins when both flexibleMinWinnings and cutbet are
        // present.
        when {
            gameWrapper.simMyGame.flexibleMinWinnings != null -> {
                // The size of the first bet's betDetails list gives the selection count shown in
                // the text.
                val betSelectionCount =
                    gameWrapper.simMyGame.bets?.get(0)?.betDetails?.size
                viewBinding.flexOneBetInfo.visible()
                viewBinding.flexOneBetInfo.text =
                    viewBinding.root.context.getString(
                        R.string.component_wap_share_bet__flex_your_bet_vmintowin_of_vsize,
                        gameWrapper.simMyGame.flexibleMinWinnings.toString(),
                        betSelectionCount.toString()
                    )
                viewBinding.flexOneBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.flexiable_bet_flag,
                    0,
                    0,
                    0
                )
            }
            // Cut bet shows only the icon, with the text cleared.
            gameWrapper.simMyGame.cutbet != null -> {
                viewBinding.flexOneBetInfo.visible()
                viewBinding.flexOneBetInfo.text = ""
                // This replaces the flexible icon that a recycled row may still hold. The zeros
                // leave the top, right and bottom without drawables.
                viewBinding.flexOneBetInfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.one_cut_flag,
                    0,
                    0,
                    0
                )
            }
            else -> {
                // The badge is removed when neither field is present.
                viewBinding.flexOneBetInfo.gone()
            }
        }
    }

    override fun createBinding(view: View) = BetDetailsItemBinding.bind(view)
    override fun getLabel(): String = gameWrapper.simMyGame.ticketId ?: ""
}

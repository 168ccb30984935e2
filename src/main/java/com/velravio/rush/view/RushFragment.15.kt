package com.velravio.rush.view

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import app.session.AccountEventListener
import com.velravio.commons.components.DraveNor
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.sglibrary.databinding.SgFragmentRushBinding

class RushFragment : Fragment(),
    GameMainActivity.GameFragment,
    AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {

    private var binding: SgFragmentRushBinding? = null
    private var gameDetails: GameDetails? = null

    private var isActive: Boolean = false

    private var draveNor: DraveNor? = null

    private var balance: Double? = null

    /**
     * Each control's background and its label are toggled together.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding?.bgMaxAmt?.isEnabled = enabled
        binding?.tvMaxAmt?.isEnabled = enabled

        binding?.bgPlusAmt?.isEnabled = enabled
        binding?.tvPlusAmt?.isEnabled = enabled
    }

    // Moves the two stacked background images together; the second one stays one image height above the first.
    private fun updateBackgroundTranslation2(fragment: RushFragment,valueAnimator: ValueAnimator){
        var translation= valueAnimator.animatedValue as Float
        var maxHeight = fragment.binding?.backgroundImage3?.height?.toFloat()?:0f
        // For example, an animated value of 0.5 with an image height of 800 puts image 3 at 400
        // and image 4 at -400. Before layout or without a binding the height is 0, so both stay at
        // 0.
        var yAxis =(translation*maxHeight)
        val yAxis2 =(yAxis-maxHeight)
        fragment.binding?.backgroundImage3?.translationY = yAxis
        fragment.binding?.backgroundImage4?.translationY = yAxis2
    }

    private fun updateBalance(walletResponse: WalletInfoResponse?) {
        binding?.header?.binding?.amount?.visibility = View.VISIBLE
        binding?.header?.binding?.currencyCode?.visibility = View.VISIBLE
        // A missing wallet response or balance is shown as "0.0" with an empty currency code.
        binding?.header?.setAmount(
            (walletResponse?.balance ?: 0.0).toString(),
            walletResponse?.currency.orEmpty()
        )
        // Stored with the same 0.0 fallback, so the cached balance matches what the header shows.
        balance = walletResponse?.balance ?: 0.0
    }

    private fun onDraveNorDismissed(fragment: RushFragment, dialogInterface: DialogInterface?) {
        Analytics.sendEvents(
            "PopupAction",
            fragment.gameDetails?.name,
            "Logged in",
            "Bet History",
            "Close"
        )
        fragment.draveNor?.clearItems()
    }
}

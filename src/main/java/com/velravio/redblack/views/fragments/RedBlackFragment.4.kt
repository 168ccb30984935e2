package com.velravio.redblack.views.fragments

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener

class RedBlackFragment :
    BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment,
    AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    var gameName: String = ""
    var currentRoundId = ""
    var statusText = ""

    var balanceChange: Double = 0.0

    lateinit var mServiceReceiver: BroadcastReceiver

    lateinit var soundViewModel: SoundViewModel

    override fun onDestroyView() {
        RedBlackErrorHandler.clearErrorDialog()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        // Observers are removed before super.onDestroyView(), while viewLifecycleOwner can still
        // be read.
        viewModel?.observeGameAvailableData()?.removeObservers(viewLifecycleOwner)
        userViewModel.observeUserValidateLiveData().removeObservers(viewLifecycleOwner)
        roundViewModel.observeEndRoundResponse().removeObservers(viewLifecycleOwner)
        roundViewModel.observeBetAmountResponse().removeObservers(viewLifecycleOwner)
        userActionViewModel.observePlaceBet().removeObservers(viewLifecycleOwner)
        draveNorViewModel.observeDraveNorData().removeObservers(viewLifecycleOwner)
        promotionalGiftViewModel.observePromotionalGift().removeObservers(viewLifecycleOwner)
        // Reading an unassigned lateinit property throws, so the receiver is unregistered only if
        // it was assigned. With no attached context there is nothing to unregister from.
        if (::mServiceReceiver.isInitialized) {
            context?.let { ctx ->
                LocalBroadcastManager.getInstance(ctx).unregisterReceiver(mServiceReceiver)
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        soundViewModel.setScreenPause(true)
    }

    override fun onResume() {
        super.onResume()
        context?.let {ctx->
            // Re-register the sound receiver so it is never registered twice
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(mServiceReceiver)
            // Only the "soundOn" action reaches the receiver.
            val filter = IntentFilter().apply {addAction("soundOn")}
            LocalBroadcastManager.getInstance(ctx).registerReceiver(mServiceReceiver, filter)
        }
        // Clears the paused flag that onPause sets.
        soundViewModel.setScreenPause(false)
    }

    override fun onStop() {
        // Looping sound stops only once the screen is stopped. A pause alone just sets the paused
        // flag.
        soundViewModel.stopInfiniteSound()
        super.onStop()
    }

}

package com.velravio.redblack.views.fragments

import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.views.adapters.UserHistoryAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener
import disposables.CompositeDisposable

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(), GameMainActivity.GameFragment,
    AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {
    var width = 0
    lateinit var soundViewModel: SoundViewModel
    var userHistoryAdapter : UserHistoryAdapter? = null
    var roundDelay = 0
    var gameName: String =""
    lateinit var promotionalGiftViewModel : CompositeDisposable
    fun observeBetAmount2() {
        // The observer is tied to viewLifecycleOwner, so it stops when the fragment's view is
        // destroyed.
        getRoundViewModel().observeBetAmount().observe(viewLifecycleOwner) {
            onBetAmountChanged(this,it)
        }
    }
    fun playNewRound() {
        soundViewModel.play(getString(R.string.click_main_menu))
        lockControls(true)
        getBinding()?.turnCards?.visibility= View.VISIBLE
        getBinding()?.roundResult?.visibility= View.GONE
        getBinding()?.chipboxlay?.visibility=View.VISIBLE
        getBinding()?.redChipSlider?.visibility=View.VISIBLE
        getBinding()?.betchipContainer?.visibility=View.VISIBLE
        getBinding()?.selectRedBtn?.visibility=View.VISIBLE
        getBinding()?.selectBlackBtn?.visibility=View.VISIBLE
        getBinding()?.nextHandBtn?.visibility=View.GONE
        getBinding()?.anotherBtn?.visibility=View.GONE
        getBinding()?.errorText?.visibility=View.INVISIBLE
        // Both colour buttons stay at half opacity, disabled and unclickable until
        // enableBetControls() restores them.
        getBinding()?.selectRedBtn?.alpha = 0.5f
        getBinding()?.selectRedBtn?.isEnabled=false
        getBinding()?.selectBlackBtn?.alpha=0.5f
        getBinding()?.selectBlackBtn?.isEnabled=false
        getBinding()?.selectBlackBtn?.isClickable=false
        getBinding()?.selectRedBtn?.isClickable=false
        // width starts at 0, so the slide distance depends on it being set before this runs.
        getBinding()?.deckFrame?.let { slideCardOut(it, width, 0) }
        // When roundDelay is exactly 5, the current round is ended and a new one initialized. Any
        // other value keeps the round and only refetches its bet amount.
        if(roundDelay!=5){
            // The round id comes from getRoundDetail() and is passed through even when no detail
            // has been posted yet and it is null.
            getRoundViewModel().fetchBetAmount(RoundRequest(getRoundViewModel().getRoundDetail().value?.roundId))
            getBinding()?.nextHandBtn?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.redblack_next_hand))
        }else{
            getBinding()?.nextHandBtn?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.redblack_next_hand))
            // A new adapter replaces the one on turnCards, so the earlier adapter's items no
            // longer show.
            userHistoryAdapter = UserHistoryAdapter(requireContext())
            getBinding()?.turnCards?.adapter=userHistoryAdapter
            getBinding()?.newRound?.visibility= View.GONE
            getBinding()?.betAmountbox?.gravity=  Gravity.CENTER_HORIZONTAL
            getRoundViewModel().endRound(RoundRequest(getRoundViewModel().getRoundDetail().value?.roundId))
            getRoundViewModel().roundInitialize()
        }
    }
    /**
     * Brings controls back to full opacity, hides the header loader and resets the level indicator
     * to 0.
     */
    fun enableBetControls() {
        getBinding()?.selectRedBtn?.alpha = 1.0f;getBinding()?.selectRedBtn?.isEnabled=true
        getBinding()?.selectBlackBtn?.alpha = 1.0f; getBinding()?.selectBlackBtn?.isEnabled=true;getBinding()?.selectBlackBtn?.isClickable=true;getBinding()?.selectRedBtn?.isClickable=true
        getBinding()?.nextHandBtn?.alpha=1.0f; getBinding()?.nextHandBtn?.isEnabled=true
        getBinding()?.anotherBtn?.alpha = 1.0f;getBinding()?.anotherText?.isEnabled=true
        getBinding()?.chipboxlay?.alpha=1.0f;getBinding()?.chipboxlay?.isEnabled=true
        getBinding()?.betchipContainer?.alpha=1.0f; getBinding()?.betchipContainer?.isEnabled=true
        getBinding()?.redChipSlider?.alpha = 1.0f;getBinding()?.redChipSlider?.isEnabled=true
        getBinding()?.walletTextView?.alpha = 1.0f; getBinding()?.redChipSlider?.isEnabled=true
        getBinding()?.gameHeader?.spinkitLoader(View.INVISIBLE)
        getBinding()?.redblackLevelIndicator?.updateProgress(0)
    }
}

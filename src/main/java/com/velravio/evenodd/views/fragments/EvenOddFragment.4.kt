package com.velravio.evenodd.views.fragments

import app.session.AccountEventListener
import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.constants.EvenOddConstant
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EvenOddFragment: BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>() , LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    EvenOddAnimListener, AccountEventListener, SoundResume {

    private lateinit var mServiceReceiver: BroadcastReceiver
    internal lateinit var cubeRender1:DiceRender
    internal lateinit var cubeRender2:Dice2Render
    internal lateinit var cubeRender3:Dice3Render

    private var disposables: CompositeDisposable = CompositeDisposable()
    private var chatOpened = false
    private var autoPlay = false
    internal var betPending2 = false

    var resultText: String = ""

    override fun onStop() {
        // The looping sound is stopped before the base class handles onStop.
        soundViewModel.stopInfiniteSound()
        super.onStop()
        // Subscriptions held here end when the fragment stops.
        disposables.dispose()
    }

    override fun onResume() {
        soundViewModel.setScreenPause(false)
        // A bet left pending when the screen was paused triggers a fresh user validation on
        // return.
        if(betPending2){
            viewModel?.validateUser()
            subscribeUserValidate(false)
        }
        chatOpened = false
        binding?.cubeLayout?.onResume()
        binding?.cubeLayout2?.onResume()
        binding?.cubeLayout3?.onResume()
        if(autoPlay) {
            // Show the neutral face on all dice, then resume the animation on the main thread
            GlobalScope.launch {
                val number=EvenOddConstant.DiceNumber.SPORTY
                cubeRender1.diceNumberSetter(number)
                cubeRender2.diceNumberSetter(number)
                cubeRender3.diceNumberSetter(number)

                // Waits 50 ms after setting the dice faces before resuming the animation on the
                // main thread.
                delay(50)
                    withContext(Dispatchers.Main) {
                        resumeCubeAnimation(this@EvenOddFragment)
                    }

                }
        }
        // Cleared after every resume, so the dice animation is resumed only once per flagged
        // resume.
        autoPlay = false
        context?.let {
            // Unregistering first keeps the receiver from being registered twice across repeated
            // resumes.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mServiceReceiver)
            val filter = IntentFilter()
            filter.addAction("soundOnOff")
            filter.addAction("musicOnOff")
            filter.addAction("soundOn")
            filter.addAction("fbg_revert")
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(mServiceReceiver, filter)

        }
        super.onResume()
    }

    fun onUpdateName(name: String) {
        // resultText stays empty until set elsewhere, so the menu may first show only the name.
        binding?.hamburgerMenu?.setUserDetails(name,resultText)
    }

}

package com.velravio.spin2win.view

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.viewmodel.Spin2WinViewModel

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, app.session.AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var binding: FragmentSpin2WinBinding? = null

    /**
     * Created on first access and scoped to this fragment.
     */
    private val spin2WinViewModel: Spin2WinViewModel by lazy {
        ViewModelProviders.of(this).get(Spin2WinViewModel::class.java)
    }

    private var gameDetails: GameDetails? = null
    private var gameDetailsResponse: GameDetailsResponse? = null
    var stateFlag:Boolean = false
    lateinit var language: String
    private var selectedBet: LocalGameDetailsEntity? = null
    private var betList: ArrayList<LocalGameDetailsEntity>? = null
    private var preferences: SharedPreferences? = null

    companion object {
        private fun handleLoadingState(fragment: Spin2WinFragment, loadingState: LoadingState) {
            when(loadingState.status) {
                Status.SUCCESS -> {
                    CMSUpdate.setFiles(loadingState.data)
                    fragment.context?.apply {
                        // Sound and music default to on when the keys are absent; a null
                        // preferences object gives null flags.
                        val isSFXOn = fragment.preferences?.getBoolean("spin2win_sound", true)
                        val isBGMOn = fragment.preferences?.getBoolean("spin2win_music", true)
                        fragment.binding?.progressMeterComponent?.setSoundManager("Spin2Win/", fragment.gameDetails?.name ?: "" , isSFXOn, isBGMOn, SGSoundPool.SoundFileCategory.SPIN2WIN, fragment.gameDetails, this )
                        fragment.binding?.progressMeterComponent?.loadSound(fragment.soundViewModel)
                    }
                    CMSUpdate.updateTextView(listOf(fragment.binding?.tvMyBets))
                    fragment.binding?.progressMeterComponent?.updateTimeByProgress(2)
                    // This return comes after the CMS files, sound and text updates, so a detached
                    // fragment still gets those but no image downloads.
                    val applicationContext: Context? = fragment.context ?: return
                    fragment.binding?.progressMeterComponent?.imageDownload(applicationContext!!,"spin-to-win")
                    // Without an activity, the generic images are skipped even though the
                    // spin-to-win image was already requested.
                    val uRL = fragment.activity ?: return
                    val spin2winProgressBinding = fragment.binding?.progressMeterComponent ?: return
                    val resources:Resources = applicationContext.resources
                    val imageNames:Array<String> = resources.getStringArray(R.array.spin2win_array)
                    val gameName:String = fragment.gameDetails?.name?:""
                    spin2winProgressBinding.imageDownloadGenericBy(uRL,imageNames,gameName,false)
                }
                // On failure, no CMS files or sound are set, but progress still advances by the
                // same step and the spin-to-win image is still fetched.
                Status.FAILED -> {
                    fragment.binding?.progressMeterComponent?.updateTimeByProgress(2)
                    val applicationContext: Context? = fragment.context ?: return
                    val spin2winProgressBinding = fragment.binding?.progressMeterComponent ?: return
                    spin2winProgressBinding.imageDownload(applicationContext!!,"spin-to-win")
                }
                else -> {}
            }
        }

        private fun onUndoClicked(fragment: Spin2WinFragment, view: View) {
            // Undo does nothing unless the selected bet exists and has at least one recorded
            // amount.
            if (fragment.selectedBet != null && fragment.selectedBet?.allBetAmountList?.isNotEmpty() == true) {
                fragment.soundViewModel.play(fragment.context?.getString(R.string.sg_spin2win_sound_chip_bet_less) ?: "")
                // If betAmount is null, the result is 0.0; if no amount comes back to subtract, 0
                // is subtracted.
                fragment.selectedBet?.allBetAmountList?.let { betAmountList ->
                    fragment.selectedBet?.betAmount = fragment.selectedBet?.betAmount?.minus(
                        betAmountList.lastOrNull()?.toDouble() ?: 0.toDouble()
                    ) ?: 0.0
                }
                fragment.selectedBet?.allBetAmountList?.let { it.removeLast() }
                // Copy the updated amounts to every matching bet in the list
                fragment.selectedBet?.let { selectedBet ->
                    fragment.betList?.filter { localGameDetailsEntity ->
                        localGameDetailsEntity.category == selectedBet.category
                                && localGameDetailsEntity.betTypeId == selectedBet.betTypeId
                                && localGameDetailsEntity.localizedTitle == selectedBet.localizedTitle
                    }?.forEach {
                        it.allBetAmountList = selectedBet.allBetAmountList
                        it.betAmount = selectedBet.betAmount
                    }
                }
                // Only the NUMBER category updates the number board; every other category goes to
                // the button board.
                if (fragment.selectedBet?.category == "NUMBER") {
                    fragment.binding?.numberBoardLayout?.updateSingleBoardTile(
                        fragment.selectedBet,
                        fragment.gameDetailsResponse?.betChipList
                    )
                } else {
                    fragment.binding?.buttonBoardLayout?.updateSingleBoardTile(
                        fragment.selectedBet,
                        fragment.gameDetailsResponse?.betChipList
                    )
                }

                // Undo is greyed out only once the selected bet has no amounts left; otherwise the
                // stake and payout are simply recalculated.
                if (fragment.selectedBet?.allBetAmountList?.isEmpty() == true) {
                    fragment.binding?.undoLayout?.isEnabled = false
                    fragment.binding?.undoLayout?.alpha = 0.5f

                    fragment.gameDetailsResponse?.let {
                        // A null maxBetCount counts as 0, so emptying the selected bet raises the
                        // count by one (null gives 1, 3 gives 4), and undoCount then copies it.
                        it.maxBetCount = (it.maxBetCount ?: 0) + 1
                    }
                    fragment.spin2WinViewModel.undoCount =
                        fragment.gameDetailsResponse?.maxBetCount ?: 0

                    // If any bet still holds a non-zero amount, the stake stays visible. If none
                    // does, clear-all and spin are disabled and the stake group is hidden.
                    if (fragment.betList?.any { it.betAmount != 0.0 } == true) {
                        fragment.updateStakeAndPayout()
                    } else {
                        // Disable other components + change layout
                        fragment.binding?.clearAllLayout?.isEnabled = false
                        fragment.binding?.clearAllLayout?.alpha = 0.5f
                        fragment.binding?.spinLayout?.isEnabled = false
                        fragment.binding?.spinLayout?.alpha = 0.5f
                        fragment.binding?.stakeGroup?.visibility = View.GONE

                        // With the stake group gone, tvSpin's bottom is tied to spinLayout's
                        // bottom. If the binding is null, the ids fall back to 0.
                        var constraintSet = ConstraintSet()
                        constraintSet.clone(fragment.binding?.spinLayout)
                        constraintSet.connect(
                            fragment.binding?.tvSpin?.id ?: 0,
                            ConstraintSet.BOTTOM,
                            fragment.binding?.spinLayout?.id ?: 0,
                            ConstraintSet.BOTTOM
                        )
                        constraintSet.applyTo(fragment.binding?.spinLayout)
                    }
                } else {
                    fragment.updateStakeAndPayout()
                }
                fragment.updateBetChips(fragment.selectedBet)
                Analytics.sendEvents("UndoClicked", fragment.gameDetails?.name)
            }
        }
    }

    /**
     * A null bet sets min, max and amount to 0.0.
     */
    fun updateBetChips(localGameDetails: LocalGameDetailsEntity?) {
        binding?.betChips?.setMinMaxChip(localGameDetails?.minAmount ?: 0.0, localGameDetails?.maxAmount ?: 0.0)
        binding?.betChips?.setBetAmount(localGameDetails?.betAmount ?: 0.0, localGameDetails?.maxAmount ?: 0.0)
    }

}

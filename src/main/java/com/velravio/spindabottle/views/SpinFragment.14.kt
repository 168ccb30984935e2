package com.velravio.spindabottle.views

import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import app.session.AccountEventListener

class SpinFragment() : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
        LaunchRateAlgo.ReturnDeviceIdentifier , GameMainActivity.GameFragment, AccountEventListener {
        /**
         * Only newInstance assigns this; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var gameDetails: GameDetails

        override fun onActivityPause() {

        }

        companion object {
            // Creates a fragment that holds the given game details.
            fun newInstance(gameDetails: GameDetails): SpinFragment {
                return SpinFragment().apply {
                    // Stored as a field, not in fragment arguments, so an instance made by the
                    // no-arg constructor has no game details.
                    this.gameDetails = gameDetails
                }
            }
        }
    }

package com.elnetia.android.game.activity

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lobby.LobbyAgent

@AndroidEntryPoint
class SportyGameLobbyDummyActivity : HiltLobbyDummyBaseActivity() {

    @Inject
    lateinit var agent: LobbyAgent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the launch extras to the agent and closes right away
        agent.handleExtras(intent.extras)
        // Finishing inside onCreate tears the activity down without it ever being shown.
        finish()
    }
}

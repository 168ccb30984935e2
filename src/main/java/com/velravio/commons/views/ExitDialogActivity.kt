package com.velravio.commons.views

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.commons.views.adapters.ExitGameListAdapter
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ExitPopupBinding

/**
 * The exit suggestions as a screen of their own (a game opens it for a result): the games of
 * "ExitGameList" to switch to, Exit (RESULT_OK: the game closes) and Stay (RESULT_CANCELED).
 */
class ExitDialogActivity : BaseActivity<ExitPopupBinding>() {
    override fun getViewBinding(): ExitPopupBinding = ExitPopupBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val games = intent.getParcelableArrayListExtra<GameDetails>("ExitGameList") ?: arrayListOf()
        binding?.youMayText?.text = getString(R.string.sg_you_may_like_text)
        binding?.confirmButton?.text = getString(R.string.label_dialog_exit)
        binding?.cancelButton?.text = getString(R.string.stay)
        binding?.confirmButton?.setOnClickListener { setResult(Activity.RESULT_OK); finish() }
        binding?.cancelButton?.setOnClickListener { setResult(Activity.RESULT_CANCELED); finish() }
        binding?.gameList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding?.gameList?.adapter = ExitGameListAdapter(games, this)
    }
}

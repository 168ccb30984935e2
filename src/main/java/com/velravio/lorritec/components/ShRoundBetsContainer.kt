package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.lorritec.remote.models.RoundBetResponse
import com.velravio.lorritec.views.adapter.RoundBetAdapter
import com.velravio.sglibrary.databinding.ShRoundBetBinding

/** The bets of the running round (RoundBetAdapter) under their count; its Top wins text opens the top wins. */
class ShRoundBetsContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = ShRoundBetBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = RoundBetAdapter(context, mutableListOf())

    init {
        binding.roundBetsList.layoutManager = LinearLayoutManager(context)
        binding.roundBetsList.adapter = adapter
    }

    /** A round's bets as the socket's round_bet topic sends them. */
    fun setBets(roundBets: RoundBetResponse) {
        binding.totalBets.text = (roundBets.totalBetCount ?: 0).toString()
        adapter.setBetList(roundBets.topBets ?: emptyList())
    }

    fun setTopWinsListener(action: () -> Unit) {
        binding.topWinText.setOnClickListener { action() }
    }
}

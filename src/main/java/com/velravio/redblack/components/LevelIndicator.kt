package com.velravio.redblack.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.redblack.views.adapters.LevelAdapter
import com.velravio.sglibrary.databinding.RedblackLevelIndicatorBinding

/** The five turns of a Red-Black round, the turns played marked done. */
class LevelIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    data class TurnDetail(val turn: Int, var isDone: Boolean)

    private val binding = RedblackLevelIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = LevelAdapter(context, ArrayList((1..TURNS).map { TurnDetail(it, false) }))

    init {
        binding.indicatorList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.indicatorList.adapter = adapter
    }

    /** Marks the turns up to [turn] (the round's current turn) done; none when it is unknown. */
    fun setCurrentTurn(turn: Int?) {
        adapter.updateCurrentTurn(turn ?: 0)
    }

    fun updateProgress(progressAnim: Int) {
        adapter.setProgressAnim(progressAnim)
    }

    companion object {
        const val TURNS = 5
    }
}

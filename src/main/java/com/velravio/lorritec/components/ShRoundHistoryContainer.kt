/*
 * Shows round coefficients in a horizontal RecyclerView, newest first, backed by the chips list
 * that each adapter is built around. setChips or clearChips must run first, because they create
 * the adapter and layout manager that addChip uses. If addChip runs before that, the uninitialized
 * adapter throws and the exception is swallowed. Each method that touches the list or adapter
 * catches all exceptions and ignores them.
 */
package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.databinding.ShRoundHistoryLayoutBinding
import com.velravio.lorritec.remote.models.Coefficients
import com.velravio.lorritec.remote.models.PreviousMultiplierResponse
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.RoundHistoryAdapter

class ShRoundHistoryContainer @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    var binding: ShRoundHistoryLayoutBinding
    lateinit var chipListAdapter: RoundHistoryAdapter
    /**
     * The same list instance is handed to the adapter, so in-place changes appear after a notify
     * call, while reassigning it needs a new adapter.
     */
    var chips: MutableList<Coefficients> = mutableListOf()

    init {
        binding = ShRoundHistoryLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun addChip(coefficients: Coefficients) {
        try {
            // Prepends only when the list already has an entry. An empty list ignores the call,
            // and a coefficient whose id equals the current newest one is skipped.
            if (chips.size > 0) {
                if (chips[0].id != coefficients.id) {
                    chips.add(0, coefficients)
                    binding.list.itemAnimator = DefaultItemAnimator()
                    chipListAdapter.setAnim(true)
                    chipListAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
        }
    }

    fun clearChips(
        coefficientViewModel: CoefficientViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        try {
            // Assigns a fresh list rather than clearing the old one, so the adapter below is
            // rebuilt around it.
            chips = mutableListOf()


            context?.let {
                chipListAdapter = RoundHistoryAdapter(it, chips, coefficientViewModel, viewLifecycleOwner)
            }
            binding.list.itemAnimator = DefaultItemAnimator()
            binding.list.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {}
            binding.list.adapter = chipListAdapter
        } catch (e: Exception) {
        }
    }

    fun disableButtons() {
        binding.card.isClickable = false
    }

    fun enableButtons() {
        binding.card.isClickable = true
    }

    fun setChips(
        shMultiplierResponse: PreviousMultiplierResponse,
        coefficientViewModel: CoefficientViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        try {
            // All or nothing: with a limit of 20, a response of 25 coefficients adds none, yet the
            // adapter is still rebuilt. Entries are appended to whatever chips already holds.
            if (shMultiplierResponse.coefficients.size <= shMultiplierResponse.limit)
                chips.addAll(shMultiplierResponse.coefficients)
            shMultiplierResponse.limit

            context?.let {
                chipListAdapter = RoundHistoryAdapter(it, chips, coefficientViewModel, viewLifecycleOwner)
            }

            binding.list.itemAnimator = DefaultItemAnimator()
            // The adapter's animation flag is off for this load, while addChip turns it on.
            chipListAdapter.setAnim(false)

            binding.list.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {}
            binding.list.adapter = chipListAdapter
        } catch (e: Exception) {
        }
    }

}

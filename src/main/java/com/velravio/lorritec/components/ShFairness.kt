/*
 * All setup happens in onCreate, which the show() call in fullDialog triggers. The views are
 * inflated first, then the fairness observer is attached to the caller's lifecycle owner. Only
 * after that is getFairness called, so its answer reaches this dialog's views. Every state update
 * toggles the loader, but only a successful one with data fills the fields.
 */
package com.velravio.lorritec.components

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.commons.remote.model.Status
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShFairnessBinding
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.ClientSeedAdapter

/**
 * Full-screen provably-fair dialog of one round: loads the round's seeds through the view model and
 * shows the server seed (its hash until the round has ended), the client seeds, the combined hash
 * and the result it gives.
 */
class ShFairness(
    private val context: Activity,
    private val coefficientViewModel: CoefficientViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
    private val roundId: String,
) : Dialog(context) {

    lateinit var binding: ShFairnessBinding

    fun fullDialog(): ShFairness {
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        show()
        // Sized to fill the screen after show(), over the dialog_bg_color background.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShFairnessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.roundId.text = roundId
        coefficientViewModel.observeFairness().observe(viewLifecycleOwner) { state ->
            binding.loader.visibility = if (state.status == Status.RUNNING) View.VISIBLE else View.GONE
            val data = state.data?.data
            // The loader has already been updated for this state; a failure or an empty body
            // leaves the earlier texts as they are.
            if (state.status != Status.SUCCESS || data == null) return@observe
            val na = context.getString(R.string.na)
            // The revealed seed comes first. Before the round ends only its hash is present, and
            // with neither of them the na text is shown.
            binding.serverSeed.text = data.serverSeed ?: data.serverSeedHash ?: na
            binding.combinedSeed.text = data.combinedSeed ?: na
            binding.hex.text = data.hex ?: na
            binding.decimal.text = data.decimal ?: na
            binding.result.text = data.coefficient ?: na
            binding.clientSeed.layoutManager = LinearLayoutManager(context)
            // A null seed list is shown as empty; both the adapter and its layout manager are
            // replaced on every successful answer.
            binding.clientSeed.adapter = ClientSeedAdapter(data.clientSeeds.orEmpty(), context, 3)
        }
        coefficientViewModel.getFairness(roundId)
    }
}

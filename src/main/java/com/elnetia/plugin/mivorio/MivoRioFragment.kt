package com.elnetia.plugin.mivorio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.elnetia.android.cashoutphase3.CashOutFragment
import com.elnetia.android.gp.R

/**
 * The open-bets page of MivoRioActivity and LiveMivoRioActivity: the count of the shared view
 * model in the title, over the phase-3 cash-out list (CashOutFragment: each open bet with its
 * full, instant and auto cash-out).
 */
class MivoRioFragment : Hilt_MivoRioFragment() {
    private val sharedViewModel: MivoRioSharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.p13_open_bets_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sharedViewModel.count.observe(viewLifecycleOwner) {
            view.requireViewById<TextView>(R.id.open_bets_title).text =
                getString(R.string.p13_open_bets__open_bets_count, it.mivoRioCount)
        }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.open_bets_list, CashOutFragment()).commit()
        }
    }
}

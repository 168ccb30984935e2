/*
 * Fragment that only inflates frag_cash_out_relay through the Fragment constructor that takes a
 * layout id.
 */
package com.elnetia.android.cashoutphase3.relay;

import androidx.fragment.app.Fragment;

import com.elnetia.android.gp.R;

public final class CashOutRelayFragment extends Fragment {

    public CashOutRelayFragment() {
        super(R.layout.frag_cash_out_relay);
    }
}

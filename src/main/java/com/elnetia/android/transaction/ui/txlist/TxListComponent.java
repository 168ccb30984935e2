package com.elnetia.android.transaction.ui.txlist;

/** Hilt_TxListActivity casts its activity component to this type before injecting. */
public interface TxListComponent {
    void injectTxListActivity(TxListActivity activity);
}

package com.elnetia.plugin.elmelio.activities;

import com.dorrimex.android.common.base.BaseActivity;

/**
 * The Hilt base of TransactionHistoryActivity: the app's Hilt activity base, whose view-model
 * factory builds TransactionViewModel. The app component injects no member into the screen.
 */
public abstract class TransactionHistoryActivityBase extends BaseActivity {
}

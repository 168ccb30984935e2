/*
 * Single-method callback that receives a TransactionSuccessActivity.
 */
package com.elnetia.android.basepay;

public interface TransactionSuccessListener {
    void onTransactionSuccess(TransactionSuccessActivity activity);
}

/*
 * Declares one callback that receives the VerifyDialogFragment involved in a card action.
 */
package com.elnetia.android.paystack;

public interface OnCardActionListener {
    void onCardAction(VerifyDialogFragment fragment);
}

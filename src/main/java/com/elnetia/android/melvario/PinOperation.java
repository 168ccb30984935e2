/*
 * The two kinds of operation passed to PinStatusRepository.getPINStatus.
 */
package com.elnetia.android.melvario;

public enum PinOperation {
    DEPOSIT,
    WITHDRAW
}

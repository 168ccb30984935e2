package com.elnetia.android.data;

/**
 * The withdrawal PIN's status code and the usage code it is set for.
 */
public class WithdrawalPinStatusInfo {
    public String status;
    public int usage;
}

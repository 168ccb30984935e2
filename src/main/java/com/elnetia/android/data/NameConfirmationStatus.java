package com.elnetia.android.data;

/**
 * Whether the account holder's name is confirmed; 360 means confirmed.
 */
public class NameConfirmationStatus {
    public int status;
}

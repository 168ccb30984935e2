package com.elnetia.android.data;

/**
 * A recent transfer recipient.
 */
public class RecipientData {
    public String phone;
}

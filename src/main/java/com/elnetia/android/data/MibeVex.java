package com.elnetia.android.data;

/**
 * The user's linked account on the partner soccer product; callers only check the response code.
 */
public class MibeVex {
    public String userId;
}

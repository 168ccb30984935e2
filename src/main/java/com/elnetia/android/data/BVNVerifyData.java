package com.elnetia.android.data;

/** The body of a BVN check: the number and the name it must belong to. */
public class BVNVerifyData {
    public final String bvn;
    public final String firstName;
    public final String lastName;

    public BVNVerifyData(String bvn, String firstName, String lastName) {
        this.bvn = bvn;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}

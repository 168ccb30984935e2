package com.elnetia.android.data;

/**
 * One identity-verification submission of the user and its review status.
 */
public class VerifiedInfoResponse {
    public String type;
    public int status;
    public String rejectReason;
}

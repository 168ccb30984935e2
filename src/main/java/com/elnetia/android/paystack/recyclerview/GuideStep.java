package com.elnetia.android.paystack.recyclerview;

/**
 * One numbered step of a deposit guide; imageRes is -1 for a step without a picture.
 */
public class GuideStep {
    public final String number;
    public final String details;
    public final int imageRes;

    public GuideStep(String number, String details, int imageRes) {
        this.number = number;
        this.details = details;
        this.imageRes = imageRes;
    }
}

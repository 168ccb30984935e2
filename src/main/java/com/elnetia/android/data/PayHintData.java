/*
 * Holds one payment method's hint text and carries it through a Parcel; PayHintEntity groups these
 * hints in one list.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The alert and description lines shown above a payment method's form.
 */
public class PayHintData implements Parcelable {

    public static final Creator<PayHintData> CREATOR = new Creator<PayHintData>() {
        @Override
        public PayHintData createFromParcel(Parcel source) {
            return new PayHintData(source);
        }

        @Override
        public PayHintData[] newArray(int size) {
            return new PayHintData[size];
        }
    };

    public String methodId;
    public String alert;
    public List<String> descriptionLines;

    public PayHintData() {
    }

    protected PayHintData(Parcel in) {
        methodId = in.readString();
        alert = in.readString();
        // createStringArrayList pairs with writeStringList and gives back null when the list was
        // written as null.
        descriptionLines = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order that the Parcel constructor reads: method id, alert, then the
        // lines.
        dest.writeString(methodId);
        dest.writeString(alert);
        dest.writeStringList(descriptionLines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The remote config value holding one hint per payment method. */
    public static class PayHintEntity {
        public List<PayHintData> entityList;
    }
}

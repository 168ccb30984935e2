/*
 * Carries a ticket's detail between Android components as a Parcel; writeToParcel and the
 * protected constructor must handle the same fields in the same order and types, with the
 * selections nested through RSelection.CREATOR.
 */
package com.elnetia.plugin.elmelio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The detail of one real-bet ticket (OrderService). Parcelable, as a verified bet hands it on.
 */
public class RTicket implements Parcelable {
    public String shareCode;
    public String totalStake;
    public String totalOdds;
    public double totalBonus;
    /** 0 running, 5 partly won, 20 won, 30 lost, 40 void. */
    public int winningStatus;
    public java.util.List<RSelection> selections;

    public RTicket() {
    }

    /**
     * The order mirrors writeToParcel, including the types: reading totalBonus with readInt
     * instead of readDouble would misalign every value after it.
     */
    protected RTicket(Parcel in) {
        shareCode = in.readString();
        totalStake = in.readString();
        totalOdds = in.readString();
        totalBonus = in.readDouble();
        winningStatus = in.readInt();
        // Pairs with writeTypedList, so a null selections list comes back as null.
        selections = in.createTypedArrayList(RSelection.CREATOR);
    }

    /** Settled once it is won, lost or void (20, 30, 40). */
    public boolean isAllSelectionSettled() {
        // Running (0) and partly won (5) give false, as does any other code.
        return winningStatus == 20 || winningStatus == 30 || winningStatus == 40;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareCode);
        dest.writeString(totalStake);
        dest.writeString(totalOdds);
        dest.writeDouble(totalBonus);
        dest.writeInt(winningStatus);
        dest.writeTypedList(selections);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RTicket> CREATOR = new Creator<RTicket>() {
        @Override
        public RTicket createFromParcel(Parcel in) {
            return new RTicket(in);
        }

        @Override
        public RTicket[] newArray(int size) {
            return new RTicket[size];
        }
    };
}

/*
 * Carries the transfer switch, the verification flags and the limits between screens as a
 * Parcelable. Each boolean travels as a byte and is read back as true when nonzero. The Parcel
 * constructor reads in the exact order that writeToParcel writes.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether phone-to-phone transfer is open (enableTime in epoch milliseconds), which verifications are
 * done, and the transfer limits in minor units.
 */
public class TransferStatus implements Parcelable {

    public static final Creator<TransferStatus> CREATOR = new Creator<TransferStatus>() {
        @Override
        public TransferStatus createFromParcel(Parcel source) {
            return new TransferStatus(source);
        }

        @Override
        public TransferStatus[] newArray(int size) {
            return new TransferStatus[size];
        }
    };

    public boolean enableTransfer;
    public long enableTime;
    public boolean bvn;
    public boolean email;
    public boolean withdrawPin;
    public long minTransferAmount;
    public long maxTransferAmount;
    public long maxDailyTransferAmount;
    /**
     * These two are counts of people, not amounts, so they are ints while the limits above are
     * longs.
     */
    public int maxRecipients;
    public int maxSenders;

    public TransferStatus() {
    }

    protected TransferStatus(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        enableTransfer = in.readByte() != 0;
        enableTime = in.readLong();
        bvn = in.readByte() != 0;
        email = in.readByte() != 0;
        withdrawPin = in.readByte() != 0;
        minTransferAmount = in.readLong();
        maxTransferAmount = in.readLong();
        maxDailyTransferAmount = in.readLong();
        maxRecipients = in.readInt();
        maxSenders = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enableTransfer ? 1 : 0));
        dest.writeLong(enableTime);
        dest.writeByte((byte) (bvn ? 1 : 0));
        dest.writeByte((byte) (email ? 1 : 0));
        dest.writeByte((byte) (withdrawPin ? 1 : 0));
        dest.writeLong(minTransferAmount);
        dest.writeLong(maxTransferAmount);
        dest.writeLong(maxDailyTransferAmount);
        dest.writeInt(maxRecipients);
        // This is the last field written; a new field goes after it here and after maxSenders in
        // the Parcel constructor.
        dest.writeInt(maxSenders);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

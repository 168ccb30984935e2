/*
 * Carries a trade's status-query fields between screens as a Parcelable. The Parcel constructor
 * reads the strings, numbers and nested crypto entry in the same order that writeToParcel writes
 * them.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnetia.android.brimetix.data.CydaNexCryptoData;

/**
 * A trade as the status query answers it; payAmount is in minor units (10000 per currency unit).
 */
public class CydaNexData implements Parcelable {

    public static final Creator<CydaNexData> CREATOR = new Creator<CydaNexData>() {
        @Override
        public CydaNexData createFromParcel(Parcel source) {
            return new CydaNexData(source);
        }

        @Override
        public CydaNexData[] newArray(int size) {
            return new CydaNexData[size];
        }
    };

    public String tradeId;
    public int status;
    /**
     * For example, 25000 here is 2.5 currency units.
     */
    public long payAmount;
    public String counterPart;
    public String counterAuthority;
    public String counterIconUrl;
    public String bankAccName;
    /** The phone number the trade's payment came from or went to. */
    public String phoneNo;
    public CydaNexCryptoData crypto;

    /**
     * Leaves all fields at their defaults: null references and zero status and amount.
     */
    public CydaNexData() {
    }

    protected CydaNexData(Parcel in) {
        tradeId = in.readString();
        status = in.readInt();
        payAmount = in.readLong();
        counterPart = in.readString();
        counterAuthority = in.readString();
        counterIconUrl = in.readString();
        bankAccName = in.readString();
        phoneNo = in.readString();
        // The nested crypto data is rebuilt with its own class's loader; a null written by
        // writeParcelable reads back as null.
        crypto = in.readParcelable(CydaNexCryptoData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeId);
        dest.writeInt(status);
        dest.writeLong(payAmount);
        dest.writeString(counterPart);
        dest.writeString(counterAuthority);
        dest.writeString(counterIconUrl);
        dest.writeString(bankAccName);
        dest.writeString(phoneNo);
        // Must stay last so that it matches the read at the end of the Parcel constructor.
        dest.writeParcelable(crypto, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Ghana withholding tax config: whether it applies, its rate and after how many days a deposit is taxed.
 */
public class WhTaxData implements Parcelable {

    public static final Creator<WhTaxData> CREATOR = new Creator<WhTaxData>() {
        @Override
        public WhTaxData createFromParcel(Parcel source) {
            return new WhTaxData(source);
        }

        @Override
        public WhTaxData[] newArray(int size) {
            return new WhTaxData[size];
        }
    };

    public boolean isActive;
    public int effectiveDays;
    public String taxRate;

    public WhTaxData() {
    }

    protected WhTaxData(Parcel in) {
        isActive = in.readByte() != 0;
        effectiveDays = in.readInt();
        taxRate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(effectiveDays);
        dest.writeString(taxRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The withholding tax on an amount in currency units: amount times taxRate, rounded half up to
     * two places. An inactive tax, a missing rate or an unreadable amount gives zero.
     */
    public BigDecimal calculateWhTax(String amount) {
        if (!isActive || TextUtils.isEmpty(taxRate) || TextUtils.isEmpty(amount)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount).multiply(new BigDecimal(taxRate)).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}

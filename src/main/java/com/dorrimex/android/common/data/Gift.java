/*
 * Holds a gift record with its display text, scope lists, balances, timestamps, status and kind,
 * and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same nineteen fields in the same order, and CREATOR calls that
 * constructor. Any field that is added must therefore be written and read at the same position in
 * both. Two static helpers label and check the kind value, and the private bvnVerified flag is
 * read only through shouldVerifyBvn.
 */
package com.dorrimex.android.common.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.resources.ids.StringIds;

public class Gift implements Parcelable{
    public String displayTitle;
    public String displayDesc;
    public String currency;
    public List<Integer> bizTypeScope;
    public List<Integer> betTypeScope;
    public List<Integer> deviceChScope;
    public long leastOrderAmount;
    public int effortType;
    public long initBal;
    public long curBal;
    public long deliveryTime;
    public long usableTime;
    public long expireTime;
    public int status;
    public String giftId;

    public int kind;

    /**
     * Maps kinds 1, 2 and 3 to their localized labels through the given context. Any other value,
     * including 0, returns defaultKind unchanged, which may be null.
     */
    public static String getKindStr(Context context, int kind, String defaultKind){
        switch (kind){
            case 1:
                return context.getString(StringIds.kindOneLabel);
            case 2:
                return context.getString(StringIds.kindTwoLabel);
            case 3:
                return context.getString(StringIds.kindThreeLabel);
            default:
                return defaultKind;
        }
    }
    /**
     * Accepts exactly the kinds that getKindStr has labels for, so a true result means getKindStr
     * will not fall back to defaultKind.
     */
    static public boolean isKindSupported(int kind) {
        switch (kind) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    public int type;
    public boolean available;

    @SerializedName("bvnVerified")
    private Boolean bvnVerified;

    /**
     * The field is boxed so an absent value can stay null. Null and true both give false, and only
     * an explicit false asks for verification.
     */
    public boolean shouldVerifyBvn() {
        return bvnVerified != null && !bvnVerified;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayTitle);
        dest.writeString(this.displayDesc);
        dest.writeString(this.currency);
        dest.writeList(this.bizTypeScope);
        dest.writeList(this.betTypeScope);
        dest.writeList(this.deviceChScope);
        dest.writeLong(this.leastOrderAmount);
        dest.writeInt(this.effortType);
        dest.writeLong(this.initBal);
        dest.writeLong(this.curBal);
        dest.writeLong(this.deliveryTime);
        dest.writeLong(this.usableTime);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.status);
        dest.writeString(this.giftId);
        dest.writeInt(this.kind);
        dest.writeInt(this.type);
        // The boolean is written as one byte, 1 or 0, and the constructor reads any non-zero byte
        // as true.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        // writeValue keeps null distinct from false, and shouldVerifyBvn depends on that
        // difference.
        dest.writeValue(this.bvnVerified);
    }

    public Gift() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value.
     */
    protected Gift(Parcel in) {
        this.displayTitle = in.readString();
        this.displayDesc = in.readString();
        this.currency = in.readString();
        // Each list is read into a fresh ArrayList, so the three scope lists are non-null after
        // unparceling.
        this.bizTypeScope = new ArrayList<>();
        in.readList(this.bizTypeScope, Integer.class.getClassLoader());
        this.betTypeScope = new ArrayList<>();
        in.readList(this.betTypeScope, Integer.class.getClassLoader());
        this.deviceChScope = new ArrayList<>();
        in.readList(this.deviceChScope, Integer.class.getClassLoader());
        this.leastOrderAmount = in.readLong();
        this.effortType = in.readInt();
        this.initBal = in.readLong();
        this.curBal = in.readLong();
        this.deliveryTime = in.readLong();
        this.usableTime = in.readLong();
        this.expireTime = in.readLong();
        this.status = in.readInt();
        this.giftId = in.readString();
        this.kind = in.readInt();
        this.type = in.readInt();
        this.available = in.readByte() != 0;
        this.bvnVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Gift> CREATOR = new Parcelable.Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}

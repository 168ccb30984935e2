/*
 * Carries a jackpot ticket between screens as a Parcelable. The constructor must read the fields
 * in exactly the order writeToParcel writes them, so adding a field means changing both in step.
 */
package com.elnetia.plugin.jackpot.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A jackpot ticket of the ticket list, handed to its detail screen under "key_order". */
public class Order implements Parcelable {
    public String orderId;
    public String shortId;
    public long createTime;
    public int winningStatus;
    public String refundAmount;
    public int favorType;
    public String favorAmount;
    public Favor favor;

    /** The gifts used on the ticket. */
    public static class Favor {
        public List<FavorInfo> favorInfo = new ArrayList<>();
    }

    public Order() {
    }

    protected Order(Parcel in) {
        orderId = in.readString();
        shortId = in.readString();
        createTime = in.readLong();
        winningStatus = in.readInt();
        refundAmount = in.readString();
        favorType = in.readInt();
        favorAmount = in.readString();
        // The gift count, where -1 means no gift list. A count of 0 still yields a Favor with an
        // empty list, so an empty list is kept apart from a missing one.
        int n = in.readInt();
        if (n >= 0) {
            favor = new Favor();
            for (int i = 0; i < n; i++) {
                FavorInfo info = new FavorInfo();
                info.giftKind = in.readInt();
                favor.favorInfo.add(info);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(shortId);
        dest.writeLong(createTime);
        dest.writeInt(winningStatus);
        dest.writeString(refundAmount);
        dest.writeInt(favorType);
        dest.writeString(favorAmount);
        // A missing Favor and a Favor with a null list both write -1 and read back as a null
        // favor.
        if (favor == null || favor.favorInfo == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(favor.favorInfo.size());
            // Only each gift's kind is written, one int per gift, matching the read loop.
            for (FavorInfo info : favor.favorInfo) dest.writeInt(info.giftKind);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}

/*
 * Describes the wallet's mobile-money channels as a list of Channel entries, each of which can be
 * written to a Parcel and rebuilt from one. The Parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them, so adding or moving a field means changing both
 * methods together.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The mobile-money channels the wallet supports.
 */
public class ChannelAsset {
    public List<Channel> entityList;

    public static class Channel implements Parcelable {
        public String channelShowName;
        public int payChId;
        public String channelSendName;
        public int channelIconResId;
        public String channelIconUrl;
        /** Leading digits of the phone numbers that belong to this channel. */
        public String[] significantNumbers;
        public String ussdCode;
        public boolean supportWithdraw;
        public boolean supportDeposit;
        /** Set to the channel's name while it is the chosen one in a channel list; null otherwise. */
        public String selectedChannel;

        /**
         * Sets everything except channelIconUrl and selectedChannel, which stay null until
         * assigned.
         */
        public Channel(String channelShowName, int payChId, String channelSendName, int channelIconResId,
                       String[] significantNumbers, String ussdCode, boolean supportWithdraw, boolean supportDeposit) {
            this.channelShowName = channelShowName;
            this.payChId = payChId;
            this.channelSendName = channelSendName;
            this.channelIconResId = channelIconResId;
            this.significantNumbers = significantNumbers;
            this.ussdCode = ussdCode;
            this.supportWithdraw = supportWithdraw;
            this.supportDeposit = supportDeposit;
        }

        /** Handed to the deposit pages in their arguments; selectedChannel is not carried. */
        protected Channel(Parcel in) {
            // Delegates to the main constructor with the first eight values in the order they were
            // written; each of the two flags comes back true only when the stored int is 1.
            this(in.readString(), in.readInt(), in.readString(), in.readInt(), in.createStringArray(), in.readString(),
                    in.readInt() == 1, in.readInt() == 1);
            // The icon URL is written last, after the flags, so it can only be read once the
            // delegated constructor has consumed the eight earlier values.
            channelIconUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channelShowName);
            dest.writeInt(payChId);
            dest.writeString(channelSendName);
            dest.writeInt(channelIconResId);
            // A null array is written as null, and createStringArray gives null back, so a channel
            // without significantNumbers keeps that null after the round trip.
            dest.writeStringArray(significantNumbers);
            dest.writeString(ussdCode);
            dest.writeInt(supportWithdraw ? 1 : 0);
            dest.writeInt(supportDeposit ? 1 : 0);
            dest.writeString(channelIconUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Channel> CREATOR = new Creator<Channel>() {
            @Override
            public Channel createFromParcel(Parcel in) {
                return new Channel(in);
            }

            @Override
            public Channel[] newArray(int size) {
                return new Channel[size];
            }
        };
    }
}

package com.elnetia.android.data;

import java.util.List;

/**
 * The mobile-money channels the wallet supports.
 */
public class ChannelAsset {
    public List<Channel> entityList;

    public static class Channel {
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
    }
}

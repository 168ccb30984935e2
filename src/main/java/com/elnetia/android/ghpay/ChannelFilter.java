/*
 * Hands the channel list back unchanged when b is false; otherwise copies it into a new list. The
 * copy leaves out channels shown as "Vodacom" only when CountryManager reports Tanzania and
 * currentTabIndex is 1.
 */
package com.elnetia.android.ghpay;

import android.text.TextUtils;

import com.elnetia.android.data.ChannelAsset;

import java.util.ArrayList;
import java.util.List;

import app.country.CountryManager;

public class ChannelFilter {

    public static List<ChannelAsset.Channel> filterChannels(boolean b, List<ChannelAsset.Channel> channels, int currentTabIndex) {
        // The caller gets back the very list it passed in, not a copy.
        if (!b)
            return channels;

        List<ChannelAsset.Channel> list = new ArrayList<>();
        list.clear();
        for (ChannelAsset.Channel channel : channels) {
            // Example: in Tanzania with tab index 1, [Vodacom, X] becomes [X]; any other index or
            // country keeps both.
            if (CountryManager.isTanzania()) {
                if (currentTabIndex == 1) {
                    if (!TextUtils.equals(channel.channelShowName, "Vodacom")) {
                        list.add(channel);
                    }
                } else {
                    list.add(channel);
                }
            } else {
                list.add(channel);
            }
        }
        return list;
    }


}

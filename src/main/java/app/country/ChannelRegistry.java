/*
 * Keeps one shared list of mobile-money channels for a country and finds the channel whose prefix
 * an account number starts with. loadChannels replaces the list with fixed channels for "tz", "ug"
 * or "zm". applyPhonePrefixes can then overwrite each channel's prefixes with data matched by
 * payChId. findChannelByNumber reads whatever list is current, so it finds nothing until
 * loadChannels has filled it.
 */
package app.country;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elnetia.android.config.data.PhonePrefixData;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelRegistry {
    /**
     * The volatile field and the second null check inside the lock make threads agree on one fully
     * built instance.
     */
    private static volatile ChannelRegistry instance;

    /**
     * loadChannels clears and returns this same list object, so any caller still holding it sees
     * the contents of later reloads.
     */
    List<ChannelAsset.Channel> channels = new ArrayList<>();

    public static ChannelRegistry getInstance() {
        if (instance == null) {
            synchronized (ChannelRegistry.class) {
                if (instance == null) {
                    instance = new ChannelRegistry();
                }
            }
        }
        return instance;
    }

    @SuppressLint("DefaultLocale")
    public ChannelAsset.Channel findChannelByNumber(String accountNumber) {
        if(TextUtils.isEmpty(accountNumber)) {
            return null;
        }
        List<ChannelAsset.Channel> channels = this.channels;
        if(channels != null && channels.size() != 0) {
            // Pad short numbers with leading zeros to ten digits
            if(accountNumber.length() < 10) {
                // Numbers shorter than ten digits are parsed and zero-padded, so "712345678"
                // becomes "0712345678" and can then match the prefix "071". Non-digit input such
                // as "+255..." cannot be parsed and matches no channel.
                String formattedNumber;
                try {
                    formattedNumber = String.format("%010d", Integer.parseInt(accountNumber));
                } catch (NumberFormatException e) {
                    return null;
                }
                accountNumber = formattedNumber;
            }

            // The first channel in list order, then the first prefix in array order, wins; under
            // "tz", "0712345678" returns Tigo through "071".
            for(ChannelAsset.Channel channel : this.channels) {
                if(channel.significantNumbers != null) {
                    for(String significantNum : channel.significantNumbers) {
                        if (accountNumber.startsWith(significantNum)) {
                            return channel;
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<ChannelAsset.Channel> loadChannels(String countryCode) {
        channels.clear();

        ChannelAsset.Channel channel;
        // String.valueOf turns a null code into "null", which matches no case, so the switch does
        // not throw and the list stays empty; any unknown code also leaves it empty.
        switch (String.valueOf(countryCode)) {
            case "tz":
                channels.add(new ChannelAsset.Channel("Tigo", 90, "tigo-" + countryCode, R.drawable.tigo_icon, new String[]{"065","067","071"}, "", true, true));
                channels.add(new ChannelAsset.Channel("Vodacom", 100, "vodacom-" + countryCode, R.drawable.vodacom_icon, new String[]{"074","075","076"}, "", true, true));
                channels.add(new ChannelAsset.Channel("Airtel", 110, "airtel-" + countryCode, R.drawable.airtel, new String[]{"068","069","078"}, "", true, true));
                break;

            case "ug":
                channels.add(channel = new ChannelAsset.Channel("MTN Mobile Money", 160, "mtn-"+countryCode, R.drawable.mtn_icon, new String[]{"077", "078", "076"}, "", false, true));
                channels.add(new ChannelAsset.Channel("Airtel Money", 150, "airtel-"+countryCode, R.drawable.airtel, new String[]{"070", "075", "074"}, "", true, true));
                break;

            case "zm":
                channels.add(new ChannelAsset.Channel("MTN Mobile Money", 70, "mtn-"+countryCode, R.drawable.mtn_icon, new String[]{"096", "076"}, "*303#", false, true));
                channels.add(new ChannelAsset.Channel("Airtel Money", 80, "airtel-"+countryCode, R.drawable.airtel, new String[]{"097", "077"}, "*778#", true, true));
                break;
        }
        return channels;
    }

    public void applyPhonePrefixes(List<PhonePrefixData> dataList) {
        for (ChannelAsset.Channel channel : channels) {
            for (PhonePrefixData dataItem : dataList) {
                // When several items match a channel, the last one's prefixes stay. Items with
                // null prefixes, and channels with no matching item, keep their existing prefixes.
                if (channel.payChId == dataItem.getPayChId() && dataItem.getPrefixes() != null) {
                    channel.significantNumbers = dataItem.getPrefixes().toArray(new String[]{});
                }
            }
        }
    }
}

package com.elnetia.android.data;

public class Ads {
    public String imgUrl;
    public String linkUrl;
    public String text;
    /** The text of the ad's button (its link opens on a tap). */
    public String btnText;
    public long startTime;
    public long endTime;

    public boolean isAvailable() {
        // Times are in seconds. The window includes startTime and excludes endTime: with 100 and
        // 200, the ad counts from 100 through 199.
        long now = System.currentTimeMillis() / 1000;
        return now < endTime && now >= startTime && imgUrl != null;
    }
}

package com.elnetia.plugin.elmelio.data;

/**
 * A banner of the jackpot page (JackpotService): the open round's prize and when its betting
 * closes (endTime), with the server's time (both epoch milliseconds).
 */
public class BannerElement {
    public String periodNumber;
    public String prize;
    public long serverTime;
    public long endTime;
}

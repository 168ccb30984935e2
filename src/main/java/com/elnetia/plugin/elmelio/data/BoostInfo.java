/*
 * Plain holder of long time values, an int needClaim, a periodId and a Gson JsonArray of details,
 * with no logic.
 */
package com.elnetia.plugin.elmelio.data;

import com.google.gson.JsonArray;

public class BoostInfo {
    public long receivingStartTime;
    public long receivingEndTime;
    public int needClaim;
    public long expireTime;
    public long usableTime;
    public String periodId;
    public JsonArray details;
}

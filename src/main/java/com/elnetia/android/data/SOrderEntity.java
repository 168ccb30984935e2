package com.elnetia.android.data;

/**
 * One order: its business type, winning status and creation time in epoch milliseconds.
 */
public class SOrderEntity {
    public int bizType;
    public int winningStatus;
    public long createTime;
}

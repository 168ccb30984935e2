package com.elnetia.android.data;

/**
 * One site notice of the inbox.
 */
public class SystemInfo {
    public String id;
    public long createTime;
    /** The link a tap opens, if any. */
    public String url;
    public String title;
    public String message;
    public String iconUrl;
    public String imgUrl;
}

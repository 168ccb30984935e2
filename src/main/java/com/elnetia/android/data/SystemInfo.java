package com.elnetia.android.data;

/**
 * One site notice of the inbox.
 */
public class SystemInfo {
    public String title;
    public String message;
    public String iconUrl;
    public String imgUrl;
}

package com.elnetia.android.data;

/**
 * One message of the inbox's message tab: a reply (type 1) or a like (type 4) from a user or,
 * with role 1, an official account; its detail holds who wrote it and what.
 */
public class Message {
    public String messageId;
    public int type;
    public int role;
    public Detail detail;

    public static class Detail {
        public MessageInfo info;
    }
}

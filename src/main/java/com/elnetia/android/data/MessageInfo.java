/*
 * Message record whose getAvatarUrl prefixes a non-empty avatar with MsgRepo.baseUrl, and returns
 * null when avatar is null or empty.
 */
package com.elnetia.android.data;

import android.text.TextUtils;

import config.MsgRepo;

import java.util.List;

public class MessageInfo {
    public String name;
    public String avatar;
    public String ctt;
    public List<String> url;
    public String reply;
    public String inter;

    public long displayTime;

    public String getAvatarUrl() {
        return TextUtils.isEmpty(avatar) ? null : MsgRepo.baseUrl + avatar;
    }
}

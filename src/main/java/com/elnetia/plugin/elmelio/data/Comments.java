package com.elnetia.plugin.elmelio.data;

import android.text.TextUtils;

import config.MsgRepo;

import java.util.List;

public class Comments {
    public String commentId;
    public String referId;
    public String replyerUserId;
    public String replyerAvatarUrl;
    public String replyerNickName;
    public String floor;
    public int role;
    public String type;
    public String likeCount;
    public String showTop;
    public String text;
    public String like;
    public String suppStatus;
    public String toUserText;
    public String toNickName;
    public String toDelete;
    public String createTime;
    /**
     * Replies nest as the same type.
     */
    public List<Comments> replies;
    public long createTimestamp;
    public int replyCnt;
    public String postId;
    public String extra;

    public List<String> url;

    /**
     * Returns null for a null or empty path. Any other path is prefixed with MsgRepo.baseUrl,
     * so it must be relative to that base.
     */
    public String getReplyerAvatarUrl() {
        if (TextUtils.isEmpty(replyerAvatarUrl)) {
            return null;
        }
       return  MsgRepo.baseUrl + replyerAvatarUrl;
    }
}

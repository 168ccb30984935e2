package com.elnetia.plugin.share.data;

/**
 * Response body of the gift share query (PromotionApiService.getShareUrl): sth is the id of the
 * gift that the shared link hands out.
 */
public class ShareUrl {
    public String sth;
}

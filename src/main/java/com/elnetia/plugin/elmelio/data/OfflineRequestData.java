package com.elnetia.plugin.elmelio.data;

import java.util.List;

/** A page of offline withdrawal requests, newest first. */
public class OfflineRequestData {
    public List<OfflineWithdraw> entityList;
}

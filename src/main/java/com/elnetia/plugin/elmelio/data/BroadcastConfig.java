package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of common/config/broadcast (CommonConfigApi): one group of broadcast lines, by the
 * spot of the page it is for (groupType).
 */
public class BroadcastConfig {
    public int groupType;
    public List<Info> infos;
}

package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex live stream query (LorveMexService).
 */
public class LiveStreamResp {
}

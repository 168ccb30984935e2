package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex live stream query (LorveMexService): the stream's platform and its
 * payload (JSON), which LiveStreamDataParser reads.
 */
public class LiveStreamResp {
    public String platform;
    public String data;
}

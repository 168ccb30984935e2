package com.elnetia.plugin.elmelio.data;

/**
 * The outright event count of one sport (LorveMexService).
 */
public class OutrightEventSize {
    public String sportId;

    public String getSportId() {
        return sportId;
    }
}

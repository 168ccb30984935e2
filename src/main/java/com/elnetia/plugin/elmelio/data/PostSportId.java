package com.elnetia.plugin.elmelio.data;

/**
 * Body of the favourite and top league requests (LorveMexService).
 */
public class PostSportId {
    public String sportId;
}

package com.elnetia.plugin.elmelio.live.data;

import app.listener.ItemType;

/**
 * Common type for live-page items; each reports the ItemType used to render it.
 */
public interface LiveSectionData {

    /**
     * @return viewType of this LiveSectionData
     * @see ItemType
     */
    ItemType getViewType();

}

package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex map-array query (LorveMexService).
 */
public class MapArrayData {
}

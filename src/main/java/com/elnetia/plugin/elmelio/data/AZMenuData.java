package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex A-Z sports menu query (LorveMexService).
 */
public class AZMenuData {
}

package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex hot search keywords (LorveMexService).
 */
public class HotKeywordData {
}

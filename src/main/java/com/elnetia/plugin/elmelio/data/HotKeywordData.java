package com.elnetia.plugin.elmelio.data;

/**
 * Response body of the lorveMex hot search keywords (LorveMexService): one keyword people search
 * for now.
 */
public class HotKeywordData {
    public String keyword;
}

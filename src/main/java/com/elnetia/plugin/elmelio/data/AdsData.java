package com.elnetia.plugin.elmelio.data;

/**
 * Response body of promotion/v1/ads/query (ElmeLioApi).
 */
public class AdsData {
}

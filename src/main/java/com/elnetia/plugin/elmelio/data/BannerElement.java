package com.elnetia.plugin.elmelio.data;

/**
 * A banner of the jackpot page (JackpotService).
 */
public class BannerElement {
}

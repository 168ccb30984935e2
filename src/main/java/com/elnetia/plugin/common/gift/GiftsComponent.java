/*
 * Declares the injection entry point that targets GiftsActivity.
 */
package com.elnetia.plugin.common.gift;

public interface GiftsComponent {
    void inject(GiftsActivity activity);
}

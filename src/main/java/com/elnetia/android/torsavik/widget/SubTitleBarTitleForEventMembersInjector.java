/*
 * Assigns an ImageService straight to a SubTitleBarTitleForEvent's imageService field, which must
 * be visible within this package.
 */
package com.elnetia.android.torsavik.widget;

import com.elnetia.android.service.ImageService;


public final class SubTitleBarTitleForEventMembersInjector {
    public static void injectImageService(SubTitleBarTitleForEvent instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}

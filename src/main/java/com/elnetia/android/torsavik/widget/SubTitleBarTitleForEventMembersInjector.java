package com.elnetia.android.torsavik.widget;

import com.elnetia.android.service.ImageService;

import ps.a_2;

public final class SubTitleBarTitleForEventMembersInjector implements a_2<SubTitleBarTitleForEvent> {
    /**
     * Assigns the field directly, so imageService must stay non-private.
     */
    public static void injectImageService(SubTitleBarTitleForEvent instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}

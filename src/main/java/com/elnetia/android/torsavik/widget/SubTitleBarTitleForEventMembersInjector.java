package com.elnetia.android.torsavik.widget;

import com.elnetia.android.service.ImageService;

import dagger.MembersInjector;

public final class SubTitleBarTitleForEventMembersInjector implements MembersInjector<SubTitleBarTitleForEvent> {
    /**
     * Assigns the field directly, so imageService must stay non-private.
     */
    public static void injectImageService(SubTitleBarTitleForEvent instance, ImageService imageService) {
        instance.imageService = imageService;
    }
}

package com.elnetia.feature.gift;

public final class GiftDetailViewModelName {
    /** Returns the fully-qualified name of the view model. */
    public static String getViewModelClassName() {
        // The view model key is built from this string, so it must track the real class name.
        return "com.elnetia.feature.gift.GiftDetailViewModel";
    }
}

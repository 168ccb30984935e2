package com.elnetia.feature.gift;

/**
 * The generated component implements this; GiftBaseFragment casts its component to this type.
 */
public interface GiftFragmentInjector {
    void inject(GiftDetailFragment fragment);
}

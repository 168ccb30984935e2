package com.elnetia.plugin.myfavorite.activities;

/**
 * The generated component implements this; Hilt_PreMatchMyFavoriteActivity casts its component to
 * this type.
 */
public interface PreMatchMyFavoriteActivityInjector {
    void injectPreMatchMyFavoriteActivity(PreMatchMyFavoriteActivity activity);
}

/*
 * Base for ChangeRegionActivity that adds Hilt member injection on top of BaseActivity2 and offers
 * a helper for the current region's label. getRegionName walks the region list for the current
 * country code and reports the first selected entry. If no entry is selected, it falls back to the
 * upper-case country code with the logo flag. The constructor registers a context-available
 * listener that calls inject, and inject passes this activity to ChangeRegionComponent at most
 * once.
 */
package com.elnetia.android.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class ChangeRegionTalroTo extends BaseActivity2 {

    /** The current region's name and icon, as the change-region list shows it selected. */
    public static final class RegionName {
        public final String name;
        @androidx.annotation.DrawableRes
        public final int icon;

        RegionName(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    public static RegionName getRegionName(Context context) {
        // Items come from country.RegionList for the active country code, and only the first
        // selected item is used.
        for (app.country.ConfigItem.Item item : country.RegionList.create(context, app.country.CountryManager.getCountryCode())) {
            if (item.isSelected()) {
                // Text items show their text; any other selected item is read as a Country and
                // shows its currency.
                String name = item instanceof app.country.ConfigItem.Item.Text
                        ? ((app.country.ConfigItem.Item.Text) item).text()
                        : ((app.country.ConfigItem.Item.Country) item).getCurrency();
                return new RegionName(name, item.iconRes());
            }
        }
        // When no item is selected, the label is the upper-case country code with the logo flag
        // icon.
        return new RegionName(app.country.CountryManager.getCountryCodeUpper(), com.elnetia.android.gp.R.drawable.ic_elnetia_logo_flag);
    }

    private boolean injected = false;

    ChangeRegionTalroTo() {

        _initHiltInternal();
    }

    private void _initHiltInternal() {

        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // The flag is private to this class. Calls made through BaseActivity2 also dispatch to
        // this override, so setting the flag first keeps injection to one run.
        if (!injected) {
            injected = true;
            ((ChangeRegionComponent)
                            ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                                    .generatedComponent())
                    .inject((ChangeRegionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}

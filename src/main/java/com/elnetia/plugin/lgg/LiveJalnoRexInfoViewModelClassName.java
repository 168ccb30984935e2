/*
 * Supplies the fully qualified view model class name as a fixed string.
 */
package com.elnetia.plugin.lgg;

public final class LiveJalnoRexInfoViewModelClassName {

    public static String getViewModelClassName() {
        return "com.elnetia.plugin.lgg.LiveJalnoRexInfoViewModel";
    }
}

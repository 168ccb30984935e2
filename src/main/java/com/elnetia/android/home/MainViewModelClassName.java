/*
 * Supplies MainViewModel's fully qualified class name as a constant string.
 */
package com.elnetia.android.home;

public final class MainViewModelClassName {
    public static String getMainViewModelClassName() {
        return "com.elnetia.android.home.MainViewModel";
    }
}

package com.elnetia.plugin.lgg;

public final class LiveJalnoRexInfoViewModelKey implements ou.a_2 {

    public static String getViewModelKey() {
        // The key depends only on the hard-coded class name string.
        return at.c_2.d(LiveJalnoRexInfoViewModelClassName.getViewModelClassName());
    }
}

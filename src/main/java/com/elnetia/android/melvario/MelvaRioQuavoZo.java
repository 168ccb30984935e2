/*
 * Returns a view-model class name as a fixed, fully qualified string.
 */
package com.elnetia.android.melvario;

public final class MelvaRioQuavoZo {
    public static String getViewModelClassName() {
        return "com.elnetia.android.melvario.MelvaRioViewModel";
    }
}

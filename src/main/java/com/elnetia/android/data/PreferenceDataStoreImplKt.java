/*
 * Provides one Preferences DataStore per Context through the androidx preferencesDataStore
 * property delegate, which keeps a single instance for the named file.
 */
package com.elnetia.android.data;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class PreferenceDataStoreImplKt {
    /**
     * Metadata for the delegated property; element 0 is passed to getValue so the delegate knows
     * which property is being read.
     */
    static final KProperty<?>[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(PreferenceDataStoreImplKt.class, "elneTiaDataStore", "getElneTiaDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * Only the file name is supplied; the other delegate arguments are passed as null, so their
     * defaults apply.
     */
    private static final ReadOnlyProperty elneTiaDataStore$delegate = PreferenceDataStoreDelegateKt.preferencesDataStore$default("SPORTY_BET_DATA_STORE", null, null, null, 14, null);

    static final DataStore<Preferences> getElneTiaDataStore(Context context) {
        // The context acts as the property receiver.
        return (DataStore) elneTiaDataStore$delegate.getValue(context, $$delegatedProperties[0]);
    }
}

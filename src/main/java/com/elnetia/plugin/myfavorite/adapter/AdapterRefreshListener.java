/*
 * Callback interface with a single no-argument onRefresh method.
 */
package com.elnetia.plugin.myfavorite.adapter;

public interface AdapterRefreshListener {
    void onRefresh();
}

/*
 * Shows the search screen: the base class sets up injection, then onCreate inflates the new search
 * layout.
 */
package com.elnetia.plugin.elmelio.search;

import android.os.Bundle;

import com.elnetia.android.gp.R;

public final class SearchActivity extends SearchBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_new_search);
    }

}

/*
 * Declares the entry point that fills in a BaseActivity2's injected members; HiltWidgetBase calls
 * it.
 */
package com.elnetia.android.activity;

public interface BaseActivityComponent {

    void inject(BaseActivity2 activity);
}

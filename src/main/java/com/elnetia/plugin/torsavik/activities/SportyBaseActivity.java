package com.elnetia.plugin.torsavik.activities;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountChangeListener;

/**
 * Base of the Instant Virtuals screens: an app screen that hears account changes.
 */
public abstract class SportyBaseActivity extends BaseActivity2 implements AccountChangeListener {
}

package com.elnetia.plugin.torsavik.activities;

import com.elnetia.android.activity.BaseActivity2;

/** Base of the Instant Virtuals guide pages: an app screen shown over the game. */
public abstract class TutorialBaseActivity extends BaseActivity2 {
}

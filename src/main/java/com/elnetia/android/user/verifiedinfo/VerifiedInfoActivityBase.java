/*
 * Sets up dependency injection for the verified-info activity: the constructor registers a
 * listener that calls inject once a context is available, and inject asks the generated component
 * to populate the activity.
 */
package com.elnetia.android.user.verifiedinfo;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class VerifiedInfoActivityBase extends BaseActivity2 {
	private boolean injected = false;

	VerifiedInfoActivityBase() {
		_initHiltInternal();
	}

	private void _initHiltInternal() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	@Override
	protected void inject() {
		// The flag turns later calls into no-ops, so injection runs once per instance even if
		// inject is called again.
		if (!injected) {
			injected = true;
			((VerifiedInfoInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity((VerifiedInfoActivity) UnsafeCasts.unsafeCast(this));
		}
	}
}

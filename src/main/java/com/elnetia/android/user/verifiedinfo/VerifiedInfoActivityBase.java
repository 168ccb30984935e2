package com.elnetia.android.user.verifiedinfo;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import zs.c_2;
import zs.f_2;

/**
 * Injection is registered to run when the context becomes available. The injected flag ensures it
 * happens at most once.
 */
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
		// Guards against a repeat call injecting this activity a second time.
		if (!injected) {
			injected = true;
			((VerifiedInfoInjector) ((c_2) f_2.a(this)).generatedComponent()).injectActivity((VerifiedInfoActivity) f_2.a(this));
		}
	}
}

package com.dorrimex.android.platform.features.newotp.agent;

import com.dorrimex.android.common.base.BaseActivity;

/** Hilt base of OTPAgentActivity; the activity has no injected members. */
public abstract class Hilt_OTPAgentActivity extends BaseActivity {
}

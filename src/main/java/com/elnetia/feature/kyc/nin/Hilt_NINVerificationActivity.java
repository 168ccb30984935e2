package com.elnetia.feature.kyc.nin;

import com.dorrimex.android.common.base.BaseActivity;

/** The Hilt base of NINVerificationActivity; the activity declares no injected fields. */
public abstract class Hilt_NINVerificationActivity extends BaseActivity {
}

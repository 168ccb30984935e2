package com.dorrimex.android.platform.features.newotp.otpselector;

import com.dorrimex.android.platform.features.newotp.BaseOTPFragment;

/** Hilt base of NewSelectorOTPFragment; the screen has no injected members. */
abstract class Hilt_NewSelectorOTPFragment extends BaseOTPFragment {
}

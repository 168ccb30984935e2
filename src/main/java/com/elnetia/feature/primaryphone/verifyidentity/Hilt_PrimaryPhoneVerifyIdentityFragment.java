package com.elnetia.feature.primaryphone.verifyidentity;

import androidx.fragment.app.Fragment;

/** The Hilt base of PrimaryPhoneVerifyIdentityFragment; the fragment declares no injected fields. */
public abstract class Hilt_PrimaryPhoneVerifyIdentityFragment extends Fragment {
}

package com.elnetia.feature.primaryphone.updatedsuccessfully;

import androidx.fragment.app.Fragment;

/** The Hilt base of PrimaryPhoneUpdatedSuccessfullyFragment; the fragment declares no injected fields. */
public abstract class Hilt_PrimaryPhoneUpdatedSuccessfullyFragment extends Fragment {
}

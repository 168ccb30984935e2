package injection;

import com.dorrimex.android.common.fragment.CommonImageDialogFragment;

/**
 * Hilt_CommonImageDialogFragment casts its generated component to this type and injects once.
 */
public interface FragmentInjector {

    void injectCommonImageDialogFragment(CommonImageDialogFragment commonImageDialogFragment);
}

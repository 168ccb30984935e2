package injection;

import com.elnetia.android.torsavik.fragment.BaseFragment;

/**
 * Hilt_BaseFragment casts its generated component to this type and injects once.
 */
public interface BaseFragmentInjector {

    void injectBaseFragment(BaseFragment baseFragment);
}

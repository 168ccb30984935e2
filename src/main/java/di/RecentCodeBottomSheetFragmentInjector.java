package di;

import com.elnetia.plugin.elmelio.jalvedor.recentcode.RecentCodeBottomSheetFragment;

/** The fragment component's side of Hilt_RecentCodeBottomSheetFragment's injection. */
public interface RecentCodeBottomSheetFragmentInjector {
    void injectFragment(RecentCodeBottomSheetFragment fragment);
}

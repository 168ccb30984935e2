/*
 * Hosts a three-page ViewPager2 with tabs for the player's Fantasy events. The adapter builds its
 * list pages up front and keeps them in a public list. onCreateView swaps in any page the child
 * fragment manager restored, attaches the adapter, and then links the tabs to the pager with
 * titles indexed by position.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.elnetia.android.gp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;
import java.util.List;

/** Fantasy's "My Events" tab: the player's events in three pages, upcoming, ongoing and completed. */
public class MyEventsFragment extends Fragment {
    public ViewPager2 pager;
    public PagerAdapter pagerAdapter;

    /** The three pages, held so the host can refresh the first. */
    public static class PagerAdapter extends FragmentStateAdapter {
        /**
         * The pages are built eagerly with the adapter, one per status key. Arrays.asList gives a
         * fixed-size list, so set works but add or remove throws.
         */
        public final List<Fragment> fragments = Arrays.asList(
                MyEventsListFragment.of("upcoming"),
                MyEventsListFragment.of("ongoing"),
                MyEventsListFragment.of("completed"));

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the held instance rather than a new one, so the list and the pager share the
            // same fragments.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ft_fragment_my_events, container, false);
        pager = view.findViewById(R.id.view_pager);
        pagerAdapter = new PagerAdapter(this);
        for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
            // FragmentStateAdapter tags each page it adds as "f" plus its item id, which by
            // default is the position. After recreation the restored pages are the ones on screen,
            // so the list is pointed at them. Without this it would hold fresh fragments that are
            // never attached.
            Fragment restored = getChildFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) pagerAdapter.fragments.set(i, restored);
        }
        pager.setAdapter(pagerAdapter);
        // Titles pair with pages by index and must stay three long, matching the fragments list; a
        // longer list would throw on the fourth tab.
        int[] titles = {R.string.ft_tab_upcoming, R.string.ft_status_live, R.string.ft_status_completed};
        new TabLayoutMediator((TabLayout) view.findViewById(R.id.tab_layout), pager,
                (tab, position) -> tab.setText(titles[position])).attach();
        return view;
    }
}

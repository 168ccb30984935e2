/*
 * Serves each JackpotHistoryItem in the list directly as a ViewPager page fragment. The pager is
 * told that every page is stale after a data change, so it rebuilds them all.
 */
package app.gift.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.jackpot.JackpotHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class JackpotPagerAdapter extends FragmentStatePagerAdapter {
    private List<JackpotHistoryItem> items = new ArrayList<>();

    public JackpotPagerAdapter(FragmentManager fm, List<JackpotHistoryItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance itself rather than creating a new fragment.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

/*
 * Pager adapter that serves fragments and page titles from two lists indexed the same way. The
 * page count comes only from the fragment list, so titles needs at least as many entries. Both
 * lists are kept by reference.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GiftPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public GiftPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
		super(fm);
		this.fragments = fragmentList;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int i) {
		return this.fragments.get(i);
	}

	@Override
	public CharSequence getPageTitle(int i) {
		return this.titles.get(i);
	}
}

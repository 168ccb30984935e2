/*
 * Shows three titled pages in a ViewPager with tabs, and the third page is gated behind an
 * account. onCreate builds the page and title lists. onCreateView registers a local broadcast
 * receiver and inflates the view once, reusing it on later calls. Pages change by swiping, by
 * tapping tabs, or by an "action_bingo_page_changed" broadcast. Every path shares currentPage,
 * which stores the last page other than index 2, so the pager can fall back to it when no account
 * is returned.
 */
package com.elnetia.plugin.yyg.fragments;

import account.AccountHelper;

import adapters.TitledPagerAdapter;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.AppContextHolder;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import navigation.Navigator;

import ui.UIHelper;

import urls.UrlHelper;

public class BingoFragment extends Hilt_BingoFragment implements View.OnClickListener {
  protected View rootView;
  private LayoutInflater inflater;

  /**
   * Non-null only while registered. onCreateView creates it and unregisterPageReceiver clears it,
   * so re-creating the view never registers it twice.
   */
  private PageChangedReceiver pageChangedReceiver;
  /**
   * Last selected page other than index 2. It is the fallback when the account request returns
   * nothing, and the default index for broadcasts without an "index" extra.
   */
  private int currentPage = 0;

  protected ViewPager viewPager;
  protected List<String> titles;
  protected List<Fragment> fragments;
  protected TabLayout tabLayout;

  @Inject public AccountHelper accountHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fragments and titles are paired by index in the adapter, so both lists must keep the same
    // order; index 2 is the page that needs an account.
    fragments = new ArrayList<Fragment>();
    titles = new ArrayList<String>();
    fragments.add(new MostPopularFragment());
    fragments.add(new PublishedFragment());
    fragments.add(new MineFragment());
    titles.add(getContext().getString(R.string.sporty_bingo__most_popular));
    titles.add(getContext().getString(R.string.sporty_bingo__published));
    titles.add(getContext().getString(R.string.sporty_bingo__mine));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (pageChangedReceiver == null) {
      pageChangedReceiver = new PageChangedReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("action_bingo_page_changed");
      // Registered with the LocalBroadcastManager of the context from AppContextHolder;
      // unregisterPageReceiver must use that same one to remove it.
      LocalBroadcastManager.getInstance(AppContextHolder.getContext())
          .registerReceiver(pageChangedReceiver, intentFilter);
    }

    // The root view is kept across onCreateView calls. When it is reused, it is first detached
    // from its old parent, since a view can have only one parent and adding it again would throw.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    } else {
      this.inflater = LayoutInflater.from(getContext());

      rootView = this.inflater.inflate(R.layout.yyg_fragment_view_page, container, false);
      tabLayout = rootView.findViewById(R.id.tabLayout);
      tabLayout.setBackgroundColor(Color.parseColor("#ff3344"));
      tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
      tabLayout.setTabMode(TabLayout.MODE_FIXED);
      tabLayout.setSelectedTabIndicatorHeight(UIHelper.dip2px(getContext(), 4));
      tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
      tabLayout.setTabTextColors(Color.parseColor("#1b1e25"), Color.parseColor("#0d9737"));
      tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0d9737"));

      viewPager = rootView.findViewById(R.id.view_pager);
      // A limit of 2 keeps all three pages alive, because at most two sit off-screen on either
      // side of the current one.
      viewPager.setOffscreenPageLimit(2);
      FragmentManager manager = getChildFragmentManager();
      PagerAdapter adapter = new TitledPagerAdapter(manager, fragments, titles);
      viewPager.setAdapter(adapter);
      viewPager.addOnPageChangeListener(
          new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
              // Selecting page 2 asks for an account. For example, going from page 0 to 2 leaves
              // currentPage at 0, so if no account comes back the pager returns to page 0.
              if (position == 2) {
                accountHelper.demandAccount(getActivity(), this::setPageForAccount);
              } else {
                currentPage = position;
              }
            }

            // Only checks whether an account came back: non-null stays on page 2, null goes back
            // to currentPage.
            private void setPageForAccount(Account account, boolean cancelled) {
              if (account != null) {
                viewPager.setCurrentItem(2);
              } else {
                viewPager.setCurrentItem(currentPage);
              }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {}
          });
      // Tabs take their titles from the adapter, so this call must come after setAdapter.
      tabLayout.setupWithViewPager(viewPager);

      View viewById = rootView.findViewById(R.id.help);
      // The layout must contain the help view; clicks on it go to onClick below.
      viewById.setOnClickListener(BingoFragment.this);
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the registration in onCreateView, which runs again and re-registers if the view is
    // created again.
    unregisterPageReceiver();
  }

  /**
   * Can be called more than once; after the first call the field is null and later calls do
   * nothing.
   */
  public void unregisterPageReceiver() {
    if (pageChangedReceiver != null) {
      LocalBroadcastManager.getInstance(AppContextHolder.getContext())
          .unregisterReceiver(pageChangedReceiver);
      pageChangedReceiver = null;
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.help) {
      // A relative path; UrlHelper.getFullUrl expands it before Navigator opens it.
      String url = "/m/help#/about/terms-and-conditions/sportybingo";
      url = UrlHelper.getFullUrl(url);
      Navigator.getInstance().navigate(url);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private class PageChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        // A missing extra falls back to currentPage, so the pager stays where it was. Indices
        // above 2 are ignored; for example, index 5 does nothing. Index 2 switches the page
        // without updating currentPage, and setCurrentItem(2) fires onPageSelected, which asks for
        // an account and can fall back to the earlier page.
        int index = intent.getIntExtra("index", currentPage);
        if (viewPager != null && index <= 2) {
          if (index != 2) {
            currentPage = index;
          }
          viewPager.setCurrentItem(index);
        }
      }
    }
  }
}

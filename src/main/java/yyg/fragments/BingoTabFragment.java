/*
 * Hosts a three-page ViewPager with tabs for the most-popular, published and mine lists, and
 * requires an account before the third page can stay shown. Pages change through the tabs, by
 * swiping, or through a local broadcast with action "action_bingo_page_changed" that carries an
 * "index" extra. Every path ends in setCurrentItem, so the page listener handles them all the same
 * way. The listener and the receiver share currentPage, the last page other than index 2; the
 * pager returns there when the login for the mine page yields no account. The receiver is
 * registered when the view is created and removed in onDestroyView, while the inflated view itself
 * is kept and reused.
 */
package yyg.fragments;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.gp.R;

import app.adapter.GiftPagerAdapter;
import app.torsavik.retrofit.RetrofitProvider2;
import app.ui.util.ViewUtils;
import app.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class BingoTabFragment extends Fragment implements View.OnClickListener {

    /**
     * Last selected page other than index 2; it starts at 0 and is where the pager falls back when
     * the account demand for page 2 returns no account.
     */
    private int currentPage = 0;

    protected ViewPager viewPager;

    protected View rootView;

    protected TabLayout tabLayout;

    /**
     * Filled in onCreate in the same order as pageTitles, so index i of one list matches index i
     * of the other, and the pager adapter relies on that pairing.
     */
    protected List<Fragment> fragments;

    protected List<String> pageTitles;

    private LayoutInflater inflater;

    /**
     * Non-null only while registered with the local broadcast manager; unregisterPageReceiver
     * resets it so the next onCreateView registers a new one.
     */
    private BingoPageReceiver pageReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragments = new ArrayList<>();
        pageTitles = new ArrayList<>();

        // The order sets the page index: 0 most popular, 1 published, 2 mine. The index 2 checks
        // in the page listener and the receiver depend on it.
        fragments.add(new MostPopularFragment2());
        fragments.add(new PublishedFragment());
        fragments.add(new MineTabFragment());

        pageTitles.add(getContext().getString(R.string.sporty_bingo__most_popular));
        pageTitles.add(getContext().getString(R.string.sporty_bingo__published));
        pageTitles.add(getContext().getString(R.string.sporty_bingo__mine));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the reused-view check, so it is set up again even when onCreateView
        // returns the kept rootView after onDestroyView unregistered the receiver.
        if (pageReceiver == null) {
            pageReceiver = new BingoPageReceiver();
            IntentFilter intentFilterAddCopy = new IntentFilter();
            intentFilterAddCopy.addAction("action_bingo_page_changed");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(pageReceiver, intentFilterAddCopy);
        }

        // Reuse the already inflated view
        if (rootView != null) {
            // A kept view may still be attached to its previous container; it is detached first
            // because Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        this.inflater = LayoutInflater.from(getContext());
        rootView = this.inflater.inflate(R.layout.yyg_fragment_view_page, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        tabLayout.setBackgroundColor(Color.parseColor("#ff3344"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorHeight(ViewUtils.dpToPx(getContext(), 4));
        tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        tabLayout.setTabTextColors(Color.parseColor("#1b1e25"), Color.parseColor("#0d9737"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0d9737"));

        viewPager = rootView.findViewById(R.id.view_pager);
        // Keeps up to two pages on each side alive, so with three pages all of them stay created
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new GiftPagerAdapter(getChildFragmentManager(), fragments, pageTitles));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The "mine" page needs a logged-in account; go back to the previous page otherwise
                if (i == 2) {
                    // demandAccount reports back through onLoginResult. With an account the pager
                    // is set to 2 again; without one it snaps back to currentPage. For example,
                    // moving from page 1 to page 2 with no login ends on page 1.
                    AccountHelper.getInstance().demandAccount(getActivity(), new LoginResultListener() {
                        @Override
                        public void onLoginResult(@Nullable Account account, boolean hasDemand) {
                            if (account != null) {
                                viewPager.setCurrentItem(2);
                            } else {
                                viewPager.setCurrentItem(currentPage);
                            }
                        }
                    });
                } else {
                    currentPage = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Called after the adapter is set, so the tabs take their labels from pageTitles.
        tabLayout.setupWithViewPager(viewPager);

        rootView.findViewById(R.id.help).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here rather than in onDestroy, which pairs with registration in
        // onCreateView.
        unregisterPageReceiver();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.help) {
            // Relative path; getWebUrl turns it into the full web address before the navigation
            // service opens it.
            String aboutUrl = "/m/help#/about/terms-and-conditions/sportybingo";
            String url = RetrofitProvider2.getWebUrl(aboutUrl);
            ServiceLocator.getPiService().navigate(url);
        }
    }

    /**
     * Does nothing when pageReceiver is null, so it can be called more than once.
     */
    public void unregisterPageReceiver() {
        if (pageReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(pageReceiver);
            pageReceiver = null;
        }
    }

    private class BingoPageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing "index" extra falls back to currentPage and leaves the page as it is;
                // indexes above 2 are ignored.
                int page = intent.getIntExtra("index", currentPage);
                // viewPager stays null until the first onCreateView inflates the layout.
                if (viewPager != null) {
                    if (page <= 2) {
                        // currentPage is not moved to 2, so if the account demand triggered by
                        // setCurrentItem(2) fails, the pager returns to the page shown before the
                        // broadcast.
                        if (page != 2) {
                            currentPage = page;
                        }
                        viewPager.setCurrentItem(page);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

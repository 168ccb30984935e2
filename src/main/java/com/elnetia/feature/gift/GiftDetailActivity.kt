/*
 * Shows the user's gifts in two tabs, valid and used or expired, each backed by a
 * GiftDetailFragment page in a view pager. onCreate requires a signed-in account, asks the view
 * model to refresh the pocket, then wires up the tabs, the pager and the click handlers. The
 * activity itself acts as both click listener and tab listener. Selecting a tab moves the pager to
 * the same index, so tab order must match the order of the fragment list.
 */
package com.elnetia.feature.gift

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.service.IRequireAccount
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import com.elnetia.plugin.webcontainer.service.WebViewService
import app.binding.GiftDetailBinding
import app.ui.util.KeyboardUtils
import app.util.ServiceLocator
import app.gift.navigation.Destination
import ui.pager.TabPagerAdapter
import route.RouteFactory
import app.torsavik.retrofit.RetrofitProvider2

class GiftDetailActivity : BaseActivity2(), View.OnClickListener,
    TabLayout.OnTabSelectedListener, IRequireAccount {

    companion object

    private lateinit var binding: GiftDetailBinding

    private val viewModel: GiftDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiftDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The content view is set first, but without an account the activity finishes before any
        // listener or page is set up.
        val account = AccountHelper.getInstance().account
        if (account == null) {
            finish()
            return
        }

        viewModel.refreshPocket()

        binding.btnBack.setOnClickListener(this)
        binding.tvHelp.setOnClickListener(this)

        binding.tabGifts.let { tabLayout ->
            tabLayout.addTab(tabLayout.newTab().setText(R.string.gift__valid))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.gift__used_expired))
            tabLayout.addOnTabSelectedListener(this)
        }

        binding.viewPager.run {
            adapter = TabPagerAdapter(
                supportFragmentManager,
                listOf(
                    GiftDetailFragment.newInstance(1),
                    GiftDetailFragment.newInstance(3)
                ),
                null
            )
            // With only two pages, a limit of 2 keeps both fragments alive when the user switches
            // tabs.
            offscreenPageLimit = 2
        }
        binding.home.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
                KeyboardUtils.hideKeyboard(v)
            }

            R.id.tv_help -> {
                // Opens the help page in the web container with its default action bar and a gifts
                // title; RetrofitProvider2 builds the full URL from the site path.
                val intent = Intent(this, WebViewActivity::class.java)
                val url =
                    RetrofitProvider2.getWebUrl("/m/my_accounts/gifts#/how_to_use_gifts")
                intent.putExtra(WebViewService.DATA_URL, url)
                intent.putExtra(WebViewService.DATA_ENABLE_DEFAULT_ACTION_BAR, true)
                intent.putExtra(
                    WebViewService.DATA_TITLE,
                    getString(com.elnetia.android.gp.R.string.gift__l_gifts)
                )
                startActivity(intent)
            }

            com.appsflyer.R.id.home -> {
                // Goes to the home destination through the app's routing service, without
                // finishing this screen.
                ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.HOME))
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            binding.viewPager.currentItem = it.position
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}

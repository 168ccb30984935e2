/*
 * Builds the lobby screen from LobbyViewModel's LiveData. onCreate wires the back, log-in,
 * register and search actions, observes categories, banners, notifications and the game looked up
 * by name, then shows the wallet. The page pager is built only once the categories arrive. Two
 * null entries go in front, for all games and favourites, so each tab position is also the
 * category's index. onResume turns the flag given to setGameBackClick into the answer of
 * isActivityResumed, which holds for that one resume.
 */
package com.velravio.lobby.views.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.auth.AccountHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.lobby.banner.BannerClickHandler
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.GameLauncher
import com.velravio.lobby.remote.models.CategoriesResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lobby.viewmodels.LobbyViewModel
import com.velravio.lobby.views.adapter.BannerAdapter
import com.velravio.lobby.views.fragment.FavouriteFragment
import com.velravio.lobby.views.fragment.LobbyFragment
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.LobbyNotificationItemBinding
import com.velravio.sglibrary.databinding.SgActivityLobbyBinding
import java.text.DecimalFormat

/**
 * The games lobby: the wallet (or log-in) in the toolbar, a tab of all games, the favourites
 * (FavouriteFragment, the second tab) and one per category (LobbyFragment each), the banners
 * above them (BannerAdapter; a tap goes to BannerClickHandler) and the search of games by name
 * with its suggestions, and the lobby's notifications in the strip
 * under the banners (one a page of its vertical pager). A game named in the launch extras ("gameName")
 * is opened once the first page has loaded it.
 */
class LobbyActivity : AppCompatActivity() {
    val viewModel: LobbyViewModel by viewModels()
    /** The lobby's pages: null for all games and for the favourites (page 1), then the categories. */
    val categories = ArrayList<CategoriesResponse?>()
    var binding: SgActivityLobbyBinding? = null
    var bannerPosition = 0
    /**
     * Read here only as the position handed to launchGame for a game looked up by name.
     */
    var selectedBannerPosition = 0
    val launcher = GameLauncher()
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private var gameBackClick = false
    private var resumedFromGame = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VelraVioManager.setApplicationContext(this)
        binding = SgActivityLobbyBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        tabLayout = view(R.id.sg_tab_layout)
        viewPager = view(R.id.sg_viewpager)
        view<View>(R.id.back_icon).setOnClickListener { finish() }
        view<View>(R.id.login).setOnClickListener { AccountHelper.getInstance().demandAccount(this, null) }
        view<View>(R.id.register).setOnClickListener { AccountHelper.getInstance().demandNewAccount(this, null) }
        // The listener reports the event handled only for the search action, so other editor
        // actions keep their default handling. The text is trimmed, and empty text hides the
        // results box.
        view<EditText>(R.id.sg_lobby_search_text).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        viewModel.getCategories().observe(this) { state ->
            if (state.status != Status.SUCCESS || categories.isNotEmpty()) return@observe
            // For example, categories A and B give [null, null, A, B]: four tabs, all games,
            // favourites, A and B.
            categories.add(null)
            categories.add(null)
            categories.addAll(state.data?.data.orEmpty())
            showPages()
        }
        viewModel.getBanners().observe(this) { state ->
            val banners = state.data?.data.orEmpty()
            val pager = binding?.sgBannerViewpager ?: return@observe
            // The check on an existing adapter means the banner pager is set up once. A failed or
            // empty answer leaves the pager as the layout defines it.
            if (state.status != Status.SUCCESS || banners.isEmpty() || pager.adapter != null) return@observe
            val onClick = BannerClickHandler(this)
            pager.adapter = BannerAdapter(banners, this) { banner, index -> onClick(banner, index) }
            pager.registerOnPageChangeCallback(InfinitePageChangeCallback(this, banners.size))
            pager.visibility = View.VISIBLE
        }
        viewModel.getNotifications().observe(this) { state ->
            val notifications = state.data?.data.orEmpty()
            val b = binding ?: return@observe
            if (state.status != Status.SUCCESS || notifications.isEmpty()) return@observe
            // A new adapter is set on each successful, non-empty answer, replacing the previous
            // notification pages.
            b.notificationList.adapter = object : PagerAdapter() {
                override fun getCount() = notifications.size

                override fun isViewFromObject(view: View, obj: Any) = view === obj

                override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
                    // Inflating with attachToRoot true adds the row to the container, as
                    // instantiateItem must. The root view is returned as the page's key, which is
                    // why isViewFromObject compares by identity and destroyItem removes that same
                    // view.
                    val item = LobbyNotificationItemBinding.inflate(layoutInflater, container, true)
                    item.noticationNumber.text = notifications[position].message
                    return item.root
                }

                override fun destroyItem(container: android.view.ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View)
                }
            }
            b.notificationLayout.visibility = View.VISIBLE
        }
        viewModel.observeGameByName().observe(this) { state ->
            state.data?.data?.let { launcher.launchGame(it, this, null, selectedBannerPosition, "Banner") }
        }
        walletApiCall()
    }

    private fun showPages() {
        val launch = intent.extras?.takeIf { it.containsKey(GameLauncher.GAME_NAME) }
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = categories.size

            override fun createFragment(position: Int): Fragment {
                // The favourites page never reads its entry in categories, which is the second
                // null.
                if (position == FAVOURITES_PAGE) return FavouriteFragment()
                val category = categories[position]
                return LobbyFragment.newInstance(
                    tabLayout, if (position == 0) launch else null,
                    category?.id?.toString(), category?.name ?: "", emptyList()
                )
            }
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = categories[position]?.name ?: getString(if (position == FAVOURITES_PAGE) R.string.sg_favourites else R.string.sg_all)
        }.attach()
    }

    /** Shows the wallet of the signed-in user, or the log-in and register links. */
    fun walletApiCall() {
        val signedIn = VelraVioManager.getInstance().user != null
        view<View>(R.id.login_layout).visibility = if (signedIn) View.GONE else View.VISIBLE
        view<View>(R.id.wallet_info).visibility = if (signedIn) View.VISIBLE else View.GONE
        if (!signedIn) return
        val loader = view<View>(R.id.loader)
        loader.visibility = View.VISIBLE
        // RUNNING is skipped so the loader stays visible. A failure hides the loader but leaves
        // the balance text unchanged. For example, a balance of 1234.5 shows as 1,234.50 in an
        // English locale, and a null balance shows as 0.00.
        viewModel.getWalletInfo().observe(this) { state ->
            if (state.status == Status.RUNNING) return@observe
            loader.visibility = View.GONE
            val wallet = state.data?.data ?: return@observe
            view<TextView>(R.id.wallet_balance).text =
                getString(R.string.sg_wallet_balance, wallet.currency ?: "", DecimalFormat("#,##0.00").format(wallet.balance ?: 0.0))
        }
    }

    /** Lists the games whose names hold the text and the games suggested with them. */
    private fun search(text: String) {
        val box = view<View>(R.id.search_fragment)
        if (text.isEmpty()) {
            box.visibility = View.GONE
            return
        }
        // The search LiveData is shared by every search. The old observer is removed, and because
        // LiveData replays its last value to a new observer, that value is captured and skipped by
        // identity. This keeps the previous search's results from showing before the new ones
        // arrive.
        val results = viewModel.getSearchResult(text)
        results.removeObservers(this)
        val previous = results.value
        results.observe(this) { state ->
            if (state === previous || state.status != Status.SUCCESS) return@observe
            val result = state.data?.data
            box.visibility = View.VISIBLE
            view<View>(R.id.sg_search_not_match_text).visibility =
                if (result?.games.isNullOrEmpty()) View.VISIBLE else View.GONE
            showGames(view(R.id.sg_search_result_list), result?.games.orEmpty())
            view<View>(R.id.sg_you_may_like_title).visibility =
                if (result?.youMayLike.isNullOrEmpty()) View.GONE else View.VISIBLE
            showGames(view(R.id.sg_you_may_like_list), result?.youMayLike.orEmpty())
        }
    }

    private fun showGames(list: LinearLayout, games: List<GameDetails>) {
        // The rows are cleared first so results do not pile up across searches.
        list.removeAllViews()
        games.forEachIndexed { position, game ->
            val row = layoutInflater.inflate(R.layout.sg_search_result_item, list, false) as TextView
            row.text = game.displayName
            // The position passed is the game's index within its own list, with "Search" as the
            // source.
            row.setOnClickListener { GameLauncher().launchGame(game, this, null, position, "Search") }
            list.addView(row)
        }
    }

    /** Shows the lobby page last left for a game again. */
    fun checkLastCategoryPage() {
        // The saved page defaults to 0. The range check ignores a page that does not exist yet;
        // for example, before the categories load the size is 0 and nothing happens. The pager
        // jumps without a smooth scroll.
        val page = getSharedPreferences("application", Context.MODE_PRIVATE).getInt("lobbyPage", 0)
        if (page in 0 until categories.size) viewPager.setCurrentItem(page, false)
    }

    fun sendCarouseClickEvent(position: String, name: String) {
        Analytics.sendEvents("CarouselClicked", position, name)
    }

    /**
     * The !! throws if the id is missing from the current layout.
     */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    /** Whether the lobby is coming back from a game it opened (its pages then keep their lists). */
    fun isActivityResumed(): Boolean = resumedFromGame

    fun setGameBackClick(clicked: Boolean) {
        gameBackClick = clicked
    }

    override fun onResume() {
        super.onResume()
        // The flag is copied and then cleared, so isActivityResumed is true only for the one
        // resume that follows setGameBackClick(true).
        resumedFromGame = gameBackClick
        gameBackClick = false
    }

    companion object {
        /** The favourites' tab (the one LobbyFragment hands its cards, the page FavouriteAdapter's games return to). */
        const val FAVOURITES_PAGE = 1
    }
}

package com.elnetia.plugin.elmelio.live.livetournament

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnetia.android.gp.R
import com.fendetix.sectionedrecyclerview.lib.SectionHeaderLayout

/**
 * The frame of a live tournament screen (extras key_sport_id, key_tournament_name): a title bar,
 * and the pull-to-refresh list under a SectionHeaderLayout that the screen fills.
 */
abstract class BaseLiveTournamentActivity : LiveTournamentHiltActivity() {

    /** The views of p09live_live_tournament the screen uses. */
    class Binding(
        val recyclerView: RecyclerView,
        val sectionHeaderLayout: SectionHeaderLayout,
        val swipeRefreshLayout: SwipeRefreshLayout
    )

    protected lateinit var binding: Binding

    /** The sport of the tournaments; football when the intent names none. */
    protected val sportId: String
        get() = intent.getStringExtra(KEY_SPORT_ID) ?: DEFAULT_SPORT_ID

    abstract fun getTournamentId(): String

    abstract fun setupRecyclerView()

    abstract fun onRefreshRequested()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p09live_live_tournament)
        binding = Binding(requireViewById(R.id.recycler_view), requireViewById(R.id.section_header_layout),
            requireViewById(R.id.swipe_layout))
        requireViewById<TextView>(R.id.title).text = intent.getStringExtra(KEY_TOURNAMENT_NAME)
        requireViewById<View>(R.id.back).setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
        setupRecyclerView()
    }

    companion object {
        const val KEY_SPORT_ID = "key_sport_id"
        const val KEY_TOURNAMENT_IDS = "key_tournament_ids"
        const val KEY_TOURNAMENT_NAME = "key_tournament_name"
        private const val DEFAULT_SPORT_ID = "sr:sport:1"
    }
}

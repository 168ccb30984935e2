/*
 * A compound view that shows a live event's gift panel from the activity-scoped JalnoRexViewModel.
 * bind wires the buttons, and while the host is resumed it reloads the model and follows its panel
 * state, switching between the idle and running groups.
 */
package com.elnetia.plugin.lgg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.JalnoRexLayoutBinding
import com.elnetia.android.service.ImageService
import com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel
import com.elnetia.plugin.lgg.confirm.JalnoRexConfirmDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The live-bet gift panel of a live event: idle between rounds; while a round runs, its power bar
 * and the Grab button, which asks through JalnoRexConfirmDialog. How to play opens LiveJalnoRexInfoDialog.
 */
class JalnoRexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Hilt_JalnoRexView(context, attrs) {

    @JvmField
    var imageService: ImageService? = null

    /**
     * Inflated with this view as parent, so the layout is attached on creation.
     */
    private val binding = JalnoRexLayoutBinding.inflate(LayoutInflater.from(context), this)
    private var observer: JalnoRexLifeCycleObserver? = null

    fun bind(activity: FragmentActivity, tournamentId: String, eventId: String) {
        // Scoped to the activity, so JalnoRexConfirmDialog, which asks the same activity for it,
        // sees the same model.
        val viewModel = ViewModelProvider(activity)[JalnoRexViewModel::class.java]
        // Binding again first disposes the previous observer, so old ids stop loading and only one
        // collector runs.
        observer?.dispose()
        observer = object : JalnoRexLifeCycleObserver(activity.lifecycle) {
            private var job: Job? = null

            override fun setUp() {
                val info = View.OnClickListener {
                    LiveJalnoRexInfoDialog.newInstance(tournamentId, eventId).show(activity.supportFragmentManager, TAG_INFO)
                }
                binding.howToPlay.setOnClickListener(info)
                binding.idleHowToPlay.setOnClickListener(info)
                binding.grabButton.setOnClickListener {
                    JalnoRexConfirmDialog().show(activity.supportFragmentManager, TAG_CONFIRM)
                }
            }

            override fun onResume() {
                viewModel.load(tournamentId, eventId)
                // Collection starts anew on each resume and onPause cancels it, so the panel is
                // updated only while the screen is resumed.
                job = activity.lifecycleScope.launch { viewModel.panelState.collect(::show) }
            }

            override fun onPause() {
                job?.cancel()
            }
        }.also { it.attach() }
    }

    private fun show(state: JalnoRexViewModel.PanelState) {
        // A won round counts as idle: with progress still running but won true, the idle group
        // shows. The bar's value is set either way.
        val running = state.progress.running && !state.won
        binding.idleGroup.visibility = if (running) View.GONE else View.VISIBLE
        binding.runningGroup.visibility = if (running) View.VISIBLE else View.GONE
        binding.powerBar.progress = state.progress.progress
    }

    private companion object {
        /**
         * Fragment tags for the two dialogs this panel shows.
         */
        const val TAG_INFO = "jalnoRexInfo"
        const val TAG_CONFIRM = "jalnoRexConfirm"
    }
}

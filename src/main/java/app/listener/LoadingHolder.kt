/*
 * Shows a section's loading, error or empty state in a shared loading view and forwards taps on
 * the error view to the listener as a retry; bind ignores section data that is not
 * LiveLoadingData.
 */
package app.listener

import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import android.graphics.Color
import android.view.View
import app.binding.LiveLoadingItemBinding
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.live.data.LiveLoadingData
import com.elnetia.plugin.elmelio.live.data.LiveSectionData

class LoadingHolder(
    private val binding: LiveLoadingItemBinding,
    titleColor: Int,
    private val listener: EventUpdateListener?
) : ItemAdapter.ItemViewHolder(binding.root) {

    init {
        // 初始化样式
        binding.loadingView.run {
            emptyView.setTextColor(Color.WHITE)
            errorView.title.setTextColor(titleColor)
            errorView.setOnClickListener { onRetryClick(it) }
        }
    }

    fun bind(sectionData: LiveSectionData) {
        val view = binding.loadingView
        val loadingData = sectionData as? LiveLoadingData ?: return

        // Any other load state leaves the view showing whatever it showed before.
        when (loadingData.loadingType) {
            LoadState.LOADING -> view.showLoading()
            LoadState.ERROR -> view.showError()
            LoadState.EMPTY -> view.showEmptyText(R.string.common_functions__no_game)
            else -> { /* Do nothing */ }
        }
    }

    private fun onRetryClick(view: View) {
        listener?.onRetry()
    }
}

/*
 * Shows the footer row of a paginated list according to the loading state in the bound section
 * data. When the state is READY_FOR_LOAD, it asks the owner for the next page automatically. After
 * a failure, the retry button asks again with the manual flag set. The click listener is wired
 * once at construction and reused on every rebind.
 */
package app.prematch.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.binding.SprPreMatchLoadMoreItemBinding

import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadMoreData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadingState
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData

class LoadMoreViewHolder(
    private val binding: SprPreMatchLoadMoreItemBinding, private val loadMore: (isManual: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Starts hidden; only the NO_MORE and LOAD_FAILED states make it visible.
        binding.loadMore.gone()
        binding.loadMore.setOnClickListener(::onLoadMoreClick)
    }

    private fun onLoadMoreClick(view: View) {
        loadMore.invoke(true)
    }

    fun bind(genericsData: PreMatchSectionData) {
        // Other section types are ignored, and the views keep whatever the previous bind left.
        val data = (genericsData as? PreMatchLoadMoreData) ?: return
        when (data.loadingState) {
            // This state triggers the automatic load (isManual = false) without touching any view.
            PreMatchLoadingState.READY_FOR_LOAD -> loadMore.invoke(false)
            PreMatchLoadingState.LOADING -> {
                binding.loadingProgress.visible()
                binding.loadMore.gone()
            }
            PreMatchLoadingState.NO_MORE -> {
                binding.loadMore.setText(R.string.common_functions__no_more_games)
                binding.loadMore.visible()
                binding.loadMore.isEnabled = false
                binding.loadingProgress.gone()
            }
            PreMatchLoadingState.LOAD_FAILED -> {
                binding.loadMore.setText(R.string.common_feedback__loading_failed_tap_to_reload)
                binding.loadMore.visible()
                binding.loadMore.isEnabled = true
                binding.loadingProgress.gone()
            }
            else -> {
                binding.loadingProgress.gone()
                binding.loadMore.gone()
            }
        }
    }
}

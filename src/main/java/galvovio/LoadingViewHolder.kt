/*
 * Holds an inflated shimmer row; it binds no data.
 */
package galvovio

import androidx.recyclerview.widget.RecyclerView
import app.binding.GalvoVioShimmerBinding

class LoadingViewHolder(binding: GalvoVioShimmerBinding): RecyclerView.ViewHolder(binding.root)

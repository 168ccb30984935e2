/*
 * Holds a filter bar row that shows the current sort order label, a country flag or global icon,
 * and an info icon, and passes taps on them to an OnFilterActionListener. The listener is set
 * after construction through setItemClickListener, and taps are ignored until then. The filter
 * container is shown by bindItems only when there are comments, and setFilterVisible can also set
 * it; whichever runs last wins.
 */
package app.commentfilter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.binding.FilterSelectItemBinding
import app.gift.bizname.SortOrder
import app.util.ServiceLocator
import comment.prematch.CommentItem
import com.elnetia.android.gp.R
import java.util.Locale

class CommentFilterViewHolder(
    parent: ViewGroup,
) : BindableHolder(parent, R.layout.spr_adapter_comment_filter), View.OnClickListener {
    private val binding = FilterSelectItemBinding.bind(itemView)
    private val filterText: TextView = itemView.findViewById<TextView>(R.id.filter_tv)!!
    private val globalSelect: ImageView = itemView.findViewById<ImageView>(R.id.select_global)!!
    private val infoSelect: ImageView = itemView.findViewById<ImageView>(R.id.select_info)!!

    private var itemClickListener: OnFilterActionListener? = null

    init {
        // All three views share this holder as their click handler, and onClick tells them apart
        // by view id.
        binding.filterContainer.setOnClickListener(this)
        binding.selectGlobal.setOnClickListener(this)
        infoSelect.setOnClickListener(this)
    }

    override fun bindItems(data: List<CommentItem>) {
        binding.filterContainer.isVisible = data.isNotEmpty()
    }

    override fun bindItem(pos: Int) {
    }

    fun setItemClickListener(itemClickListener: OnFilterActionListener) {
        this.itemClickListener = itemClickListener
    }

    fun setCountryFlag(countryCode: String?) {
        val select = binding.selectGlobal
        if (countryCode.isNullOrBlank()) {
            select.setImageResource(R.drawable.ic_global)
        } else {
            // Locale.ROOT keeps the uppercasing the same under every device locale, so "de" always
            // becomes "DE" before lookup.
            val code = countryCode.uppercase(Locale.ROOT)
            val flagResId = CountryCodeHelper.getFlagResource(code)
            // A result of -1 means there is no bundled flag for the code, so the flag is loaded
            // from its URL instead.
            if (flagResId != -1) {
                select.setImageResource(flagResId)
            } else {
                ServiceLocator.getImageService().loadImageInto(
                    CountryCodeHelper.getFlagUrl(code),
                    select
                )
            }
        }
    }

    fun setFilterValue(filterValue: String){
       // A value matching no SortOrder leaves the previous label in place.
       when(filterValue){
           SortOrder.NEWEST.value->{
               filterText.text = itemView.context.getText(R.string.live__newest)
           }

           SortOrder.MOST_POPULAR.value ->{
               filterText.text = itemView.context.getText(R.string.live__most_popular)
           }

           SortOrder.SHARE_BET.value ->{
               filterText.text = itemView.context.getText(R.string.live__shared_bet)
           }
       }
    }

    fun setFilterVisible(isVisible: Boolean){
        binding.filterContainer.isVisible = isVisible
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.filter_container -> itemClickListener?.onFilterSelected()
            R.id.select_global -> itemClickListener?.onGlobalSelected(globalSelect)
            R.id.select_info -> itemClickListener?.onInfoSelected()
        }
    }

    /**
     * Every method has an empty default body, so implementers override only the taps they handle.
     */
    interface OnFilterActionListener {
        fun onFilterSelected() {
        }
        fun onInfoSelected(){}
        fun onGlobalSelected(view: View) {}
    }
}

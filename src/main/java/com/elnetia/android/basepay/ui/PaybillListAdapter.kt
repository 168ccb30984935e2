/*
 * Shows paybill channels as an expandable list in which each title row is a group that opens to
 * show its detail rows. Before opening a group, the click handler collapses the group it opened
 * last. convert keeps one view holder per row view; the title holder switches the arrow and
 * divider by expansion state, and the detail holder shows optional offers and builds the steps
 * text with one tappable segment.
 */
package com.elnetia.android.basepay.ui

import android.text.method.LinkMovementMethod
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.basepay.ui.PaybillListAdapter.ListItem.DetailItem
import com.elnetia.android.basepay.ui.PaybillListAdapter.ListItem.TitleItem
import com.elnetia.android.gp.R
import com.elnetia.extensions.getColorRes
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import app.binding.ChannelItemBinding
import app.binding.ExclusiveOffersBinding2 as ExclusiveOffersBinding
import app.util3.SpanBuilder
import app.ui.util.ViewUtils

class PaybillListAdapter : BaseMultiItemQuickAdapter<PaybillListAdapter.ListItem, BaseViewHolder>(null) {

    /**
     * Data index of the group opened by the last click, or -1 before any group has been opened. It
     * is stored after the shift below, so it names that row's current index.
     */
    private var lastExpandPosition = -1

    init {
        addItemType(ItemType.TITLE.ordinal, R.layout.layout_paybill_title_item)
        addItemType(ItemType.DETAIL.ordinal, R.layout.layout_paybill_detail_item)
        // position is a data index. Rows that are not expandable, such as detail rows, fail the
        // cast and the tap is ignored.
        setOnItemClickListener { _, _, position ->
            val item = (getItem(position) as? AbstractExpandableItem<*>) ?: return@setOnItemClickListener
            // Tapping an open group only collapses it; lastExpandPosition is left as is, and the
            // isExpanded check skips it on the next tap.
            if (item.isExpanded) {
                collapse(position + headerLayoutCount)
                return@setOnItemClickListener
            }

            // Only one group stays expanded: collapse the previous one first
            val lastExpandedItem = getItem(lastExpandPosition) as? AbstractExpandableItem<*>
            var itemPosition = position
            if (lastExpandedItem?.isExpanded == true) {
                collapse(lastExpandPosition + headerLayoutCount)
                // Collapsing a group above the tapped title removes its child rows, so the title
                // moves up and its index is reduced by one. Example: group 0 is open with one
                // detail at 1, and the title at 2 is tapped; group 0 collapses, the title is now
                // at 1, and index 1 is expanded and stored.
                if (lastExpandPosition < position) {
                    itemPosition--
                }
            }
            // expand and collapse take adapter positions, which count header views, so
            // headerLayoutCount is added to the data index.
            expand(itemPosition + headerLayoutCount)
            lastExpandPosition = itemPosition
        }
    }

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        if (item is TitleItem) {
            // The holder is made once per row view and kept in the view's tag, so a recycled view
            // reuses the same binding.
            val viewHolder = helper.itemView.tag as? TitleViewHolder ?: TitleViewHolder(helper.itemView).also {
                helper.itemView.tag = it
            }
            viewHolder.bind(item)
        } else if (item is DetailItem) {
            val viewHolder =
                helper.itemView.tag as? DetailViewHolder ?: DetailViewHolder(helper.itemView).also {
                    helper.itemView.tag = it
                }
            viewHolder.bind(item)
        }
    }

    interface ListItem : MultiItemEntity {

        /**
         * Group row: as an AbstractExpandableItem it holds the entries shown under it when
         * expanded.
         */
        class TitleItem(val title: String, val iconRes: Int) :
            AbstractExpandableItem<MultiItemEntity>(), ListItem {

            override fun getItemType(): Int = ItemType.TITLE.ordinal

            override fun getLevel(): Int = 0

        }

        /**
         * Leaf row that cannot expand; onPhoneClick receives the tapped '*…#' text from steps.
         */
        class DetailItem(
            val steps: String,
            val offersInfo: ExclusiveOffersLayout.Info?,
            val onPhoneClick: ((String) -> Unit)?,
        ) : ListItem {
            override fun getItemType(): Int = ItemType.DETAIL.ordinal
        }

    }

    private class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val binding = ChannelItemBinding.bind(itemView)

        fun bind(itemEntity: TitleItem) {
            binding.channelIcon.setImageResource(itemEntity.iconRes)
            binding.channelName.setText(itemEntity.title)
            if (itemEntity.isExpanded) {
                binding.arrow.setImageResource(R.drawable.ic_drop)
                binding.line.gone()
            } else {
                binding.arrow.setImageResource(R.drawable.ic_more)
                binding.line.visible()
            }
        }
    }

    private class DetailViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val binding = ExclusiveOffersBinding.bind(itemView)

        fun bind(itemEntity: DetailItem) {
            // With no offers info the section is hidden, so a recycled row does not keep an
            // earlier row's offers.
            if (itemEntity.offersInfo == null) {
                binding.exclusiveOffersLayout.gone()
            } else {
                binding.exclusiveOffersLayout.setExclusiveOffersInfo(itemEntity.offersInfo)
                binding.exclusiveOffersLayout.visible()
            }

            val context = itemView.context
            val spanBuilder = SpanBuilder()
            val indentWidth = ViewUtils.dpToPx(
                context,
                context.resources.getInteger(R.integer.spannable_paragraph_leading_margin),
            )

            // The part from '*' through '#' becomes a clickable span
            val startStar = itemEntity.steps.indexOf('*')
            val endHash = itemEntity.steps.indexOf('#')
            // Without both markers in order, the whole text is added as plain indented text with a
            // leading space.
            if (startStar == -1 || endHash == -1 || startStar >= endHash) {
                spanBuilder.appendWithIndent(" " + itemEntity.steps, indentWidth)
            } else {
                itemEntity.steps.substring(0, startStar).let {
                    spanBuilder.appendWithIndent(it, indentWidth)
                }
                // Both markers are kept. For steps "Dial *12# now", "Dial " and " now" are plain,
                // while "*12#" is the clickable part passed to onPhoneClick.
                itemEntity.steps.substring(startStar, endHash + 1).let {
                    spanBuilder.appendUnderlinedClickableNoLine(
                        it,
                        itemView.getColorRes(R.color.brand_secondary),
                    ) { itemEntity.onPhoneClick?.invoke(it) }
                }
                itemEntity.steps.substring(endHash + 1).let {
                    spanBuilder.appendWithIndent(it, indentWidth)
                }
            }
            binding.steps.text = spanBuilder
            // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
            binding.steps.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    enum class ItemType {
        TITLE,
        DETAIL,
    }

}

/*
 * Shows the header row of one gift group: an icon, a title, an info button that opens a popup, and
 * an up or down arrow. setData reads the item's groupIndex and passes it to three lookup helpers,
 * each a when over the values 1 to 4 with a fallback. It reads isExpanded to pick the arrow. The
 * button's click listener captures the index and calls showGiftInfo on tap.
 */
package com.elnetia.plugin.common.gift.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import app.binding.GiftInfoPopBinding
import app.binding.GiftTypeItemBinding
import app.gift.GiftTitleItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import resources.DrawableLoader

class GiftTitleViewHolder(view: View) : BaseViewHolder(view) {
    private val binding = GiftTypeItemBinding.bind(view)
    private val ctx: Context = binding.root.context

    /**
     * Items that are not GiftTitleItem return before any view is touched, so a recycled holder
     * keeps whatever it showed for its previous item.
     */
    fun setData(baseItem: MultiItemEntity) {
        if (baseItem !is GiftTitleItem) return
        binding.ivGiftTypeIcon.setImageResource(getGiftIcon(baseItem.groupIndex))
        binding.ivGiftTypeName.text = getGiftName(baseItem.groupIndex)
        // 4 = lucky wheel, which has no info popup
        if (baseItem.groupIndex == 4) {
            binding.ivGiftTypeInfo.gone()
        } else {
            // The listener is set again on every bind, so a tap always uses the index of the item
            // bound last.
            binding.ivGiftTypeInfo.setOnClickListener {
                showGiftInfo(getGiftInfo(baseItem.groupIndex))
            }
            binding.ivGiftTypeInfo.visible()
        }
        if (baseItem.isExpanded) {
            binding.ivArrow.setImageDrawable(DrawableLoader.getDrawable(ctx, R.drawable.spr_arrow_up_white_32_32dp))
        } else {
            binding.ivArrow.setImageDrawable(DrawableLoader.getDrawable(ctx, R.drawable.spr_arrow_down_white_32_32dp))
        }
    }

    /**
     * Unknown indexes such as 0 or 5 fall back to the cash gift icon, while getGiftName returns
     * the literal "Unknown" for them.
     */
    @DrawableRes
    private fun getGiftIcon(type: Int): Int {
        return when (type) {
            1 -> {
                R.drawable.ic_cash_gift
            }

            2 -> {
                R.drawable.ic_discount_gift
            }

            3 -> {
                R.drawable.ic_free_bet_gift
            }

            4 -> {
                R.drawable.ic_lucky_wheel
            }

            else -> {
                R.drawable.ic_cash_gift
            }
        }
    }

    private fun getGiftName(type: Int): String {
        return when (type) {
            1 -> {
                ctx.getString(R.string.gift__cash_gifts)
            }

            2 -> {
                ctx.getString(R.string.gift__discount_gifts)
            }

            3 -> {
                ctx.getString(R.string.gift__free_bet_gifts)
            }

            4 -> {
                ctx.getString(R.string.lucky_wheel__gift_desc)
            }

            else -> "Unknown"
        }
    }

    /**
     * Index 4 and unknown indexes yield an empty string. Index 4 never gets here because setData
     * hides the button. An unknown index still gets a visible button, whose popup then shows empty
     * text.
     */
    private fun getGiftInfo(type: Int): String =
        when (type) {
            1 -> {
                ctx.getString(R.string.gift__used_like_cash)
            }

            2 -> {
                ctx.getString(R.string.gift__offers_discounts_when_spending_a_given_amount_of_cash)
            }

            3 -> {
                ctx.getString(R.string.gift__win_real_money_without_the_initial_risk)
            }

            else -> ""
        }

    private fun showGiftInfo(giftInfo: String) {
        // Any exception from inflating or showing the popup is caught and dropped.
        runCatching {
            val binding = GiftInfoPopBinding.inflate(LayoutInflater.from(itemView.context))
            binding.giftInfo.text = giftInfo
            val popupWindow = PopupWindow(binding.root, WRAP_CONTENT, WRAP_CONTENT, true)
            popupWindow.isTouchable = true
            // The interceptor returns false for every event, so it consumes no touches and they go
            // on to the popup's own handling.
            popupWindow.setTouchInterceptor(View.OnTouchListener { _, _ -> false })
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Inside this block, binding is the popup's binding, and this.binding on the next line
            // is the holder's own, used as the anchor. The popup is shifted left by half the text
            // width measured as one line and 8 px down. Text measuring 240 px gives an x offset of
            // -120.
            val infoWidth = binding.giftInfo.paint.measureText(giftInfo)
            popupWindow.showAsDropDown(this.binding.ivGiftTypeInfo, -(0.5 * infoWidth).toInt(), 8)
        }
    }
}

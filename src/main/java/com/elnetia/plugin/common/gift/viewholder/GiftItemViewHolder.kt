/*
 * Binds one card in a list that shows either a gift (`GiftItem2`) or a lucky wheel ticket entry
 * (`LuckyWheelTicketItem`), with `setData` as the only public entry point. For a gift, `setData`
 * first fills the texts through the `set*` helpers. It then calls `setItemTheme` to paint the card
 * colours and backgrounds, and after that `setButtonBgTheme`, which can override the button text
 * colour `setItemTheme` just set. An item at position 3 is treated as inactive: it gets grey
 * colours and an expiry date. Only position 1 gets a button click that does anything. The colours
 * are resolved lazily from the view's context, and the expand state (`degree`, `isExpand`) lives
 * on the holder itself.
 */
package com.elnetia.plugin.common.gift.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.country.CountryManager
import app.gift.GiftItem2
import app.gift.LuckyWheelTicketItem
import app.gift.bizname.getGameName
import app.jalvedor.JalvedorHelper.getGiftLabel
import app.binding.GiftCardBinding
import app.ui.util.ViewUtils
import app.util.AmountFormatter
import res.DrawableLoader
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.data.Gift
import com.elnetia.android.App
import com.elnetia.android.consts.LuckyWheelTicketStatus
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util3.SpanBuilder

class GiftItemViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * Bound once from the item view; every helper writes through this binding rather than looking
     * views up again.
     */
    private val binding: GiftCardBinding = GiftCardBinding.bind(view)
    private val ctx: Context = binding.root.context
    /**
     * Grows by 180 on each toggle and is never wrapped, so after two toggles it is 360, which
     * draws the same as 0.
     */
    private var degree = 0
    /**
     * True while `giftContent` is shown; only `clickMore` flips it.
     */
    private var isExpand = false

    /**
     * `Locale.US` keeps the digits ASCII whatever the device locale; day 5 of month 3 prints as
     * 05/03 followed by the four-digit year. `setDate` and the ticket branch of `setData` both use
     * it.
     */
    private val dataFormat by lazy {
        SimpleDateFormat("dd/MM/yyyy", Locale.US)
    }

    /**
     * Each lazy colour is read from `ctx` at most once per holder and then reused on every rebind
     * of this holder.
     */
    private val colorBrandTertiary by lazy {
        ContextCompat.getColor(ctx, R.color.brand_tertiary)
    }

    /**
     * Used as the button text colour on upcoming gift buttons and on inactive ticket buttons.
     */
    private val colorWhite by lazy {
        ContextCompat.getColor(ctx, R.color.text_type2_primary)
    }

    private val colorAbsolute1 by lazy {
        ContextCompat.getColor(ctx, R.color.absolute_type1)
    }

    private val colorCash by lazy {
        ContextCompat.getColor(ctx, R.color.cash_gift_primary)
    }

    private val colorFreeBet by lazy {
        ContextCompat.getColor(ctx, R.color.free_bet_gift_primary)
    }

    private val colorDiscount by lazy {
        ContextCompat.getColor(ctx, R.color.discount_gift_primary)
    }

    /**
     * Accent for kind 4, the kind `setData` passes to `setItemTheme` for lucky wheel tickets.
     */
    private val colorTicket by lazy {
        ContextCompat.getColor(ctx, R.color.other002)
    }

    /**
     * Grey shared by inactive button backgrounds and by the inactive card texts in `setItemTheme`.
     */
    private val colorDisabled by lazy {
        ContextCompat.getColor(ctx, R.color.text_disable_type1_primary)
    }

    private val colorBrandSecondaryType2 by lazy {
        ContextCompat.getColor(ctx, R.color.brand_secondary_variable_type2)
    }

    /**
     * Secondary colours that `setButtonBgTheme` gives upcoming buttons, per kind.
     */
    private val colorFreeBetGift by lazy {
        ContextCompat.getColor(ctx, R.color.free_bet_gift_secondary)
    }

    private val colorDiscountGift by lazy {
        ContextCompat.getColor(ctx, R.color.discount_gift_secondary)
    }

    // Biz types for which the gift type shows an "exclusive for" suffix
    private val bizTypes = listOf(1, 2, 3, 4, 101)

    /**
     * Both `more` and `moreArrow` call this, so tapping either one turns the arrow half a turn and
     * shows or hides the description. The pivot is set on each tap because the arrow's width and
     * height are only known after layout.
     */
    private fun clickMore() {
        degree += 180
        binding.moreArrow.pivotX = binding.moreArrow.width / 2.0f
        binding.moreArrow.pivotY = binding.moreArrow.height / 2.0f
        binding.moreArrow.rotation = degree.toFloat()
        // Chooses from the value before the flip: when `isExpand` is false the content becomes
        // `VISIBLE`, and then `isExpand` becomes true.
        binding.giftContent.visibility = if (!isExpand) View.VISIBLE else View.GONE
        isExpand = !isExpand
    }

    /**
     * True only for ids in `bizTypes`; for example 101 gives true and 5 gives false.
     */
    private fun filterBizTypes(i: Int): Boolean {
        return bizTypes.contains(i)
    }

    private fun getBizTypeName(i: Int): String {
        return ctx.getGameName(i)
    }

    /**
     * Maps the status code to the button label. Any status other than 20, 30, 40 or 90 leaves the
     * text the view already had.
     */
    private fun setButton(
        view: TextView,
        gift: Gift
    ) {
        when (gift.status) {
            20 -> {
                view.setText(R.string.common_functions__upcoming)
            }
            30 -> {
                view.setText(
                    if (gift.shouldVerifyBvn()) {
                        R.string.gift__claim
                    } else {
                        R.string.gift__use
                    }
                )
            }
            40 -> {
                view.setText(R.string.gift__used)
            }
            90 -> {
                // An expired gift whose balance was never touched reads as expired; for example
                // `initBal` 500 with `curBal` 500 gives expired, while `curBal` 200 gives used.
                if (gift.curBal == gift.initBal) {
                    view.setText(R.string.gift__expired)
                } else {
                    view.setText(R.string.gift__used)
                }
            }
        }
    }

    /**
     * Inactive cards always get the flat disabled colour. Active cards of kind 1, 2 or 3 go
     * through `applyLiveBackground` with that kind's secondary colour; any other kind leaves the
     * background unchanged.
     */
    private fun setButtonBgTheme(
        isActive: Boolean,
        isUpComing: Boolean,
        kind: Int
    ) {
        val giftBtn = binding.giftButton
        if (isActive) {
            when (kind) {
                1 -> {
                    applyLiveBackground(isUpComing, giftBtn, colorBrandSecondaryType2)
                }
                2 -> {
                    applyLiveBackground(isUpComing, giftBtn, colorDiscountGift)
                }
                3 -> {
                    applyLiveBackground(isUpComing, giftBtn, colorFreeBetGift)
                }
            }
        } else {
            giftBtn.background = ColorDrawable(colorDisabled)
        }
    }

    /**
     * An upcoming gift gets the kind's secondary background and `colorWhite` text. Otherwise the
     * background is brand tertiary and the text keeps the kind colour that `setItemTheme` set just
     * before.
     */
    private fun applyLiveBackground(
        isUpComing: Boolean,
        giftBtn: TextView,
        colorSecondary: Int
    ) {
        if (isUpComing) {
            giftBtn.background = ColorDrawable(colorSecondary)
            giftBtn.setTextColor(colorWhite)
        } else {
            giftBtn.background = ColorDrawable(colorBrandTertiary)
        }
    }

    /**
     * For kinds 1 and 3, an active gift that has been partly spent shows the remaining balance
     * with the "left" label; otherwise it shows the initial amount with the "off" label. For
     * example, `initBal` 1000 and `curBal` 400 on an active card shows the formatted 400 plus
     * "left", and the same gift when inactive shows 1000 plus "off". Kind 2 always shows the
     * initial amount, and other kinds leave the text untouched.
     */
    @SuppressLint("SetTextI18n")
    private fun setCash(view: TextView, isActive: Boolean, gift: Gift) {
        when (gift.kind) {
            1, 3 -> {
                view.text = if (gift.initBal != gift.curBal && isActive) {
                    // show residual
                    AmountFormatter.format(gift.curBal) +
                        " " +
                        ctx.getString(R.string.component_coupon__left)
                } else {
                    // show total
                    AmountFormatter.format(gift.initBal) +
                        " " + ctx.getString(R.string.component_coupon__u_off)
                }
            }
            2 -> {
                view.text = AmountFormatter.format(gift.initBal) +
                    " " + ctx.getString(R.string.component_coupon__u_off)
            }
        }
    }

    /**
     * Sets the line under the amount. For kinds 1 and 3, a partly spent active gift shows the
     * original value with the currency symbol. Otherwise kind 1 hides the line and kind 3 shows
     * the stakes-not-returned note. Kind 2 shows the minimum stake taken from `leastOrderAmount`,
     * and other kinds leave the view as it was.
     */
    @SuppressLint("SetTextI18n")
    private fun setConditionOrOriginalValue(view: TextView, isActive: Boolean, gift: Gift) {
        when (gift.kind) {
            1 -> {
                if (gift.initBal != gift.curBal && isActive) {
                    view.visible()
                    view.text = ctx.getString(R.string.component_coupon__original_value_colon) +
                        " " + CountryManager.getTrimmedSymbol() + " " + AmountFormatter.format(
                        gift.initBal
                    )
                } else {
                    view.gone()
                }
            }
            3 -> {
                if (gift.initBal != gift.curBal && isActive) {
                    view.visible()
                    view.text = ctx.getString(R.string.component_coupon__original_value_colon) +
                        " " + CountryManager.getTrimmedSymbol() + " " + AmountFormatter.format(
                        gift.initBal
                    )
                } else {
                    view.text = ctx.getString(R.string.component_coupon__stakes_not_returned_with_winnings)
                    view.visible()
                }
            }
            2 -> {
                view.text = ctx.getString(
                    R.string.component_coupon__on_stakes_of_vcondition_or_more,
                    AmountFormatter.format(gift.leastOrderAmount)
                )
                view.visible()
            }
        }
    }

    /**
     * An active upcoming gift (status 20) shows its usable-from and expiry dates. An active usable
     * gift (status 30) shows only the expiry date. Other active statuses leave the text unchanged,
     * and any inactive gift shows the expiry date.
     */
    private fun setDate(view: TextView, isActive: Boolean, gift: Gift) {
        if (isActive) {
            when (gift.status) {
                20 -> {
                    view.text = ctx.getString(
                        R.string.app_common__date_begin_end,
                        dataFormat.format(Date(gift.usableTime)),
                        dataFormat.format(Date(gift.expireTime))
                    )
                }
                30 -> {
                    view.text = ctx.getString(
                        R.string.component_coupon__expires_vtime,
                        dataFormat.format(Date(gift.expireTime))
                    )
                }
            }
        } else {
            view.text = ctx.getString(
                R.string.component_coupon__expires_vtime,
                dataFormat.format(Date(gift.expireTime))
            )
        }
    }

    /**
     * A suffix can be added only when the scope holds exactly one non-zero biz type that is also
     * in the `bizTypes` field. For example, [2] gets " (exclusive for name)", [7] gets the plain
     * label wrapped in `SpanBuilder`, and [0], [1, 2] or an empty list get the plain label. The
     * local `bizTypes` hides the field here, but `filterBizTypes` still checks the field.
     */
    private fun setGiftType(view: TextView, gift: Gift) {
        val bizTypes = gift.bizTypeScope
        if (bizTypes.size == 1 && bizTypes[0] != 0) {
            val text = SpanBuilder(getGiftLabel(gift.kind))
            if (filterBizTypes(gift.bizTypeScope[0])) {
                val exclusive = ctx.getString(R.string.gift__exclusive_for)
                val bizType = getBizTypeName(gift.bizTypeScope[0])
                // The suffix is drawn at the pixel size of 10dp, worked out from the application
                // context, so it reads smaller than the label.
                text.appendSized(
                    " ($exclusive $bizType)",
                    ViewUtils.dpToPx(
                        App.getInstance().applicationContext,
                        10
                    )
                )
            }
            view.text = text
        } else {
            view.text = getGiftLabel(gift.kind)
        }
    }

    /**
     * Active cards get brand tertiary texts, the gift bottom background and a top background
     * tinted with the kind's primary colour. The button, type label, `more` and arrow also take
     * that colour. Kind 4 does not recolour the arrow, which the ticket branch of `setData` hides
     * anyway. Inactive cards swap all of this for grey and the expired backgrounds.
     */
    private fun setItemTheme(isActive: Boolean, kind: Int) {
        if (isActive) {
            binding.giftCondition.setTextColor(colorBrandTertiary)
            binding.giftCurrency.setTextColor(colorBrandTertiary)
            binding.giftCash.setTextColor(colorBrandTertiary)
            binding.giftDate.setTextColor(
                ContextCompat.getColor(ctx, R.color.brand_tertiary)
            )

            val drawableDown = DrawableLoader.getDrawable(
                ctx,
                R.drawable.iwqk_gift_bottom
            )
            drawableDown?.mutate()
            ViewCompat.setBackground(binding.bottomArea, drawableDown)
            // Setting a background can replace the view's padding with the drawable's own padding,
            // so the 8dp bottom padding is applied after the background.
            binding.bottomArea.setPadding(0, 0, 0, ViewUtils.dpToPx(ctx, 8))

            if (kind == 1) {
                val drawable = DrawableLoader.getDrawable(
                    ctx,
                    R.drawable.iwqk_cash_gift_up
                )
                if (drawable != null) {
                    DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(ctx, R.color.cash_gift_primary)
                    )
                    drawable.mutate()
                    ViewCompat.setBackground(binding.topArea, drawable)
                }
                binding.giftButton.setTextColor(colorCash)
                binding.giftType.setTextColor(colorCash)
                binding.more.setTextColor(colorCash)
                binding.moreArrow.setColorFilter(colorCash, PorterDuff.Mode.SRC_IN)
            } else if (kind == 2) {
                val drawable = DrawableLoader.getDrawable(
                    ctx,
                    R.drawable.iwqk_discount_gift_up
                )
                if (drawable != null) {
                    DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(ctx, R.color.discount_gift_primary)
                    )
                    drawable.mutate()
                    ViewCompat.setBackground(binding.topArea, drawable)
                }
                binding.giftButton.setTextColor(colorDiscount)
                binding.giftType.setTextColor(colorDiscount)
                binding.more.setTextColor(colorDiscount)
                binding.moreArrow.setColorFilter(colorDiscount, PorterDuff.Mode.SRC_IN)
            } else if (kind == 3) {
                val drawable = DrawableLoader.getDrawable(
                    ctx,
                    R.drawable.iwqk_free_bet_gift
                )
                if (drawable != null) {
                    DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(ctx, R.color.free_bet_gift_primary)
                    )
                    drawable.mutate()
                    ViewCompat.setBackground(binding.topArea, drawable)
                }
                binding.giftButton.setTextColor(colorFreeBet)
                binding.giftType.setTextColor(colorFreeBet)
                binding.more.setTextColor(colorFreeBet)
                binding.moreArrow.setColorFilter(colorFreeBet, PorterDuff.Mode.SRC_IN)
            } else if (kind == 4) {
                val drawable = DrawableLoader.getDrawable(
                    ctx,
                    R.drawable.iwqk_discount_gift_up
                )
                if (drawable != null) {
                    // Kind 4 reuses the discount top shape, recoloured with `colorTicket` instead
                    // of a primary gift colour.
                    drawable.setTint(colorTicket)
                    drawable.mutate()
                    ViewCompat.setBackground(binding.topArea, drawable)
                }
                binding.giftButton.setTextColor(colorTicket)
                binding.giftType.setTextColor(colorTicket)
                binding.more.setTextColor(colorTicket)
            }
        } else {
            binding.giftCondition.setTextColor(colorDisabled)
            binding.giftCurrency.setTextColor(colorDisabled)
            binding.giftCash.setTextColor(colorDisabled)
            binding.giftDate.setTextColor(colorDisabled)

            val drawableDown = DrawableLoader.getDrawable(
                ctx,
                R.drawable.iwqk_expired_gift_bottom
            )
            // If the expired bottom drawable cannot be loaded, the previous background stays, but
            // the padding below is still reset.
            if (drawableDown != null) {
                ViewCompat.setBackground(binding.bottomArea, drawableDown)
            }
            binding.bottomArea.setPadding(0, 0, 0, ViewUtils.dpToPx(ctx, 8))

            val drawableUp = DrawableLoader.getDrawable(
                ctx,
                R.drawable.iwqk_expired_gift_up
            )
            drawableUp?.let {
                it.mutate()
                ViewCompat.setBackground(binding.topArea, it)
            }
            // For gifts this colour stays on the disabled button. In the ticket branch, an
            // inactive ticket overwrites it with `colorWhite`.
            binding.giftButton.setTextColor(colorBrandTertiary)
            binding.giftType.setTextColor(colorDisabled)
            binding.more.setTextColor(colorDisabled)
            binding.moreArrow.setColorFilter(colorDisabled, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Dispatches on the runtime type; any other `MultiItemEntity` leaves the views as they were.
     * Across both branches, `position != 3` serves as the active flag.
     */
    fun setData(baseItem: MultiItemEntity) {
        if (baseItem is GiftItem2) {
            val item = baseItem

            setConditionOrOriginalValue(
                binding.giftCondition, item.position != 3,
                item.gift
            )
            binding.giftCurrency.text = CountryManager.getTrimmedSymbol()
            binding.giftTitle.text = item.gift.displayTitle
            binding.giftTitle.visible()
            binding.giftContent.text = item.gift.displayDesc
            setCash(binding.giftCash, item.position != 3, item.gift)
            setGiftType(binding.giftType, item.gift)
            setDate(binding.giftDate, item.position != 3, item.gift)
            binding.giftDate.visible()
            setButton(binding.giftButton, item.gift)
            // Must come before `setButtonBgTheme`, or the white text given to upcoming buttons
            // would be overwritten by the kind colour.
            setItemTheme(item.position != 3, item.gift.kind)
            setButtonBgTheme(
                item.position != 3,
                item.gift.status == 20,
                item.gift.kind,
            )
            // With no description there is nothing to expand, so both toggle controls are hidden;
            // otherwise each one gets a listener that replaces the one from the previous bind.
            if (item.gift.displayDesc.isNullOrBlank()) {
                binding.more.gone()
                binding.moreArrow.gone()
            } else {
                binding.more.setOnClickListener { clickMore() }
                binding.more.visible()
                binding.moreArrow.setOnClickListener { clickMore() }
                binding.moreArrow.visible()
            }
            // The listener is always attached, but it only forwards the gift when the item is at
            // position 1 and the gift is usable (status 30); otherwise a tap does nothing.
            binding.giftButton.setOnClickListener {
                if (item.position == 1) {
                    if (item.gift.status == 30) {
                        item.buttonListener.onGiftClicked(item.gift)
                    }
                }
            }
        } else if (baseItem is LuckyWheelTicketItem) {
            val item = baseItem

            // Uses the ticket's type name when it is non-blank, and falls back to the generic
            // lucky wheel string for null or blank.
            binding.giftCondition.text =
                item.ticketInfo.typeName?.takeIf { it.isNotBlank() }
                    ?: ctx.getString(R.string.common_functions__lucky_wheel)
            binding.giftCondition.visible()
            binding.giftCurrency.text = ctx.getString(R.string.lucky_wheel__lucky_wheel_abbr)
            binding.giftCash.text =
                "${item.ticketInfo.ticketNum} ${ctx.getString(R.string.lucky_wheel__tickets)}"
            binding.giftTitle.gone()
            // An expiry of 0 means no date is shown; `invisible` keeps the row's space in the
            // layout, unlike `gone`.
            if (item.ticketInfo.expireDate == 0L) {
                binding.giftDate.invisible()
            } else {
                binding.giftDate.text = ctx.getString(
                    R.string.component_coupon__expires_vtime,
                    dataFormat.format(Date(item.ticketInfo.expireDate))
                )
                binding.giftDate.visible()
            }
            binding.giftType.text = ctx.getString(R.string.gift__lucky_wheel_tickets)
            binding.more.gone()
            binding.moreArrow.gone()
            // Passes kind 4 so that tickets get the `colorTicket` theme whatever the gift kinds
            // are.
            setItemTheme(item.position != 3, 4)
            val giftBtn = binding.giftButton
            // At position 1, a valid ticket gets an active use button wired to `onTicketClick`,
            // and an unavailable ticket gets a disabled button with no listener. Any other status
            // leaves the button's text and listener as they were.
            if (item.position == 1) {
                if (item.ticketInfo.status == LuckyWheelTicketStatus.VALID.status) {
                    giftBtn.background = ColorDrawable(colorBrandTertiary)
                    giftBtn.setText(R.string.gift__use)
                    giftBtn.setTextColor(colorTicket)
                    giftBtn.setOnClickListener { item.listener.onTicketClick() }
                } else if (item.ticketInfo.status == LuckyWheelTicketStatus.UNAVAILABLE.status) {
                    giftBtn.background = ColorDrawable(colorDisabled)
                    giftBtn.setText(R.string.gift__unavailable)
                    giftBtn.setTextColor(colorAbsolute1)
                    giftBtn.setOnClickListener(null)
                }
            } else {
                // Outside position 1 the button is always disabled. A used ticket says used, and
                // every other status says expired.
                giftBtn.background = ColorDrawable(colorDisabled)
                giftBtn.setTextColor(colorWhite)
                giftBtn.setOnClickListener(null)
                giftBtn.setText(
                    if (item.ticketInfo.status == LuckyWheelTicketStatus.USED.status) {
                        R.string.gift__used
                    } else {
                        R.string.gift__expired
                    }
                )
            }
        }
    }
}

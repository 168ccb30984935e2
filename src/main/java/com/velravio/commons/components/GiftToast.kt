/*
 * Shows a gift message in a horizontal layout inflated from gift_toast; setToastText joins a
 * CMS-supplied phrase, the uppercased currency and the formatted amount, and draws the gift_close
 * icon in place of the space after the phrase.
 */
package com.velravio.commons.components

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velravio.cms.utils.CMSUpdate
import com.velravio.lobby.utils.AmountFormat
import com.velravio.sglibrary.R

class GiftToast @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.gift_toast, this)

    }

    /**
     * Must stay below the init block, because property initializers run in declaration order and
     * the view exists only after inflation.
     */
    var textView : TextView = findViewById<TextView>(R.id.fbg_text)!!

    fun giftAmount(receiveAmount: Double): String {
        return  AmountFormat.formatBalance(receiveAmount, 12)
    }

    fun setToastText(currency: String, receivedAmount: Double) {
        val drawable = ContextCompat.getDrawable(context, R.drawable.gift_close)
        // Sizes the icon to match the text line, e.g. lineHeight 20 gives a 24×20 icon.
        drawable?.setBounds(0, 0, (textView.lineHeight * 1.2).toInt(), textView.lineHeight)
        // The TextView tag holds the CMS lookup key for the toast text
        val toReplace = textView.tag.toString()
        val string =
            CMSUpdate.findValue(toReplace,
                context.getString(R.string.you_have_free_bet_gift_worth))
        // The length of the phrase is the index of the space that follows it, e.g. "Gift" gives 4.
        val stringLength = string.length
        val currencyText = "$string " + currency.uppercase() + " " + giftAmount(receivedAmount)
        val spannable = SpannableString(currencyText)
        val icon = drawable?.let { ImageSpan(it, ImageSpan.ALIGN_BASELINE) }
        // Covers only that one space, so the icon replaces it.
        spannable.setSpan(icon, stringLength, stringLength + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = spannable
    }
}

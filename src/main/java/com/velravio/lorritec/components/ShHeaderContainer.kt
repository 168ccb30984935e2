/*
 * Inflates the game header layout into this LinearLayout and exposes setters for the balance text,
 * the back and navigation click handlers, and the clickable state of the chat and navigation
 * views.
 */
package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velravio.lobby.utils.AmountFormat
import com.velravio.sglibrary.databinding.SgGameHeaderShBinding

class ShHeaderContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var binding: SgGameHeaderShBinding

    init {
        binding = SgGameHeaderShBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Only chat and navigation are toggled; the back icon stays clickable. Setting a click
     * listener makes a view clickable again, so call this after setNavigationListener.
     */
    fun disableButtons() {
        binding.chat.isClickable = false
        binding.navigation.isClickable = false
    }

    fun enableButtons() {
        binding.chat.isClickable = true
        binding.navigation.isClickable = true
    }

    fun setAmount(amount: String, currency: String) {
        // amount must parse as a number; for example, "abc" throws NumberFormatException before
        // any text is set.
        binding.amount.text = AmountFormat.formatBalance(amount.toDouble(), 12)
        binding.currencyCode.text = currency
    }

    fun setBackListener(backListener: () -> Unit) {
        binding.backicon.setOnClickListener {
            backListener()
        }
    }

    fun setNavigationListener(navigationListener: () -> Unit) {
        binding.navigation.setOnClickListener {
            navigationListener()
        }
    }


}

/*
 * A two-row country filter view: one row picks all countries, the other the user's own country,
 * each row having a check mark, with the own-country row showing a flag. Both rows send clicks to
 * this view's onClick, which moves the check marks and reports a code to the single stored
 * CountrySelectListener. The own-country code and flag come from the account when
 * CountryManager.isIntCountry() is true, and from CountryManager otherwise.
 */
package com.elnetia.plugin.elmelio.event.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.CountrySelectionBinding
import app.country.CountryManager
import app.commentfilter.CountryCodeHelper
import app.util.ServiceLocator

import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible

import java.util.Locale

public class CommentSelectCountryView @JvmOverloads public constructor(
    context: Context, 
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: CountrySelectionBinding
    /**
     * Set by both setListener and setOnClickListener, so the later call wins; while null, clicks
     * only move the check marks.
     */
    private var listener: CountrySelectListener? = null

    public interface CountrySelectListener {

        public fun onCountrySelected(code: String)
    }
    init {
        binding = CountrySelectionBinding.inflate(LayoutInflater.from(context), this, true)
        binding.allCountryContainer.setOnClickListener(this@CommentSelectCountryView as android.view.View.OnClickListener)
        binding.myCountryContainer.setOnClickListener(this@CommentSelectCountryView as android.view.View.OnClickListener)
        // The flag is loaded only here, once per view.
        loadCountryFlag()
    }
    private fun loadCountryFlag() {
        if (CountryManager.isIntCountry()) {
            val imageService = ServiceLocator.getImageService()
            val accountHelper = AccountHelper.getInstance()
            val upperCountry = accountHelper.getCountryCode()?.uppercase(Locale.ROOT)
            // With no account country code, imageUrl stays null and is still passed to
            // loadImageInto.
            val imageUrl = upperCountry?.let { CountryCodeHelper.getFlagUrl(it) }
            imageService.loadImageInto(imageUrl, binding.myCountryImg)
        } else {
            val currentCountry = CountryManager.getCountryCode()
            val imageId = CountryCodeHelper.getFlagResource(currentCountry)
            // -1 means there is no flag resource for the country
            if (imageId != -1) {
                binding.myCountryImg.setImageResource(imageId)
            }
        }
    }

    public fun getOnClickListener(): CountrySelectListener? = listener

    public override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.all_country_container) {
            binding.allCountryCheckImg.visible()
            binding.myCountryCheckImg.gone()
            // The all-countries choice is reported as an empty code, which setDefaultSelect also
            // maps to the all-countries check.
            listener?.onCountrySelected("")
        } else {
            // Clicks from any other view are ignored.
            if (id != R.id.my_country_container) {
                return
            }
            binding.allCountryCheckImg.gone()
            binding.myCountryCheckImg.visible()
            if (CountryManager.isIntCountry()) {
                val accountHelper = AccountHelper.getInstance()
                val upperCountry = accountHelper.getCountryCode()?.uppercase(Locale.ROOT)
                // With no account country code, the check still moves but the listener is not
                // called.
                upperCountry?.let { upperCode ->
                    listener?.onCountrySelected(upperCode)
                }
            } else {
                listener?.onCountrySelected(CountryManager.getCountryCode())
            }
        }
    }
    /**
     * Null or blank shows the all-countries check, anything else the own-country check; the other
     * check stays as it is and the listener is not called.
     */
    public fun setDefaultSelect(v: String?) {
        if (v.isNullOrBlank()) {
            binding.allCountryCheckImg.visible()
        } else {
            binding.myCountryCheckImg.visible()
        }
    }

    public fun setListener(listener: CountrySelectListener) {
        this.listener = listener
    }

    /**
     * Overloads View's setOnClickListener by parameter type and writes the same field as
     * setListener; passing null clears it.
     */
    public fun setOnClickListener(listener: CountrySelectListener?) {
        this.listener = listener
    }
}

/*
 * Shows an intro dialog and reports the user's don't-show checkbox back to the caller. show finds
 * the FragmentActivity behind the context and returns when the cast fails, a fragment with the
 * same tag is present, or the manager is destroyed. Otherwise it hands the listener to a new
 * SimulateIntroDialog before showing it. The dialog, injected by Hilt, loads a banner chosen from
 * the country and account language, closes from its OK and close buttons, and forwards each
 * checkbox change to the listener until its view is destroyed.
 */
package com.elnetia.plugin.elmelio.jalvedor.simulate.dialog

import account.AccountHelper
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.elnetia.android.gp.R
import com.elnetia.android.service.ImageService
import com.elnetia.android.widget.LoyalJoinStrings
import country.CountryManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import logging.AppLogger
import util.ComponentContextManager

class SimulateIntroDialogHelper {
    fun show(context: Context, dialogListener: IntroDialogListener) {
        val fm = try {
            (ComponentContextManager.findActivityContext(context) as FragmentActivity).supportFragmentManager
        } catch (e: ClassCastException) {
            AppLogger.tag(SimulateIntroTag).log("Can't get fragment manager")
            null
        }
        if (fm == null) {
            return
        }
        val existingFragment = fm.findFragmentByTag(SimulateIntroTag)
        if (existingFragment != null) {
            AppLogger.tag(SimulateIntroTag).log("a dialog is already on the screen")
            return
        }
        if (fm.isDestroyed) {
            return
        }
        // This dialog is not made non-cancelable, so DialogFragment's default lets back dismiss
        // it.
        val dlg = SimulateIntroDialog()
        dlg.setDialogListener(dialogListener)
        dlg.show(fm, SimulateIntroTag)
    }

    @AndroidEntryPoint
    class SimulateIntroDialog : DialogFragment(R.layout.dialog_simulate_intro) {

        /**
         * Hilt fills these fields when the fragment attaches, so they are ready by the time
         * setupViews uses them in onViewCreated.
         */
        @Inject
        lateinit var imageService: ImageService

        @Inject
        lateinit var accountHelper: AccountHelper

        @Inject
        lateinit var countryManager: CountryManager

        /**
         * Set by the helper before show and dropped in onDestroyView, so checkbox changes after
         * that point reach no one.
         */
        private var dialogListener: IntroDialogListener? = null

        override fun onDestroyView() {
            super.onDestroyView()
            dialogListener = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupViews(view)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.apply {
                setLayout(-1, -2)
                // Dims the screen behind the dialog by a factor of 0.85.
                setDimAmount(0.85f)
                setBackgroundDrawableResource(R.color.transparent_white)
            }
        }

        private fun setupViews(view: View) {
            val imgBanner = view.findViewById<ImageView>(R.id.sporty_sim_intro_banner)
            val bannerUrl = resolveBannerUrl()
            imageService.loadImageInto(bannerUrl, imgBanner)

            val btnOk = view.findViewById<TextView>(R.id.btn_ok)
            btnOk.setOnClickListener(::onOkClicked)

            val btnClose = view.findViewById<ImageView>(R.id.btn_close)
            btnClose.setOnClickListener(::onCloseClicked)

            val cbDontShow = view.findViewById<CheckBox>(R.id.cb_dont_show)
            // Every toggle, on or off, is forwarded; the dialog itself stores nothing about the
            // choice.
            cbDontShow.setOnCheckedChangeListener(::onDontShowChanged)
        }

        private fun onOkClicked(v: View) {
            dismiss()
        }

        private fun onCloseClicked(v: View) {
            dismiss()
        }

        private fun onDontShowChanged(v: CompoundButton, checked: Boolean) {
            dialogListener?.onDontShowChanged(checked)
        }

        fun setDialogListener(dialogListener: IntroDialogListener?) {
            this.dialogListener = dialogListener
        }

        // The banner depends on the region and, for international users, on the language
        private fun resolveBannerUrl(): String {
            return if (countryManager.isInternational())
                // The code is lowercased with Locale.ROOT, so "PT-BR" also matches "pt-br". A null
                // code or any other value, for example "pt", falls through to the English banner.
                when (accountHelper.getLanguageCode()?.lowercase(Locale.ROOT)) {
                    "pt-br" -> LoyalJoinStrings.SPORTY_SIM_INTRO_INT_PR
                    else -> LoyalJoinStrings.SPORTY_SIM_INTRO_INT_EN
                }
            else
                LoyalJoinStrings.SPORTY_SIM_INTRO_AF
        }
    }

    interface IntroDialogListener {
        fun onDontShowChanged(isChecked: Boolean)
    }

    companion object {
        private const val SimulateIntroTag = "SimulateIntroDlg"
    }
}

/*
 * Shows an intro dialog fragment at most once per fragment manager, using the tag
 * "SimulateIntroDlg", and reports the "don't show" checkbox back to the caller. show hands the
 * caller's listener to the dialog before adding it. The dialog keeps the listener until its view
 * is destroyed, loads a banner chosen by region and language, and closes from either OK or close.
 */
package app.simulate.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.country.CountryManager
import logging.Logger
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.service.ImageService
import com.elnetia.android.widget.ImagePrefetch
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject

class SimIntroDialogLauncher {

    companion object

    interface DontShowListener {
        fun onDontShowChanged(dontShow: Boolean)
    }

    fun show(context: Context, listener: DontShowListener) {
        var frag: FragmentManager? = null
        try {
            frag = (FragmentComponentManager.findActivity(context) as FragmentActivity).supportFragmentManager
            val previous = frag.findFragmentByTag("SimulateIntroDlg")
            if (previous != null) {
                Logger.tag("SimulateIntroDlg").debug("a dialog is already on the screen")
                return
            }
        } catch (cx: ClassCastException) {
            Logger.tag("SimulateIntroDlg").debug("Can't get fragment manager")
        }
        if (frag != null) {
            if (frag.isDestroyed) {
                return
            }
            // Unlike the other launchers, isCancelable is left at its default, so back press can
            // close this dialog; only outside touches are blocked.
            val dialog = SimIntroDialog()
            dialog.setListener(listener)
            dialog.show(frag, "SimulateIntroDlg")
        }
    }

    class SimIntroDialog : SimBaseDialog(R.layout.dialog_simulate_intro) {

        /**
         * Must be set before bindViews runs; reading the lateinit field earlier throws
         * UninitializedPropertyAccessException.
         */
        @Inject
        lateinit var imageService: ImageService
        /**
         * Set only by the launcher on the instance it creates. A copy that the fragment manager
         * recreates from saved state has no listener, so its checkbox reports nowhere.
         */
        private var listener: DontShowListener? = null

        fun setListener(listener: DontShowListener?) {
            this.listener = listener
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Dropping the reference here means the dialog no longer holds the caller once its
            // view is gone.
            listener = null
        }

        private fun bindViews(view: View) {

            imageService.loadImageInto(getIntroImageUrl(), view.findViewById(R.id.sporty_sim_intro_banner))

            view.findViewById<TextView>(R.id.btn_ok).setOnClickListener { onOkClicked(it) }
            view.findViewById<ImageView>(R.id.btn_close).setOnClickListener { onCloseClicked(it) }
            // Every toggle is forwarded, so the listener sees each true and false change, not just
            // the final state.
            view.findViewById<CheckBox>(R.id.cb_dont_show).setOnCheckedChangeListener { buttonView, isChecked ->
                onDontShowChanged(
                    buttonView,
                    isChecked
                )
            }
        }

        private fun onOkClicked(view: View) {
            dismiss()
        }

        private fun onCloseClicked(view: View) {
            dismiss()
        }

        private fun onDontShowChanged(view: CompoundButton, isChecked: Boolean) {
            listener?.onDontShowChanged(isChecked)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            bindViews(view)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.let {
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // A heavy 0.85 dim darkens the screen behind the dialog, and a background resource
                // replaces the default window frame.
                it.setDimAmount(0.85f)
                it.setBackgroundDrawableResource(R.color.transparent_white)
            }
        }

        /**
         * Example: in an international country, language code "PT-BR" lowercases to "pt-br" and
         * gets the PR image, while any other or null code gets the EN image. Every other country
         * gets the AF image.
         */
        private fun getIntroImageUrl(): String {
            if (CountryManager.isIntCountry()) {
                return when (AccountHelper.getInstance().languageCode?.lowercase()) {
                    "pt-br" -> ImagePrefetch.SPORTY_SIM_INTRO_INT_PR
                    else -> ImagePrefetch.SPORTY_SIM_INTRO_INT_EN
                }
            }
            return ImagePrefetch.SPORTY_SIM_INTRO_AF
        }
    }
}

/*
 * Shows a full-screen, non-cancelable dialog whose how-to-play text is looked up from CMS, with a
 * bundled string as fallback. Callers chain initDialog, which stores the close callback, and then
 * fullDialog, which shows the window and sizes it. Pressing close logs an analytics event, runs
 * the stored callback and then dismisses. The callback must be set before that, because
 * dismissListener is lateinit.
 */
package com.velravio.rush.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R

class SGHowToPlayRush(context: Context) : Dialog(context) {

    private lateinit var closeButton: FloatingActionButton
    private lateinit var title: TextView
    lateinit var dismissListener: () -> Unit

    init {
        // Back presses and outside touches don't dismiss, which leaves the close button to run the
        // callback.
        setCancelable(false)
    }

    fun fullDialog(): SGHowToPlayRush {
        window?.let {
            it.attributes?.apply {
                gravity = Gravity.CENTER
                // Clears only the blur-behind bit and keeps the other flags.
                flags = flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
            }
            // Reassigning the params makes the window apply the edits above.
            it.attributes = it.attributes
            it.setBackgroundDrawableResource(R.color.dialog_bg_color)
        }
        show()
        // The size is set after show(), once onCreate has set the content view.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return this
    }

    fun initDialog(
        urlHowToPlay: String,
        callbackOnClose: () -> Unit = {},
        logOut: Int
    ): SGHowToPlayRush {
        this.dismissListener = callbackOnClose
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_howtoplay_dialog_rush)
        closeButton = findViewById(R.id.howtoplay_close)!!
        title = findViewById(R.id.text)!!
        val rushHowToPlay: TextView = findViewById(R.id.rush_how_to_play)!!
        val cmsUpdate = CMSUpdate
        // Uses the CMS value for the how-to-play key, or the bundled text when none is found.
        rushHowToPlay.text =
            cmsUpdate.findValue(
                context.getString(R.string.how_to_play_cms),
                context.getString(R.string.sg_rush_text_how_to_play)
            )
        cmsUpdate.updateTextView(listOf(title))

        fun closeWithCallback() {
            dismissListener.invoke()
            this.dismiss()
        }
        closeButton.setOnClickListener {
            // Login state is read when close is clicked, not when the dialog opens.
            val isLogin =
                if (VelraVioManager.getInstance().user != null) "logged-in" else "non logged-in"
            Analytics.sendEvent(
                "popup_action", Bundle().apply {
                    putString("popup_name", "how to play")
                    putString("button_name", "close")
                    putString("game_name", "Rush")
                    putString("user_state", isLogin)
                }
            )
            closeWithCallback()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): SGHowToPlayRush {
        return this
    }
}

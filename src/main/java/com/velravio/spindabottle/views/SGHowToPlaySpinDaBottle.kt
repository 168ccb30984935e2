/*
 * Full-screen, non-cancelable dialog showing the Spin da' Bottle how-to-play content. Callers
 * chain initDialog to store the close callback and background, then fullDialog to set window
 * attributes and show it; the first show runs onCreate, which inflates the layout, binds views,
 * applies the stored background and fills texts and images through CMSUpdate. The close button
 * sends a popup_action analytics event, then runs the stored callback and dismisses. initDialog
 * must run before the close button is pressed, because dismissListener is lateinit.
 */
package com.velravio.spindabottle.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R

class SGHowToPlaySpinDaBottle(activity: Activity) : Dialog(activity) {

    private lateinit var closeButton: FloatingActionButton
    lateinit var howToPlayWebView: TextView
    private lateinit var howToPlayWebView1: TextView
    /**
     * Set by initDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dismissListener: () -> Unit
    /**
     * Layout background drawable id, applied in onCreate only if initDialog set it before the
     * first show.
     */
    private var backgroundResId:Int? = null
    private lateinit var title : TextView
    private lateinit var image : ImageView
    private lateinit var layoutParent: ConstraintLayout

    init {
        // Back presses and outside taps do not close the dialog; only the close button does.
        this.setCancelable(false)
    }

    private fun onCloseClicked(disMissListener: () -> Unit, v: View) {
        // user_state is "logged-in" when the manager has a user, otherwise "non logged-in".
        val userLoggedIn = VelraVioManager.getInstance().user?.let { "logged-in" } ?: run { "non logged-in" }
        val bundle = Bundle().apply {
            putString("popup_name", "how to play")
            putString("button_name", "close")
            putString("game_name", "Spin da' Bottle")
            putString("user_state", userLoggedIn)
        }
        Analytics.sendEvent("popup_action", bundle)
        disMissListener.invoke()
    }

    fun initDialog(urlHowToPlay: String,
     callbackOnClose: () -> Unit = {}, backgroundResId: Int, color: Int): SGHowToPlaySpinDaBottle {
        dismissListener = callbackOnClose
        this.backgroundResId = backgroundResId
        return this
    }

    fun fullDialog(): SGHowToPlaySpinDaBottle {
        // The window attributes are read, centered and written back; with no window these steps do
        // nothing.
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        // clear the blur-behind flag
        lp?.let { it.flags = it.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv() }
        window?.attributes = lp
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // Showing inflates the dialog through onCreate on first show; the window is then stretched
        // to fill the screen.
        show()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return this
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_howtoplay_dialog_spin)

        // Each !! throws if the inflated layout lacks that id.
        closeButton = findViewById<FloatingActionButton>(R.id.howtoplay_close)!!
        howToPlayWebView = findViewById<TextView>(R.id.howtoplay_webview)!!
        howToPlayWebView1 = findViewById<TextView>(R.id.howtoplay_webview1)!!
        title = findViewById<TextView>(R.id.title)!!
        image = findViewById<ImageView>(R.id.image)!!
        layoutParent = findViewById<ConstraintLayout>(R.id.howtoplay_webview_container)!!

        // The stored callback runs before dismiss, so it sees the dialog still showing.
        val closeAction: () -> Unit = {
            dismissListener.invoke()
            dismiss()
        }
        backgroundResId?.let {
            layoutParent.background = ContextCompat.getDrawable(context,it)
        }
        closeButton.setOnClickListener { onCloseClicked(closeAction, it) }
        //cms implementation
        CMSUpdate.run {
            val titleTexts = arrayListOf(
                title,
            )
            updateTextView(titleTexts, null)
            val textViews = arrayListOf(
                howToPlayWebView,
                howToPlayWebView1,
            )
            val images = arrayListOf(
                image
            )
            val d = getContext().getDrawable(R.drawable.htp_spin_table)
            val drawables = arrayListOf(
                d
            )
            // Passes both text views, the image and the spin-table drawable together with the
            // context.
            setHowToPlay(textViews,images,drawables,getContext())
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay():SGHowToPlaySpinDaBottle{
        return this
    }
}

/*
 * Shows the even-odd how-to-play content in a full-screen dialog that back presses and outside
 * touches cannot cancel. initDialog stores the close callback and background resource. fullDialog
 * centres the window, clears the blur-behind flag, shows the dialog and stretches it to the
 * parent's size. Showing triggers onCreate, which inflates the layout, applies the stored
 * background, and fills the title, both text views and the image through CMSUpdate. The close
 * button logs an analytics event, then runs the callback and dismisses the dialog.
 */
package com.velravio.evenodd.views.fragments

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

class SGHowToPlayEvenOdd(private var activity: Activity) : Dialog(activity) {
    private lateinit var closeButton: FloatingActionButton
    /**
     * Only initDialog sets this. Tapping close before initDialog has run throws, because the
     * property is lateinit.
     */
    lateinit var dismissListener: () -> Unit
    private lateinit var layoutParent: ConstraintLayout
    /**
     * Null until initDialog runs; while it is null, the layout keeps its own background.
     */
    private var backgroundResId: Int? = null
    private lateinit var howToPlayWebView: TextView
    private lateinit var howToPlayWebView1: TextView
    private lateinit var image: ImageView
    private lateinit var title: TextView
    fun initDialog(
        urlHowToPlay: String,
        callbackOnClose: () -> Unit = {},
        backgroundResId: Int,
        message: Int
    ): SGHowToPlayEvenOdd {
        this.dismissListener = callbackOnClose
        this.backgroundResId = backgroundResId
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.sg_howtoplay_dialog_evenodd)
        // With !!, a view missing from the inflated layout fails here, at creation time.
        closeButton = findViewById<FloatingActionButton>(R.id.howtoplay_close)!!
        howToPlayWebView = findViewById<TextView>(R.id.howtoplay_webview)!!
        howToPlayWebView1 = findViewById<TextView>(R.id.howtoplay_webview1)!!
        title = findViewById(R.id.title)!!
        image = findViewById(R.id.image)!!
        layoutParent = findViewById(R.id.howtoplay_webview_container)!!

        // Runs the caller's callback before dismiss(). It is passed to onCloseClick, so the
        // analytics event is sent first.
        val dismissOnClose: () -> Unit = {
            dismissListener.invoke()
            dismiss()
        }

        backgroundResId?.let {
            layoutParent.background = ContextCompat.getDrawable(context, it)
        }
        closeButton.setOnClickListener { onCloseClick(dismissOnClose, it) }
        val htp1 = arrayListOf(
            title
        )
        CMSUpdate.updateTextView(
            views = htp1,
            values = null
        )
        val htp = arrayListOf(
            howToPlayWebView,
            howToPlayWebView1
        )
        val imageView = arrayListOf(
            image
        )
        // A single bundled drawable, matching the single image view in the list above.
        val urlImage = arrayListOf(context.getDrawable(R.drawable.triple_htp))
        CMSUpdate.setHowToPlay(
            htp = htp,
            image = imageView,
            urlImage =
            urlImage,activity = activity
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): SGHowToPlayEvenOdd {
        return this
    }

    fun fullDialog(): SGHowToPlayEvenOdd {
        val window = window
        var lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        if (lp != null) {
            // Clears only the blur-behind bit and keeps every other window flag.
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        }

        window?.setAttributes(lp)
        window?.setBackgroundDrawableResource(com.velravio.sglibrary.R.color.dialog_bg_color)
        show()
        // Sized after show(), once onCreate has set the content, so the window fills the screen in
        // both directions.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return this
    }

    init {
        // Back presses and outside touches can't close the dialog; the close button's path is what
        // dismisses it.
        setCancelable(false)
    }

    /**
     * Sends the analytics event before dismissing. user_state reflects whether a user is currently
     * set on VelraVioManager.
     */
    private fun onCloseClick(dismissListener: () -> Unit, view: View) {
        val userStatus =
            if (VelraVioManager.getInstance().user != null) "logged-in" else "non logged-in"
        val bundle = Bundle()

        bundle.putString("popup_name", "how to play")
        bundle.putString("button_name", "close")
        bundle.putString("game_name", "Even-Odd")
        bundle.putString("user_state", userStatus)

        Analytics.sendEvent("popup_action", bundle)
        dismissListener.invoke()
    }


}

/*
 * Shows a non-cancelable, full-screen how-to-play dialog whose title, six text views and five
 * images are filled by CMSUpdate when the dialog is created. Callers chain initDialog to store the
 * close callback and fullDialog to style the window and show it. Tapping the close button runs the
 * stored callback, dismisses the dialog and then sends an analytics event.
 */
package com.velravio.spinmatch.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R

/**
 * The view fields are bound in onCreate, which runs on the first show, so touching them earlier
 * throws UninitializedPropertyAccessException.
 */
class SGHowToPlaySpinMatch(activity: Activity) : Dialog(activity) {

    private lateinit var title: TextView

    private lateinit var image: ImageView
    private lateinit var image1: ImageView
    private lateinit var image2: ImageView
    private lateinit var image3: ImageView
    private lateinit var image4: ImageView

    private lateinit var howToPlayWebView: TextView
    private lateinit var howToPlayWebView1: TextView
    private lateinit var howToPlayWebView2: TextView
    private lateinit var howToPlayWebView3: TextView
    private lateinit var howToPlayWebView4: TextView
    private lateinit var howToPlayWebView5: TextView

    private lateinit var closeButton: FloatingActionButton
    /**
     * Must be set through initDialog before the close button is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dismissListener: (() -> Unit)

    init {
        // Back presses and taps outside the dialog do not close it.
        setCancelable(false)
    }

    /**
     * Runs the callback first, which closes the dialog, and then logs the close event.
     */
    private fun handleCloseClick(callbackOnClose: (() -> Unit), view: View) {
        // trigger callback
        callbackOnClose()
        Analytics.sendEvents("popup_action", "Sporty Hero", "how to play", "close")

    }

    /**
     * Returns this for chaining; like any show() call, it must run on the main thread.
     */
    fun fullDialog(): SGHowToPlaySpinMatch {
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER
        // Masking with the inverse clears only FLAG_BLUR_BEHIND and keeps every other window flag.
        lp?.let { it.flags = it.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv() }
        window?.attributes = lp
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        show()

        // Applied after show(), because show() is what runs onCreate and sets the content view;
        // the window is then stretched to fill the screen.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return this
    }

    /**
     * Stores the close callback. The default is a no-op, so calling initDialog without a callback
     * still lets the close button work without throwing.
     */
    fun initDialog(urlHowToPlay: String, callbackOnClose: (() -> Unit) = {}): SGHowToPlaySpinMatch {
        dismissListener = callbackOnClose
        return this
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): SGHowToPlaySpinMatch {

        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_howtoplay_dialog_match)
        // Each !! throws NullPointerException if the layout lacks that id.
        closeButton = findViewById<FloatingActionButton>(R.id.howtoplay_close)!!
        val webViewcard: CardView = findViewById<CardView>(R.id.howtoplay_webview_container)!!
        howToPlayWebView = findViewById<TextView>(R.id.howtoplay_webview)!!
        howToPlayWebView1 = findViewById<TextView>(R.id.howtoplay_webview1)!!
        howToPlayWebView2 = findViewById<TextView>(R.id.howtoplay_webview2)!!
        howToPlayWebView3 = findViewById<TextView>(R.id.howtoplay_webview3)!!
        howToPlayWebView4 = findViewById<TextView>(R.id.howtoplay_webview4)!!
        howToPlayWebView5 = findViewById<TextView>(R.id.howtoplay_webview5)!!
        title = findViewById<TextView>(R.id.title)!!

        image = findViewById<ImageView>(R.id.image)!!
        image1 = findViewById<ImageView>(R.id.image1)!!
        image2 = findViewById<ImageView>(R.id.image2)!!
        image3 = findViewById<ImageView>(R.id.image3)!!
        image4 = findViewById<ImageView>(R.id.image4)!!

        // dismissListener runs before dismiss(), so the caller's code executes while the dialog is
        // still showing.
        closeButton.setOnClickListener { view ->
            handleCloseClick(
                callbackOnClose = {
                    dismissListener()
                    dismiss()
                },
                view = view
            )
        }

        CMSUpdate.updateTextView(arrayListOf(title), null)
        // The drawable list holds five nulls, one for each image view and in the same order as the
        // images.
        CMSUpdate.setHowToPlay(
            arrayListOf(
                howToPlayWebView,
                howToPlayWebView1,
                howToPlayWebView2,
                howToPlayWebView3,
                howToPlayWebView4,
                howToPlayWebView5
            ),
            arrayListOf(
                image,
                image1,
                image2,
                image3,
                image4
            ),
            arrayListOf<Drawable?>(null,
                null, null, null, null
            ),  context)
    }
}

/*
 * A full-screen instructions dialog that the user can leave only through its close button.
 * onCreate inflates the layout, binds eight text views and seven image views, and hands them with
 * seven drawables to CMSUpdate to fill in the content. The intended call order is initDialog,
 * which stores the close callback, then fullDialog, which shows the dialog and sizes it to the
 * screen. Tapping close runs the stored callback, dismisses the dialog and sends an analytics
 * event.
 */
package com.velravio.lorritec.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R

public class SGHowToPlayLorriTec(activity: Activity) :
    Dialog(activity) {

    private lateinit var howToPlayImage: ImageView
    private lateinit var howToPlayImage1: ImageView
    private lateinit var howToPlayImage2: ImageView
    private lateinit var howToPlayImage7: ImageView
    private lateinit var howToPlayImage8: ImageView
    private lateinit var howToPlayImage6: ImageView
    private lateinit var howToPlayImage3: ImageView
    private lateinit var closeButton: FloatingActionButton
    /**
     * Assigned only by initDialog; if the close button is tapped before initDialog has run,
     * reading this lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var dismissListener: () -> Unit
    private lateinit var titleView: TextView
    /**
     * Public but assigned only in onCreate, so reading it before the dialog is first shown throws.
     */
    lateinit var howToPlayWebView: TextView
    private lateinit var howToPlayWebView4: TextView
    private lateinit var howToPlayWebView1: TextView
    private lateinit var howToPlayWebView2: TextView
    private lateinit var howToPlayWebView3: TextView
    private lateinit var howToPlayFbg: TextView
    private lateinit var howToPlayFbg1: TextView
    private lateinit var howToPlayFbg2: TextView

    init {
        // With cancelable false, the back key and touches outside the dialog do not dismiss it,
        // leaving the close button as the only way out.
        setCancelable(false)
    }

    /**
     * the viewer will be dismissed when the close button is clicked
     *
     * @param callbackOnClose called when the close button is clicked
     * @return the instance itself
     */
    fun initDialog(urlHowToPlay: String,
                   callbackOnClose: () -> Unit = {}):
        SGHowToPlayLorriTec {
        // Stores the callback and returns this so it can be chained with fullDialog.
        dismissListener = callbackOnClose
        return this
    }

    /**
     * show this how to play dialog with full-screen.
     *
     * @return the instance itself
     */
    fun fullDialog(): SGHowToPlayLorriTec {
        // Works on the window's attribute object, which is null if there is no window; every step
        // is null-guarded, so nothing happens in that case.
        with(window?.attributes) {
            this?.gravity = Gravity.CENTER
            // Clears only the blur-behind bit: and-ing with its inverse leaves every other flag
            // bit as it was.
            this?.let { it.flags = it.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv() }
            // Writing the attributes back through window.attributes is what makes the window apply
            // the changed gravity and flags.
            window?.attributes = this
        }
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        show()
        // Called after show(), once the dialog has been created and its content set, so the
        // match-parent size is applied to the live window.
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        return this@SGHowToPlayLorriTec
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): SGHowToPlayLorriTec {
        // Returns the instance unchanged so calls can be chained.
        return this@SGHowToPlayLorriTec
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_howtoplay_dialog_sh)

        // The !! makes a missing view id fail here with a NullPointerException rather than later.
        closeButton = findViewById<FloatingActionButton>(R.id.howtoplay_close)!!
        val cardViewContainer: CardView = findViewById<CardView>(R.id.howtoplay_webview_container)!!
        howToPlayWebView = findViewById<TextView>(R.id.howtoplay_webview)!!
        howToPlayWebView1 = findViewById<TextView>(R.id.howtoplay_webview1)!!
        howToPlayWebView2 = findViewById<TextView>(R.id.howtoplay_webview2)!!
        howToPlayWebView3 = findViewById<TextView>(R.id.howtoplay_webview3)!!
        howToPlayWebView4 = findViewById<TextView>(R.id.howtoplay_webview4)!!
        howToPlayFbg = findViewById<TextView>(R.id.howtoplay_fbg)!!
        howToPlayFbg1 = findViewById<TextView>(R.id.howtoplay_fbg1)!!
        howToPlayFbg2 = findViewById<TextView>(R.id.howtoplay_fbg2)!!
        titleView = findViewById<TextView>(R.id.title)!!
        howToPlayImage = findViewById<ImageView>(R.id.image)!!
        howToPlayImage1 = findViewById<ImageView>(R.id.image1)!!
        howToPlayImage2 = findViewById<ImageView>(R.id.image2)!!
        howToPlayImage3 = findViewById<ImageView>(R.id.image3)!!
        howToPlayImage6 = findViewById<ImageView>(R.id.image6)!!
        howToPlayImage7 = findViewById<ImageView>(R.id.image7)!!
        howToPlayImage8 = findViewById<ImageView>(R.id.image8)!!

        // The caller's callback runs before dismiss().
        val dismissOnClose = {
            dismissListener.invoke()
            dismiss()
        }
        closeButton.setOnClickListener {
            dismissOnClose.invoke()
            // The event is sent after the dialog has already been dismissed.
            Analytics.sendEvents(
                "popup_action",
                "Sporty Hero",
                "how to play",
                "close"
            )
        }

        CMSUpdate.updateTextView(
            arrayListOf(titleView),
            null
        )
        // The text list has eight views with howToPlayWebView4 last. The image list (image,
        // image1, image2, image6, image7, image8, image3) and the drawable list (sh_htp_1 through
        // fairness) each have seven entries, so reordering any list changes what CMSUpdate
        // receives at each position.
        CMSUpdate.setHowToPlay(
            arrayListOf(
                howToPlayWebView,
                howToPlayWebView1,
                howToPlayWebView2,
                howToPlayWebView3,
                howToPlayFbg,
                howToPlayFbg1,
                howToPlayFbg2,
                howToPlayWebView4

            ),
            arrayListOf(
                howToPlayImage,
                howToPlayImage1,
                howToPlayImage2,
                howToPlayImage6,
                howToPlayImage7,
                howToPlayImage8,
                howToPlayImage3
            ),
            arrayListOf(
                context.getDrawable(R.drawable.sh_htp_1),
                context.getDrawable(R.drawable.sh_htp_2),
                context.getDrawable(R.drawable.sh_htp_3),
                context.getDrawable(R.drawable.fbg),
                context.getDrawable(R.drawable.bet_fbg),
                context.getDrawable(R.drawable.htp_fbg),
                context.getDrawable(R.drawable.fairness)
            ),
            context
        )
    }
}

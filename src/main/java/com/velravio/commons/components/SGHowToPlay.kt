/*
 * A non-cancelable, full-screen "how to play" dialog for the Red-Black game. The caller calls
 * initDialog to store the close callback and background, then calls fullDialog to set up the
 * window and show it. Showing the dialog runs onCreate, which binds the layout's views, applies
 * the stored background and fills text and the image through CMSUpdate. A close tap logs an
 * analytics event, runs the callback and then dismisses.
 */
package com.velravio.commons.components

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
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

class SGHowToPlay(private val activity: Activity) : Dialog(activity) {
    private var backgroundResId: Int? = null
    private lateinit var closeButton: FloatingActionButton
    private lateinit var howToPlayWebView: TextView
    private lateinit var howToPlayWebView1: TextView
    private lateinit var layoutParent: ConstraintLayout
    private lateinit var title: TextView
    /**
     * Runs just before dismiss on a close tap. Because it is lateinit, initDialog must set it
     * before that tap, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var dismissListener: () -> Unit
    private lateinit var image: ImageView

    /**
     * Stores only the close callback and the background resource. It returns the same dialog so
     * the call can be chained into fullDialog.
     */
    fun initDialog(
        urlHowToPlay: String,
        callbackOnClose: () -> Unit = {},
        backgroundResId: Int,
        imageHowToPlay: Int
    ) = apply {
        dismissListener = callbackOnClose
        this.backgroundResId = backgroundResId
    }

    init {
        // The back key and outside touches do not close the dialog, so the close button is the
        // only way out.
        setCancelable(false)
    }

    fun fullDialog(): SGHowToPlay {
        this.window?.apply {
            attributes.apply {
                gravity = Gravity.CENTER
                // Clears only the blur-behind bit and keeps every other window flag.
                flags = flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
            }
            // Assigning the edited params back is what pushes them to the window.
            attributes = attributes
            setBackgroundDrawableResource(R.color.dialog_bg_color)
        }
        show()
        // Runs after show, which has already run onCreate and setContentView. The value -1
        // (MATCH_PARENT) in both dimensions makes the dialog fill the screen.
        this.window?.setLayout(-1, -1)
        return this
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): SGHowToPlay {
        return this
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sg_howtoplay_dialog_redblack)

        closeButton = findViewById<FloatingActionButton>(R.id.howtoplay_close)!!
        howToPlayWebView = findViewById<TextView>(R.id.howtoplay_webview)!!
        howToPlayWebView1 = findViewById<TextView>(R.id.howtoplay_webview1)!!
        title = findViewById<TextView>(R.id.title)!!
        image = findViewById<ImageView>(R.id.image)!!
        layoutParent = findViewById<ConstraintLayout>(R.id.howtoplay_webview_container)!!

        val dismissAction = {
            dismissListener.invoke()
            dismiss()
        }

        // Stays null if initDialog was not called before show, and then the layout's own
        // background stays.
        backgroundResId?.let { resId ->
            layoutParent.background = ContextCompat.getDrawable(context, resId)
        }
        closeButton.setOnClickListener { onCloseClicked(dismissAction) }
        CMSUpdate.updateTextView(arrayListOf(title), null)
        CMSUpdate.setHowToPlay(arrayListOf(howToPlayWebView, howToPlayWebView1), arrayListOf(image), arrayListOf(context.getDrawable(R.drawable.joker_htp)),activity)
    }

    private fun onCloseClicked(dismissAction: () -> Unit) {

        val user_state: String

        // Labels the analytics event by whether VelraVioManager currently holds a user.
        if(VelraVioManager.getInstance().user != null)
            user_state = "logged-in"
        else
            user_state = "non logged-in"

        val analyticsBundle = Bundle()
        analyticsBundle.putString("popup_name", "how to play")
        analyticsBundle.putString("button_name", "close")
        analyticsBundle.putString("game_name", "Red-Black")
        analyticsBundle.putString("user_state", user_state)


        // The event is sent before dismissAction, so it is logged even though the callback and
        // dismiss follow at once.
        Analytics.sendEvent("popup_action", analyticsBundle);
        dismissAction.invoke()
    }
}

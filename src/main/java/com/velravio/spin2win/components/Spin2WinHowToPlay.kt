/*
 * Shows a full-screen, non-cancelable Spin2Win how-to-play dialog whose close button reports an
 * analytics event, runs the caller's callback and dismisses. Callers chain initDialog to store the
 * close callback and background resource, then fullDialog, whose show() runs onCreate the first
 * time. onCreate inflates the layout, applies the stored background, and fills the text and image
 * views through CMSUpdate. It then loads one image on the main dispatcher. initDialog must come
 * before fullDialog, because the background is read in onCreate and the lateinit listener is read
 * when close is tapped.
 */
package com.velravio.spin2win.components

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.ImageLoader
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgHowtoplaySpin2winBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Spin2WinHowToPlay(private val activity: Activity) : Dialog(activity) {
    /**
     * Null until onCreate inflates the layout, so every access goes through safe calls.
     */
    var binding: SgHowtoplaySpin2winBinding? = null
    /**
     * Left uninitialized until initDialog runs, so a close tap before that would throw.
     */
    lateinit var dismissListener: () -> Unit
    /**
     * Null keeps the background defined in the layout; otherwise it holds a resource id passed to
     * ContextCompat.getDrawable.
     */
    private var backgroundColorRes: Int? = null

    init {
        setCancelable(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadHowToPlay(): Spin2WinHowToPlay {
        return this
    }

    fun fullDialog(): Spin2WinHowToPlay {
        // Masking with the inverted blur bit clears only FLAG_BLUR_BEHIND and keeps every other
        // flag set, and assigning the params back pushes the change to the window.
        window?.attributes?.apply {
            gravity = Gravity.CENTER
            flags = flags and (WindowManager.LayoutParams.FLAG_BLUR_BEHIND).inv()

            window?.attributes = this
        }
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // The first show() runs onCreate, and setLayout follows it so the window holding the
        // inflated content is stretched to MATCH_PARENT in both directions.
        show()
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
        return this
    }

    fun initDialog(
        urlHowToPlay: String,
        callbackOnClose: () -> Unit = {},
        backgroundColor: Int,
        otherBackground: Int,
    ): Spin2WinHowToPlay {
        this.dismissListener = callbackOnClose
        this.backgroundColorRes = backgroundColor
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.sg_howtoplay_spin2win, null, false)

        binding?.root?.let { setContentView(it) }
        // Runs the caller's callback before dismissing, so the callback fires while the dialog is
        // still showing.
        val dismissFunction = { dismissListener()
            dismiss()}
        // Only a value stored by initDialog replaces the container background; with no value the
        // layout's own background stays.
        if (this.backgroundColorRes != null) binding?.howtoplayWebviewContainer?.background =
            ContextCompat.getDrawable(context, backgroundColorRes!!)
        binding?.howtoplayClose?.setOnClickListener {
            val event = Bundle()
            val gameName = "Spin2Win"

            // The user_state parameter depends only on whether the manager currently holds a user
            // object.
            val userState = if (VelraVioManager.getInstance().user != null) {
                "logged-in"
            } else {
                "non logged-in"
            }

            event.putString("popup_name", "how to play")
            event.putString("button_name", "close")
            event.putString("game_name", gameName)
            event.putString("user_state", userState)
            Analytics.sendEvent("popup_action", event)

            dismissFunction()
        }

        val textViewList = ArrayList<TextView?>()
        textViewList.add(binding?.title)
        CMSUpdate.updateTextView(textViewList, null)
        val tvHowToList = ArrayList<TextView?>()
        tvHowToList.add(binding?.tv1)
        tvHowToList.add(binding?.tv2)
        tvHowToList.add(binding?.tv3)
        val imagesHowToPlay = ArrayList<ImageView?>()
        imagesHowToPlay.add(binding?.image1)
        imagesHowToPlay.add(binding?.image2)
        // Three text views and two image views are passed, with a two-element list of null
        // drawables that matches the image count.
        CMSUpdate.setHowToPlay(tvHowToList,
            imagesHowToPlay,
            arrayListOf<Drawable?>(null, null),
            activity
        )

        // Launched on Dispatchers.Main so setImageBitmap runs on the UI thread, after the CMS
        // setup above has run.
        CoroutineScope(Dispatchers.Main).launch {
            binding?.image1?.let { image ->
                val bitmap = ImageLoader.loadGenericImage(context, "howtoplay_webp")
                image.setImageBitmap(bitmap)
            }
        }
    }
}

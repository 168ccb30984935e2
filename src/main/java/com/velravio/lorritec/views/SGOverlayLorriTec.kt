/*
 * Shows a full-screen dialog that cannot be cancelled, with a remotely loaded image, a close
 * button and two action buttons. Each button runs its own callback and then dismisses the dialog.
 * Callers chain initDialog to set the callbacks and then fullDialog, which styles the window,
 * shows it and sizes it. Views are looked up in onCreate, which runs when show() is first called,
 * so a button cannot be clicked before initDialog has set the callbacks only if initDialog comes
 * first.
 */
package com.velravio.lorritec.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.sglibrary.R
import android.widget.Button
import android.widget.ImageView

class SGOverlayLorriTec(activity: Activity) : Dialog(activity) {
    private lateinit var overUnder: Button
    private lateinit var range: Button
    private lateinit var overLayImage: ImageView
    /**
     * These lateinit callbacks throw UninitializedPropertyAccessException if a button is clicked
     * before initDialog assigns them.
     */
    lateinit var dismissListener: () -> Unit
    lateinit var overClickListener: () -> Unit
    lateinit var rangeClickListener: () -> Unit
    private lateinit var closeButton: FloatingActionButton

    init {
        // Back presses and outside touches do not close it, so only the three buttons dismiss the
        // dialog.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sh_overlay)
        // The !! turns an id missing from the layout into a crash when the dialog is created.
        closeButton = findViewById<FloatingActionButton>(R.id.overlay_close)!!

        val container = findViewById<ConstraintLayout>(R.id.overlay_container)!!
        overUnder = findViewById<Button>(R.id.over_under_main)!!
        overLayImage = findViewById<ImageView>(R.id.overlay_Image)!!
        range = findViewById<Button>(R.id.range_main)!!
        // Glide loads the image asynchronously and ties the request to the context's lifecycle.
        Glide.with(context).load("https://cdn.example/common/main/res/2c72781e89ca8574349500dfcf2f2ecb.png").into(overLayImage)

        // The callback runs before dismiss, so it still sees the dialog as showing.
        val onClick = {
            dismissListener.invoke()
            this@SGOverlayLorriTec.dismiss()
        }
        val onOverClick = {
            overClickListener.invoke()
            this@SGOverlayLorriTec.dismiss()
        }

        val onRangeClickListener = {
            rangeClickListener.invoke()
            this@SGOverlayLorriTec.dismiss()
        }

        closeButton.setOnClickListener { onClick() }
        overUnder.setOnClickListener { onOverClick() }
        range.setOnClickListener { onRangeClickListener() }
    }

    fun fullDialog(): SGOverlayLorriTec {
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER
        // Clears only the blur-behind bit with a bitwise AND, keeping all other window flags.
        if (lp != null) lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window?.attributes = lp
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // The first show() triggers onCreate, so the views and listeners exist only after this
        // call.
        show()
        // Sizing is applied after show(), once onCreate has set the content view.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return this
    }

    /**
     * The defaults are no-op lambdas, so any omitted callback still fills its lateinit field.
     */
    fun initDialog(
        callbackOnClose: () -> Unit = {},
        overClickCallBackListener: () -> Unit = {},
        rangeClickCallBackListener: () -> Unit = {},
    ): SGOverlayLorriTec {
        this.dismissListener = callbackOnClose
        this.overClickListener = overClickCallBackListener
        this.rangeClickListener = rangeClickCallBackListener
        return this
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadOverLay(): SGOverlayLorriTec {
        return this
    }
}

/*
 * Shows a non-cancellable, full-screen dialog with a title, three text views and three image
 * views, and passes the text views, image views and three bundled drawables to
 * CMSUpdate.setHowToPlay. Callers chain initDialog, which only stores a layout resource id, and
 * then fullDialog, which adjusts the window and shows it. Showing runs onCreate, which binds every
 * view and applies the stored id as the container background. Any exception during that setup
 * dismisses the dialog. The close button dismisses it and then sends an analytics event.
 */
package com.velravio.lorritec.components

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R

class WhatProvableContainer(activity: Context) : Dialog(activity) {

    /**
     * Read only in onCreate, so it must be set before fullDialog calls show() or it has no effect.
     */
    var layoutResId: Int? = null
    private lateinit var layoutParent: View
    lateinit var closeButton: FloatingActionButton
    lateinit var titleView: TextView
    lateinit var text1View: TextView
    lateinit var text2View: TextView
    lateinit var text3View: TextView
    lateinit var image1View: ImageView
    lateinit var image2View: ImageView
    lateinit var image3View: ImageView

    init {
        // Back presses do not dismiss the dialog, so only the close button or a setup failure in
        // onCreate closes it.
        setCancelable(false)
    }

    fun fullDialog(): WhatProvableContainer {
        val dialogLayoutParams = window?.attributes
        dialogLayoutParams?.let {
            it.gravity = Gravity.CENTER
            // ANDing with the inverted mask clears only the blur bit and keeps every other window
            // flag as it was.
            it.flags = it.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        }
        window?.attributes = dialogLayoutParams
        window?.setBackgroundDrawableResource(com.velravio.sglibrary.R.color.dialog_bg_color)
        show()
        // Runs after show(), so the match-parent size is set on a window that is already showing.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return this
    }

    /**
     * Of its arguments, only layoutId is kept; it becomes the container background in onCreate.
     */
    fun initDialog(
        urlHowToPlay: String,
        callbackOnClose: () -> Unit = {},
        type: Int,
        layoutId: Int,
    ): WhatProvableContainer {
        layoutResId = layoutId
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Android requires this before setContentView and throws if content was already added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(com.velravio.sglibrary.R.layout.what_provably_fair)
            // A missing id makes !! throw, which the catch below turns into a dismiss.
            closeButton = findViewById<FloatingActionButton>(com.velravio.sglibrary.R.id.close)!!
            titleView = findViewById<TextView>(com.velravio.sglibrary.R.id.title)!!
            text1View = findViewById<TextView>(com.velravio.sglibrary.R.id.text1)!!
            text2View = findViewById<TextView>(com.velravio.sglibrary.R.id.text2)!!
            text3View = findViewById<TextView>(com.velravio.sglibrary.R.id.text3)!!
            image1View = findViewById<ImageView>(com.velravio.sglibrary.R.id.image1)!!
            image2View = findViewById<ImageView>(com.velravio.sglibrary.R.id.image2)!!
            image3View = findViewById<ImageView>(com.velravio.sglibrary.R.id.image3)!!
            layoutParent = findViewById<View>(com.velravio.sglibrary.R.id.container)!!

            if (layoutResId != null) {
                layoutParent.background = ContextCompat.getDrawable(context, layoutResId ?: 0)
            }
            closeButton.setOnClickListener(::onCloseClick)
            CMSUpdate.updateTextView(arrayListOf(titleView), null)
            // The three lists share one order, so index i pairs text i, image i and drawable i.
            val textViews = arrayListOf(text1View, text2View, text3View)
            val imageViews = arrayListOf(image1View, image2View, image3View)
            val drawables = arrayListOf(
                context.getDrawable(R.drawable.what_provably_1),
                context.getDrawable(R.drawable.what_provably_2),
                context.getDrawable(R.drawable.what_provably_3))
            CMSUpdate.setHowToPlay(textViews, imageViews, drawables, context)
        } catch (exception: Exception) {
            // On any setup failure, the dialog closes instead of staying open with unbound views.
            dismiss()
        }
    }

    fun loadHowToPlay(): WhatProvableContainer {
        return this
    }
    private fun onCloseClick(view: View) {
        dismiss()
        // The event is sent after dismiss(), so it is recorded whether or not the dialog was
        // already closing.
        Analytics.sendEvents(
            "popup_action",
            "Sporty Hero",
            "about provably fair",
            "close",
        )
    }
}

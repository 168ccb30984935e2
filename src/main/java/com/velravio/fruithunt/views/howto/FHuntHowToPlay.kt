/*
 * Shows a non-cancelable, full-screen how-to-play dialog. Its title and seven text and image pairs
 * are filled from the activity when the dialog is first created. Callers use showDialog, which
 * dismisses any current showing, adjusts the window and then shows it. Dialog runs onCreate on
 * that first show, so the view lookups and the CMSUpdate.setHowToPlay call happen once per
 * instance. The close button is the only way out.
 */
package com.velravio.fruithunt.views.howto

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.fruithunt.utils.getCmsText
import com.velravio.sglibrary.R

class FHuntHowToPlay(val activity: Activity) : Dialog(activity) {
    init {
        // The back key and outside touches are ignored.
        setCancelable(false)
    }

    public override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fh_howtoplay_dialog)
        findViewById<AppCompatTextView>(R.id.title)?.text =
            activity.getCmsText(R.string.about_fruit_hunt_cms, R.string.about_fruit_hunt)
        findViewById<FloatingActionButton>(R.id.fabClose)?.setOnClickListener { onCloseClicked(it) }
        // Both view lists are built in the same 1-to-7 order, and the drawable list holds seven
        // nulls, so all three lists have the same length.
        CMSUpdate.setHowToPlay(
            arrayListOf<TextView?>(
                findViewById(R.id.htpText1),
                findViewById(R.id.htpText2),
                findViewById(R.id.htpText3),
                findViewById(R.id.htpText4),
                findViewById(R.id.htpText5),
                findViewById(R.id.htpText6),
                findViewById(R.id.htpText7)
            ),
            arrayListOf(
                findViewById<ImageView>(R.id.htpImage1),
                findViewById<ImageView>(R.id.htpImage2),
                findViewById<ImageView>(R.id.htpImage3),
                findViewById<ImageView>(R.id.htpImage4),
                findViewById<ImageView>(R.id.htpImage5),
                findViewById<ImageView>(R.id.htpImage6),
                findViewById<ImageView>(R.id.htpImage7)
            ),
            arrayListOf<Drawable?>(null, null, null, null, null, null, null),
            activity
        )
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun showDialog(): FHuntHowToPlay {
        dismiss()
        // With no window nothing is shown, and the instance is returned as it is.
        val params = window?.attributes ?: return this
        params.gravity = Gravity.CENTER
        // This clears only the blur bit, because ANDing with its inverse leaves every other flag
        // as it was.
        params.flags = params.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window?.attributes = params
        window?.setBackgroundDrawableResource(R.color.dialog_bg_color)
        show()
        // The size is set after show() so the full-screen layout applies to the window once it is
        // shown.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // A reused instance keeps its old scroll position, so this brings the content back to the
        // top.
        findViewById<ScrollView>(R.id.scrollView)?.scrollTo(0,0)
        return this
    }
}

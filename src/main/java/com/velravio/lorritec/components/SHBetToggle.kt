/*
 * A pill-shaped on/off toggle that shows one of two labels and recolors its track and knob. A tap
 * never changes the toggle's own state: it only passes the requested value, !isOn, to
 * statusListener, and the caller must call setStatus to update the display. After addPopup, a tap
 * that would switch the toggle on first shows a confirmation dialog in the host activity when the
 * one-tap preference is false, and the value is reported only if the user confirms. The track
 * colors are resource ids read once from the SGToggle attributes in init, and setStatus applies
 * them.
 */
package com.velravio.lorritec.components

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.views.GameMainActivity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShToggleButtonBinding
import com.velravio.lorritec.constants.Constant

class SHBetToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context.applicationContext, attrs) {

    var binding: ShToggleButtonBinding
    private val shapeDrawable: MaterialShapeDrawable

    /**
     * Resource ids for the track fill. They stay null when the view is built without attributes,
     * and then setStatus sets the fill to null.
     */
    private var offColorRes: Int? = null
    private var onColorRes: Int? = null
    private var isOn = false

    /**
     * Zero reports every tap at once; addPopup sets it to 1, which turns on the confirmation path
     * for off-to-on taps.
     */
    private var popupMode = 0

    /**
     * Hosts the confirmation dialog. While it is null, a tap that needs confirmation does nothing
     * and reports nothing.
     */
    private var gameMainActivity: GameMainActivity? = null

    private var confirmDialogFragment: SHConfirmDialogFragment? = null

    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    /**
     * Must be set through setOnStateChange or setup before the first tap, or reading this lateinit
     * property throws.
     */
    lateinit var statusListener: (isOn: Boolean) -> Unit

    init {
        binding =
            ShToggleButtonBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )

        val shapeAppearanceModel =
            ShapeAppearanceModel().toBuilder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()
        shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

        if (attrs != null) {
            // The typed array is recycled right after the two ids are copied out, so it is not
            // used later.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SGToggle)
            setThemeAttribute(typedArray)
            typedArray.recycle()
        }

        binding.llToggle.background = shapeDrawable

        binding.llToggle.setOnClickListener {
            // The preferences are read again on each tap, so a change to the one-tap flag applies
            // to the next tap.
            preferences = PreferenceManager.getDefaultSharedPreferences(context)
            preferencesEditor = preferences?.edit()
            // For example, with popupMode 1 and isOn false, the user is asked to confirm; with
            // isOn true, the tap reports false at once.
            if (!isOn && popupMode == 1) {
                // Ask for confirmation only while one-tap betting has not been enabled
                if (preferences?.getBoolean(Constant.SPORTY_HERO_ONE_TAP, false) == false) {
                    gameMainActivity?.let {
                        val supportFragmentManager = it.supportFragmentManager
                        // This check stops a second tap from stacking another dialog while one is
                        // already showing.
                        if (confirmDialogFragment?.isVisible != true) {
                            getContext()?.let { c ->
                                val messageKey = getContext().getString(R.string.auto_bet_requirement_message_cms)
                                val messageDefault = getContext().getString(R.string.auto_bet_one_tap)
                                // The text comes from CMSUpdate, with the bundled string as the
                                // fallback. If it returns null, the field becomes null and no
                                // dialog is shown.
                                val message = CMSUpdate.findValue(messageKey, messageDefault, null)
                                confirmDialogFragment = message?.let { text ->
                                    val yesText =
                                        CMSUpdate.findValue(
                                            getContext().getString(R.string.yes_btn_cms),
                                            getContext().getString(R.string.yes_bet),
                                            null
                                        )
                                    // The confirm callback pops the back stack, then reports !isOn
                                    // as read at that moment. A cancel does nothing, so the state
                                    // stays as it was.
                                    SHConfirmDialogFragment.newInstance(
                                        "Spin da' Bottle",
                                        "place bet",
                                        null,
                                        text,
                                        text,
                                        yesText,
                                        CMSUpdate.findValue(
                                            getContext().getString(R.string.cancel_btn_cms),
                                            getContext().getString(R.string.cancel_bet),
                                            null
                                        ),
                                        { ok -> supportFragmentManager.popBackStack(); if (ok) statusListener.invoke(!isOn) },
                                        {},
                                        ContextCompat.getColor(
                                            c,
                                            R.color.redblack_confirm_dialog_left_button
                                        ),
                                        ContextCompat.getColor(
                                            c,
                                            R.color.redblack_confirm_dialog_right_button
                                        )
                                    )
                                }
                            }
                            // The dialog replaces the contents of flContent and goes on the back
                            // stack, which the confirm callback later pops.
                            confirmDialogFragment?.let { csf ->
                                supportFragmentManager.beginTransaction()
                                    .replace(R.id.flContent, csf)
                                    .addToBackStack("SH_BET_TOGGLE").commit()
                            }
                        }
                    }
                } else {
                    statusListener.invoke(!isOn)
                }
            } else {
                statusListener.invoke(!isOn)
            }
        }
    }

    private fun setThemeAttribute(typedArray: TypedArray) {
        // When an attribute is missing, these fall back to the library's own toggle colors.
        offColorRes = typedArray.getResourceId(R.styleable.SGToggle_off_color,
            R.color.sh_toggle_color)
        onColorRes = typedArray.getResourceId(R.styleable.SGToggle_on_color,
            R.color.sh_toggle_on_color)
    }

    fun addPopup() {
        popupMode = 1
    }

    fun setOnOffColor(activity: Activity) {
        // Despite the name, this only stores the host activity. The cast throws if the activity is
        // not a GameMainActivity.
        gameMainActivity = activity as GameMainActivity
    }

    fun setOnStateChange(statusChangeListener: (isOn: Boolean) -> Unit) {
        statusListener = statusChangeListener
    }

    /**
     * This only updates isOn and the visuals and never calls statusListener, so calling it from
     * the listener does not loop.
     */
    fun setStatus(status: Boolean) {
        isOn = status
        if (status) {
            binding.offTextview.visibility = View.GONE
            binding.onTextview.visibility = View.VISIBLE
            binding.switchCircle.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // The knob turns white while on and uses sh_switch while off.
            shapeDrawable.fillColor = onColorRes?.let { ContextCompat.getColorStateList(
                context,
                it
            ) }
        } else {
            binding.offTextview.visibility = View.VISIBLE
            binding.onTextview.visibility = View.GONE
            binding.switchCircle.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.sh_switch
                )
            )
            shapeDrawable.fillColor = offColorRes?.let { ContextCompat.getColorStateList(
                context,
                it
            ) }
        }
    }

    /**
     * This has the same effect as setOnStateChange, and whichever is called last wins.
     */
    fun setup(statusChangeListener: (isOn: Boolean) -> Unit) {
        statusListener = statusChangeListener
    }
}

/*
 * A constraint-layout banner that inflates its binding into itself and forwards taps on the watch
 * text to an optional listener. setEPLWatchText switches the label and description between two
 * variants. The streaming variant builds a description with an inline logo image between the main
 * text and an exclamation. The host sets listener and calls setEPLWatchText to pick the variant.
 */
package com.elnetia.plugin.elmelio.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnetia.android.gp.R
import com.elnetia.extensions.getStringRes
import app.binding.EplMentionBinding

public class EPLStreamingMentionView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

  // Passing this with attach set to true makes the inflated views children of this layout.
  private val binding: EplMentionBinding =
      EplMentionBinding.inflate(LayoutInflater.from(context), this, true)
  // Stays null until the host assigns it, and taps are then ignored.
  var listener: WatchClickListener? = null

  init {
    binding.eplWatchText.setOnClickListener(this)
  }

  // Only the watch text registers this view as click listener, so other ids fall through the when.
  override fun onClick(v: View?) {
    if (v != null) {
      when (v.id) {
        R.id.epl_watch_text -> listener?.onWatchClick()
      }
    }
  }

  // Expression body, so the function returns whatever the chosen setText call returns.
  public fun setEPLWatchText(isEplStreaming: Boolean) =
      if (isEplStreaming) {
        binding.eplWatchText.setText(R.string.live__watch_via_sporty_com)
        binding.eplDesc.setText(
            SpannableStringBuilder(getStringRes(R.string.live__enjoy_matches_simulcast_on_sporty_com_epl))
                .append(" ")
                .append("im")
                .apply {
                  // The two placeholder characters just appended are drawn as the logo. The range
                  // length-2 to length is computed before the exclamation is appended, so the
                  // image sits between the two texts.
                  setSpan(
                      ImageSpan(context, R.drawable.sporty_com_logo, ImageSpan.ALIGN_BOTTOM),
                      length - 2,
                      length,
                      Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                .append(getStringRes(R.string.live__epl_exclamation)))
      } else {
        // The plain variant uses resource strings only, with no image span.
        binding.eplWatchText.setText(R.string.live__watch_now)
        binding.eplDesc.setText(R.string.live__provide_by_sporty_com_epl)
      }

  // Implemented by the host to react when the watch text is tapped.
  public interface WatchClickListener {

    public fun onWatchClick(): Unit
  }
}

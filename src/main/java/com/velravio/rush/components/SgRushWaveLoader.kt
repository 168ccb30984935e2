/*
 * A layout view that inflates three wave images and pulses each one vertically between half and
 * one and a half times its height. One animator per wave is built at construction, with an endless
 * reversing loop of 500 ms per half-cycle. startAnimation starts the animators 100 ms apart on the
 * main thread, so the waves move out of phase. stopAnimation cancels any pending staggered start
 * and all three animators.
 */
package com.velravio.rush.components

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgRushWaveLoaderBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SgRushWaveLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context.applicationContext, attrs) {

  private var wave1Animator: ObjectAnimator? = null
  private var wave2Animator: ObjectAnimator? = null
  private var wave3Animator: ObjectAnimator? = null
  private var startJob: Job? = null

  /**
   * Holds the inflated child views, which are attached to this layout when it is inflated.
   */
  var binding: SgRushWaveLoaderBinding? = null


  init {
    binding = SgRushWaveLoaderBinding.inflate(LayoutInflater.from(context), this, true)
    if (attrs != null) {
      val typedArray =
          context.obtainStyledAttributes(attrs, R.styleable.SgRushWaveLoader)
      typedArray.recycle()
    }
    setupWave1(binding?.wave1, 500)
    setupWave2(binding?.wave2, 500)
    setupWave3(binding?.wave3, 500)
  }

  private fun setupWave1(imageView: ImageView?, duration: Long) {
    // The scale pivots about a point 10 px below the image's top, so the wave grows and shrinks
    // around that line.
    imageView?.pivotY = 10f
    // REVERSE runs 0.5 to 1.5, then back down. With a 500 ms duration, one full pulse takes 1000
    // ms.
    wave1Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.5f, 1.5f).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
      setDuration(duration)
    }
  }

  private fun setupWave2(imageView: ImageView?, duration: Long) {
    imageView?.pivotY = 10f
    wave2Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.5f, 1.5f).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
      setDuration(duration)
    }
  }

  private fun setupWave3(imageView: ImageView?, duration: Long) {
    imageView?.pivotY = 10f
    wave3Animator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.5f, 1.5f).apply {
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
      setDuration(duration)
    }
  }

  fun startAnimation() {
    // The starts run in a coroutine so the delays do not block the main thread; wave3 starts about
    // 200 ms after wave1.
    startJob = CoroutineScope(Dispatchers.Main).launch {
      wave1Animator?.start()
      delay(100)
      wave2Animator?.start()
      delay(100)
      wave3Animator?.start()
    }
  }

  fun stopAnimation() {
    // The job is cancelled first so that a start still waiting on its delay cannot restart a wave
    // after it has been cancelled.
    startJob?.cancel()
    wave1Animator?.cancel()
    wave2Animator?.cancel()
    wave3Animator?.cancel()
  }
}

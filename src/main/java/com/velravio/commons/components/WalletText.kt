/*
 * A compound view that shows a currency code and a balance, with a spinner until setBalance first
 * runs. Two overlay texts animate amount changes. slideToAbove fills bottom with "+ amount", then
 * moves it up and fades it. slideToDown fills topText with "- amount", then slides it down and
 * fades it.
 */
package com.velravio.commons.components

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import com.velravio.commons.VelraVioManager
import com.velravio.lobby.utils.AmountFormat
import com.velravio.sglibrary.R
import java.text.DecimalFormat

@SuppressLint("CustomViewStyleable")
class WalletText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	LinearLayout(context, attrs) {
	private lateinit var currencyCode:TextView
	private lateinit var balanceText:TextView
	private lateinit var spinKit:SpinKitView
	private lateinit var topText: TextView
	/**
	 * Public, unlike the other views, and it starts bottom-aligned.
	 */
	var bottom: TextView

	init {
		inflate(context, R.layout.sg_wallet_textview, this)
		currencyCode = findViewById<TextView>(R.id.currency_code)!!
		balanceText = findViewById<TextView>(R.id.text_balance)!!
		balanceText = findViewById<TextView>(R.id.text_balance)!!
		spinKit = findViewById<SpinKitView>(R.id.spin_kit)!!
		topText = findViewById<TextView>(R.id.top)!!
		bottom = findViewById<TextView>(R.id.bottom)!!
		val attributes = context.obtainStyledAttributes(attrs, R.styleable.WalletTextView)
		// Shows the XML amount attribute until setBalance replaces it.
		balanceText.text = attributes.getString(R.styleable.WalletTextView_amount)
		attributes.recycle()
		bottom.gravity = Gravity.BOTTOM
	}

	/**
	 * Hides the spinner. Separators come from VelraVioManager.decimalFormatSymbols. A null
	 * balance throws.
	 */
	fun setBalance(currencyCode: String?, balanceText: Double?) {
		this.currencyCode.text = currencyCode
		spinKit.visibility = GONE
		// With default symbols, 1234.5 gives "1,234.50". The pattern has no integer zero, so 0.5
		// gives ".50", which the branch below redoes as "0.50".
		val formatted = DecimalFormat("#,###.00", VelraVioManager.decimalFormatSymbols).format(balanceText)
		this.balanceText.text = "$currencyCode $formatted"
		if(Math.abs(balanceText!!) < 1.0) {
			val formatted = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols).format(balanceText)
			this.balanceText.text = "$currencyCode $formatted"
		}
	}

	fun slideToAbove(winBalance:Double){
		// Zero or negative amounts leave the text and animations untouched.
		if(winBalance > 0.0){
			bottom.text =  "+ ${
				AmountFormat.formatBalance(
					winBalance,
					12
				)
			}"
			// For amounts under 1.0 the text becomes the bare "0.00" form without the "+ " prefix,
			// so 0.25 shows "0.25".
			if(winBalance < 1.0) {
				val formatted = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols).format(winBalance)
				bottom.text = formatted
			}
			// Switches bottom to top alignment. Nothing in this class sets it back to BOTTOM.
			bottom.gravity = Gravity.TOP
			// Create a slow translation animation from bottom to top
			val translateAnimation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,-10f)

			// Create an alpha animation for fading out
			val fadeOut = ObjectAnimator.ofFloat(bottom, "alpha", 1f, 0f)
			fadeOut.duration = 1000

			translateAnimation.duration = 1700 // Set the duration for the animation
			bottom.startAnimation(translateAnimation) // Start the animation
			fadeOut.start() // Start the fade out animation simultaneously with translate animation
		}
	}

	fun slideToDown(value:Double){
		if(value > 0.0){
			topText.text  = "- ${AmountFormat.formatBalance(value, 12)}"
			// As in slideToAbove, amounts under 1.0 lose the "- " prefix, so 0.4 shows "0.40".
			if(value < 1.0) {
				val formatted = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols).format(value)
				topText.text = formatted
			}
			//verticalSlide
			val verticalSlide  = TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF,0f,
				TranslateAnimation.RELATIVE_TO_SELF,0f,
				TranslateAnimation.RELATIVE_TO_SELF,0f,
				TranslateAnimation.RELATIVE_TO_SELF,4.2f)
			val animationSet = AnimationSet(true)
			verticalSlide.duration = 1800
			animationSet.addAnimation(verticalSlide)
			//fadeOut
			val fadeOut = AlphaAnimation(1f, 0f)
			fadeOut.duration = 130
			animationSet.addAnimation(fadeOut)
			verticalSlide.duration = 1800 // Set the duration for the animation
			// Keeps topText at its end position, 4.2 times its height below where it started,
			// after the slide finishes.
			verticalSlide.fillAfter = true
			verticalSlide.isFillEnabled = true

			val fadeOutAnim = ObjectAnimator.ofFloat(topText, "alpha", 1f, 0f)
			fadeOutAnim.duration = 900

			// This is the last duration set before the start, so the slide runs for 1700 ms rather
			// than 1800.
			verticalSlide.duration = 1700 // Set the duration for the animation

			topText.startAnimation(verticalSlide)

			// The 900 ms alpha fade runs alongside the slide.
			fadeOutAnim.start() // Start the fade out animation simultaneously with translate animation

			topText.startAnimation(verticalSlide)

		}
	}
}

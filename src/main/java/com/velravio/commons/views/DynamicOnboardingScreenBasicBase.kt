package com.velravio.commons.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.OnboardingFocusBox

/**
 * A page of a game's how-to-play over the game: the screen dimmed but for a focus box, the
 * mascot's picture (a drawable, or the CMS picture of BITMAP_KEY, else DEFAULT_URL) and the
 * CMS text of TEXT_KEY (else DEFAULT_TEXT). A page sizes the picture and text in onMeasure and
 * places them in setupImage/setupText; the focus box comes from setFocusBoxPrimary or setupFocusBox.
 */
abstract class DynamicOnboardingScreenBasicBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    enum class VerticalAlignment { ALIGN_TOP, ALIGN_CENTER, ALIGN_BOTTOM }

    open val DEFAULT_URL: String = ""
    open val BITMAP_KEY: String = ""
    open val BITMAP_ID: Int = 0
    abstract val DEFAULT_TEXT: String
    abstract val TEXT_KEY: String

    private val dimPaint = Paint().apply { color = Color.parseColor("#B3000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    }
    private var focusBoxPrimary: OnboardingFocusBox? = null
    private var bitmap: Bitmap? = null
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    private var textLayout: StaticLayout? = null
    private var textTopOffset = 0f

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setFocusBoxPrimary(box: OnboardingFocusBox) {
        focusBoxPrimary = box
        invalidate()
    }

    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    /** Loads the page's picture at that size (once per size). */
    protected fun initializeScaledBitmap(width: Int, height: Int) {
        if (width <= 0 || height <= 0 || (width == bitmapWidth && height == bitmapHeight)) return
        bitmapWidth = width
        bitmapHeight = height
        if (BITMAP_ID != 0) {
            BitmapFactory.decodeResource(resources, BITMAP_ID)?.let { bitmap = Bitmap.createScaledBitmap(it, width, height, true) }
            return
        }
        val url = CMSUpdate.findValue(BITMAP_KEY, DEFAULT_URL)
        if (url.isEmpty()) return
        Glide.with(context).asBitmap().load(url).override(width, height).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource
                invalidate()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                bitmap = null
            }
        })
    }

    /** Lays the page's text out in that box, placed at its top, middle or bottom. */
    protected fun initializeTextLayout(width: Int, height: Int, verticalAlignment: VerticalAlignment = VerticalAlignment.ALIGN_TOP) {
        if (width <= 0) return
        val text = CMSUpdate.findValue(TEXT_KEY, DEFAULT_TEXT)
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
        textLayout = layout
        textTopOffset = when (verticalAlignment) {
            VerticalAlignment.ALIGN_TOP -> 0f
            VerticalAlignment.ALIGN_CENTER -> (height - layout.height) / 2f
            VerticalAlignment.ALIGN_BOTTOM -> (height - layout.height).toFloat()
        }
    }

    protected fun drawImage(canvas: Canvas, left: Float, top: Float) {
        bitmap?.let { canvas.drawBitmap(it, left, top, null) }
    }

    protected fun drawText(canvas: Canvas, left: Float, top: Float) {
        val layout = textLayout ?: return
        canvas.save()
        canvas.translate(left, top + textTopOffset)
        layout.draw(canvas)
        canvas.restore()
    }

    /** Clears a box of the dimmed screen. */
    protected fun drawFocusBox(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float) {
        canvas.drawRoundRect(RectF(left, top, right, bottom), rx, ry, clearPaint)
    }

    /** The primary focus box, where one was given as ratios. */
    open fun setupFocusBox(canvas: Canvas) {
        val box = focusBoxPrimary ?: return
        drawFocusBox(canvas, box.left * width, box.top * height, box.right * width, box.bottom * height, box.rx, box.rx)
    }

    abstract fun setupImage(canvas: Canvas)

    abstract fun setupText(canvas: Canvas)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        setupFocusBox(canvas)
        setupImage(canvas)
        setupText(canvas)
    }
}

/*
 * A Hilt entry-point image view. Any Exception thrown by ImageView drawing is caught and sent to
 * reportHelperService as an event with the exception message.
 */
package com.elnetia.android.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.elnetia.android.service.ReportHelperService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Reports exceptions thrown while drawing instead of letting them propagate.
 */
@AndroidEntryPoint
class SafeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HiltImageView(context, attrs, defStyle) {

    @Inject
    lateinit var reportHelperService: ReportHelperService

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            reportHelperService.logEvent("safe_image_view_on_draw_error", e.message)
        }
    }

}

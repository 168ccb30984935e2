/*
 * Builds display strings for news articles: fixed-format and relative publish dates, and tag names
 * turned into clickable, colored spans. buildTagList joins tags into one SpannableStringBuilder
 * and gives each name a ControllerTagSpan that navigates to the tag detail screen, while
 * buildClickableTagName wraps a single tag in a ListenerTagSpan that reports its id to a
 * ResultListener. Both span classes keep their own last-click time to drop rapid repeat taps, and
 * both draw without an underline.
 */
package news.tags

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.callback.ResultListener
import androidx.navigation.NavController
import app.resources.misc.ColorIds
import app.resources.misc.StringIds
import app.resources.misc.ViewIds
import news.model.ArticleType
import com.dorrimex.android.tallevik.data.TagItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object NewsTagFormatter {

    /**
     * Month names are always English whatever the device locale, with a two-digit day, the full
     * month name and a four-digit year.
     */
    fun formatDate(time: Long): String {
        val date = Date(time)
        val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        return formatter.format(date)
    }

    /**
     * A publish time in the future gives a negative difference and so falls into the first branch.
     * Each unit is truncated by integer division: 90 minutes ago is 5,400,000 ms, past the
     * one-hour limit, so it shows 1 hour.
     */
    fun formatRelativeTime(context: Context, publishTime: Long): String {
        val now = System.currentTimeMillis()
        val diffMillis = now - publishTime
        val diffMinutes = diffMillis / (60 * 1000)
        val diffHours = diffMillis / (60 * 60 * 1000)
        val diffDays = diffMillis / (24 * 60 * 60 * 1000)

        return when {
            diffMillis < 60 * 1000 -> context.getString(StringIds.article_duration_now)
            diffMillis < 60 * 60 * 1000 -> context.getString(StringIds.article_duration_minutes, diffMinutes.toString())
            diffMillis < 24 * 60 * 60 * 1000 -> context.getString(StringIds.article_duration_hours, diffHours.toString())
            // The 30L makes this product a Long; in Int arithmetic 2,592,000,000 would overflow.
            diffMillis < 30L * 24 * 60 * 60 * 1000 -> context.getString(StringIds.article_duration_days, diffDays.toString())
            else -> {
                // Older articles use the device locale, unlike formatDate.
                val formatter = SimpleDateFormat("d MMM, yyyy", Locale.getDefault())
                formatter.format(Date(publishTime))
            }
        }
    }

    fun buildClickableTagName(
        context: Context,
        item: TagItem?,
        clickNewsListener: ResultListener
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        val span = ListenerTagSpan(clickNewsListener, item)
        val start = builder.length
        // A null item yields empty text, so both spans cover an empty range.
        val end = builder.append(item?.name ?: "").length
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.news_tag_text)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    fun buildTagList(
        context: Context,
        tagItemList: List<TagItem>,
        controller: NavController,
        articleType: String
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Start is read before each append and end after it, so for tags A and BC the text is "A |
        // BC", with A at 0–1, the separator at 1–4 and BC at 4–6.
        for ((index, item) in tagItemList.withIndex()) {
            val span = ControllerTagSpan(controller, item)
            val start = builder.length
            val end = builder.append(item.name).length
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.news_tag_text)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The separator goes only between tags, never after the last one; an empty list
            // returns an empty builder.
            if (index != tagItemList.size - 1) {
                val startSep = builder.length
                val endSep = builder.append(" | ").length
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            if (articleType == ArticleType.VIDEO.value) {
                                ColorIds.tag_separator_video
                            } else {
                                ColorIds.tag_separator
                            }
                        )
                    ),
                    startSep,
                    endSep,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return builder
    }

    private class ControllerTagSpan(
        private val controller: NavController,
        private val item: TagItem
    ) :
        ClickableSpan() {
        /**
         * Each span holds its own time, so the delay applies per tag, not across tags.
         */
        private var lastClickTime: Long = 0

        /**
         * The tap navigates directly. lastClickTime starts at 0, so the first tap always passes.
         */
        override fun onClick(widget: View) {
            // Ignore clicks that come within 350 ms of the previous one
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 350) {
                return
            }
            lastClickTime = currentTime
            controller.navigate(
                ViewIds.tag_detail,
                bundleOf(
                    "tagId" to item.id
                )
            )
        }

        /**
         * Not calling the superclass skips its link color and underline, so the
         * ForegroundColorSpan color shows.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private class ListenerTagSpan(
        private val listener: ResultListener,
        private val item: TagItem?
    ) :
        ClickableSpan() {
        private var lastClickTime: Long = 0

        override fun onClick(widget: View) {
            // Ignore clicks that come within 350 ms of the previous one
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 350) {
                return
            }
            lastClickTime = currentTime
            // Falls back to an empty id when the item is null.
            listener.onError(item?.id ?: "")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}

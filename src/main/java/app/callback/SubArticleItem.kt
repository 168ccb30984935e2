/*
 * Renders one secondary news article as a Groupie list row and loads its cover image. bind fills
 * the text, tag and video views right away, then launches a Coil request in the owner's lifecycle
 * scope. The request's results land in ImageLoadTarget, which may start a second coroutine to blur
 * the image. Both coroutines are kept in fields so unbind can cancel them before the view is
 * reused. Row clicks pass through DebouncedClickListener to the shared ResultListener.
 */
package app.callback

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import imaging.BlurTransformation
import com.dorrimex.android.tallevik.data.ArticleItem
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.resources.misc.DimensionRes
import app.resources.misc.LayoutIds
import news.model.ArticleType
import news.tags.NewsTagFormatter
import ui.binding2.ArticleItemBinding

/**
 * List item for a secondary news article: headline, publish time, first tag,
 * cover image and video indicator.
 */
class SubArticleItem(
    private val articleItem: ArticleItem,
    private val lifecycleOwner: LifecycleOwner,
    private val clickNewsListener: ResultListener
) : BindableItem<ArticleItemBinding>() {

    /**
     * Holds only the latest load coroutine, because each bind overwrites it.
     */
    private var loadJob: Job? = null
    private var blurJob: Job? = null

    override fun getLayout(): Int = LayoutIds.subArticleItem

    inner class DebouncedClickListener(
        private val lastClick: Ref.LongRef,
        private val delay: Long) : View.OnClickListener {

        /**
         * A click is accepted only if at least delay ms have passed since the last accepted one,
         * and lastClick starts at 0, so the first click always passes. With delay 350, clicks at
         * 1000, 1200 and 1400 give: 1000 accepted, 1200 ignored (200 ms), 1400 accepted (400 ms
         * after 1000).
         */
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            // Ignore clicks arriving within [delay] ms of the last accepted one
            if (now - lastClick.element < delay) {
                return
            }
            lastClick.element = now
            clickNewsListener.onResult(articleItem.id, articleItem.articleType)
        }
    }

    inner class ImageLoadTarget(val viewBinding: ArticleItemBinding) : coil.target.Target {
        override fun onSuccess(drawable: Drawable) {
            // Only strictly wider images fill the background directly, with the foreground hidden.
            // Square images take the portrait branch.
            if (drawable.intrinsicWidth > drawable.intrinsicHeight) {
                viewBinding.articleBackground.setImageDrawable(drawable)
                viewBinding.articleImage.gone()
            } else {
                // Portrait image: shown over a blurred copy of itself
                val bitmap = (drawable as BitmapDrawable).bitmap
                val ctx = viewBinding.root.context

                // Stored in blurJob so unbind can stop a pending blur from writing into a recycled
                // view.
                blurJob = lifecycleOwner.lifecycleScope.launch {
                    val blurred = BlurTransformation(ctx, 5f, 2f)
                        .transform(bitmap, coil.size.Size.ORIGINAL)
                    viewBinding.articleBackground.setImageBitmap(blurred)
                }

                viewBinding.articleImage.setImageDrawable(drawable)
                viewBinding.articleImage.visible()
            }
        }

        /**
         * Shows the placeholder or error drawable set on the request in bind.
         */
        override fun onStart(drawable: Drawable?) {
            viewBinding.articleBackground.setImageDrawable(drawable)
        }
        override fun onError(drawable: Drawable?) {
            viewBinding.articleBackground.setImageDrawable(drawable)
        }
    }

    override fun bind(viewBinding: ArticleItemBinding, position: Int) {
        viewBinding.articleHeadline.text = articleItem.headline

        val ctx = viewBinding.root.context

        // Time
        viewBinding.articleTime.text = NewsTagFormatter.formatRelativeTime(ctx, articleItem.publishTime)

        // A fresh counter on each bind, so debounce timing does not carry over when the row is
        // rebound.
        val ref = Ref.LongRef()
        viewBinding.root.setOnClickListener(DebouncedClickListener(ref, 350))

        // Tag row
        if (!articleItem.tags.isNullOrEmpty()) {
            viewBinding.articleType.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.articleType.text = NewsTagFormatter.buildClickableTagName(
                ctx,
                articleItem.tags.first(),
                clickNewsListener
            )
            viewBinding.articleType.visible()
        } else {
            viewBinding.articleType.gone()
        }

        // Cover image: the widest preview image
        val coverUrl = articleItem.previewImages?.maxByOrNull { it.width }?.url.orEmpty()
        // coverUrl comes from the widest preview image; for example, widths 320 and 640 pick the
        // 640 one. It is empty if there are no images or the URL is null. allowHardware(false)
        // keeps the decoded bitmap in software memory so the target can read its pixels for
        // blurring.
        val request = coil.request.ImageRequest.Builder(ctx)
            .data(coverUrl)
            .allowHardware(false)
            .placeholder(DimensionRes.articlePlaceholder)
            .error(DimensionRes.articlePlaceholder)
            .target(ImageLoadTarget(viewBinding))
            .build()

        loadJob = lifecycleOwner.lifecycleScope.launch {
            coil.Coil.imageLoader(viewBinding.root.context).execute(request)
        }

        // Video overlay icons
        viewBinding.videoIcon.visibility = if (articleItem.articleType == ArticleType.VIDEO.value &&
            coverUrl.isNotEmpty()
        ) View.VISIBLE else View.GONE
    }

    /**
     * Cancelling both jobs keeps a late image or blur result from landing in a view that now shows
     * another item.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ArticleItemBinding>) {
        super.unbind(viewHolder)
        loadJob?.cancel()
        blurJob?.cancel()
    }

    override fun initializeViewBinding(view: View): ArticleItemBinding =
        ArticleItemBinding.bind(view)

}

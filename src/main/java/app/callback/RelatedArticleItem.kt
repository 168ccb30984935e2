/*
 * Renders a related article as a Groupie row, using the same steps as the hero row but with a
 * different layout and image view. Bind sets the headline, the relative publish time, the click
 * handler and the first tag, then loads the widest preview image through Coil into a target. Wide
 * images fill the background; other images appear in the foreground while a coroutine in the
 * owner's lifecycleScope writes a blurred copy into the background. The load job and the blur job
 * are stored in fields that unbind reads.
 */
package app.callback

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.resources.misc.DimensionRes
import app.resources.misc.LayoutIds
import news.model.ArticleType
import com.dorrimex.android.tallevik.data.RelatedItem
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import imaging.BlurTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import news.tags.NewsTagFormatter
import ui.binding2.ArticleItemBinding

/**
 * The lifecycleOwner supplies the scope for both coroutines, and the listener gets both row taps
 * and the tag formatter's callbacks.
 */
class RelatedArticleItem(
    private val relatedItem: RelatedItem,
    private val lifecycleOwner: LifecycleOwner,
    private val clickNewsListener: ResultListener,
) :
    com.xwray.groupie.viewbinding.BindableItem<ArticleItemBinding>() {

    /**
     * Held so unbind can stop the work started by the most recent bind.
     */
    private var imageJob: Job? = null
    /**
     * Assigned only for non-landscape images inside onSuccess, so it stays null for wide images.
     */
    private var blurJob: Job? = null

    override fun bind(binding: ArticleItemBinding, position: Int) {

        binding.headline.text = relatedItem.headline

        binding.publishTime.text =
            NewsTagFormatter.formatRelativeTime(binding.root.context, relatedItem.publishTime)

        // Captures relatedItem, so each row reports its own id and article type.
        binding.root.setOnClickListener { clickNewsListener.onResult(relatedItem.id, relatedItem.articleType) }

        // Null or empty tag lists hide the label; otherwise only the first tag is turned into
        // clickable text.
        if (relatedItem.tags?.isNotEmpty() == true) {
            // Without this movement method, clickable spans in the TextView would not respond to
            // taps.
            binding.articleType.movementMethod = LinkMovementMethod.getInstance()
            binding.articleType.text =
                NewsTagFormatter.buildClickableTagName(
                    binding.root.context,
                    relatedItem.tags?.first(),
                    clickNewsListener
                )

            binding.articleType.visible()
        } else {
            binding.articleType.gone()
        }

        // For preview widths 200 and 800 the 800 url is chosen; no images or a null url give an
        // empty string.
        val previewUrl =
            relatedItem.previewImages?.maxByOrNull { it.width }?.url
                ?: ""

        // Software bitmaps are required because the blur reads pixels from the loaded bitmap; the
        // same resource serves as the placeholder and the error image.
        val request = coil.request.ImageRequest.Builder(binding.root.context)
            .data(previewUrl)
            .allowHardware(false)
            .placeholder(DimensionRes.IMAGE_SIZE)
            .error(DimensionRes.IMAGE_SIZE)
            .target(object : coil.target.Target {
                override fun onStart(drawable: Drawable?) {
                    binding.backgroundImage.setImageDrawable(drawable)
                }

                // The error drawable replaces the placeholder in the background, and the
                // foreground image view is left as it was.
                override fun onError(drawable: Drawable?) {
                    binding.backgroundImage.setImageDrawable(drawable)
                }

                override fun onSuccess(drawable: Drawable) {

                    // Landscape images fill the background; others are shown in front of a blurred copy
                    if (drawable.intrinsicWidth > drawable.intrinsicHeight) {
                        binding.backgroundImage.setImageDrawable(drawable)
                        binding.articleImage.gone()
                    } else {
                        // Assumes Coil handed back a BitmapDrawable; any other drawable type makes
                        // this cast throw.
                        val bitmap = (drawable as BitmapDrawable).bitmap

                        // Kept so unbind can cancel it; lifecycleScope also cancels it when the owner
                        // is destroyed.
                        blurJob = lifecycleOwner.lifecycleScope.launch {

                            val blurTransformation = BlurTransformation(
                                binding.root.context,
                                5F,
                                2F
                            )

                            // Runs at the original bitmap size, and the result replaces whatever
                            // the background showed before.
                            val blurredBitmap =
                                blurTransformation.transform(bitmap, coil.size.Size.ORIGINAL)
                            binding.backgroundImage.setImageBitmap(blurredBitmap)
                        }
                        // Set right away, before the blur coroutine finishes, so the foreground
                        // appears first.
                        binding.articleImage.setImageDrawable(drawable)
                        binding.articleImage.visible()
                    }
                }
            })
            .build()

        // execute suspends until the request completes; the result reaches the views only through
        // the target.
        imageJob = lifecycleOwner.lifecycleScope.launch {
            coil.Coil.imageLoader(binding.root.context).execute(request)
        }

        // Requires both a video type and a non-empty preview url; either one missing gives GONE.
        binding.playIcon.visibility =
            if (relatedItem.articleType == ArticleType.VIDEO.value() && previewUrl.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<ArticleItemBinding>) {
        super.unbind(viewHolder)
        // Cancelling here keeps a pending load or blur from updating the binding after unbind.
        imageJob?.cancel()
        blurJob?.cancel()
    }

    override fun getLayout(): Int {
        return LayoutIds.RELATED_ARTICLE
    }

    /**
     * Called by Groupie on the view inflated from the layout returned above.
     */
    override fun initializeViewBinding(view: View): ArticleItemBinding {
        return ArticleItemBinding.bind(view)
    }
}

/*
 * Renders one article as a Groupie row. Bind fills in the headline, the optional teaser, the
 * relative publish time and a clickable first tag, then starts a Coil load of the widest preview
 * image into a custom target. The target chooses the layout by image shape: wide images go
 * straight into the background, while other images sit in the foreground view and a coroutine
 * blurs a copy for the background. The load and the blur both run in the owner's lifecycleScope,
 * and their jobs are stored so unbind can cancel them.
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
import com.dorrimex.android.tallevik.data.ArticleItem
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import imaging.BlurTransformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import news.tags.NewsTagFormatter
import ui.binding2.HeroArticleBinding

/**
 * The owner's lifecycleScope runs all image work for this row, and the listener is also handed to
 * the tag formatter, not only used for row clicks.
 */
class HeroArticleItem(
    private val articleItem: ArticleItem,
    private val lifecycleOwner: LifecycleOwner,
    private val clickNewsListener: ResultListener
) : com.xwray.groupie.viewbinding.BindableItem<HeroArticleBinding>() {

    /**
     * Kept so unbind can cancel the load and blur started by the latest bind.
     */
    private var imageJob: Job? = null
    /**
     * Set only inside onSuccess for non-landscape images, so it can still be null when unbind
     * runs.
     */
    private var blurJob: Job? = null

    override fun bind(binding: HeroArticleBinding, position: Int) {

        binding.headline.text = articleItem.headline

        // A null teaser and an empty teaser both hide the text view rather than leaving a blank
        // block.
        if (articleItem.teaser?.isNotEmpty() == true) {
            binding.articleContent.text = articleItem.teaser
            binding.articleContent.visible()
        } else {
            binding.articleContent.gone()
        }

        // The lambda captures this item, so a tap always reports the id and type of the article
        // bound here.
        binding.root.setOnClickListener { clickNewsListener.onResult(articleItem.id, articleItem.articleType) }

        binding.publishTime.text =
            NewsTagFormatter.formatRelativeTime(binding.root.context, articleItem.publishTime)

        // Only the first tag is shown; LinkMovementMethod is needed so that clickable spans in the
        // returned text react to taps.
        if (articleItem.tags?.isNotEmpty() == true) {
            binding.articleType.movementMethod = LinkMovementMethod.getInstance()
            binding.articleType.text =
                NewsTagFormatter.buildClickableTagName(
                    binding.root.context,
                    articleItem.tags?.first(),
                    clickNewsListener
                )
            binding.articleType.visible()
        } else {
            binding.articleType.gone()
        }

        // Picks the entry with the largest width: for widths 320, 1080 and 640 the 1080 url is
        // used. With no images, or a null url, it becomes an empty string, which also keeps the
        // play icon hidden below.
        val previewUrl =
            articleItem.previewImages?.maxByOrNull { it.width }?.url
                ?: ""

        // allowHardware(false) keeps the decoded image as a software bitmap so the blur step can
        // read its pixels; the placeholder and the error image use the same resource.
        val request = coil.request.ImageRequest.Builder(binding.root.context)
            .data(previewUrl)
            .allowHardware(false)
            .placeholder(DimensionRes.IMAGE_SIZE)
            .error(DimensionRes.IMAGE_SIZE)
            .target(object : coil.target.Target {
                // The placeholder, which may be null, goes into the background view while loading.
                override fun onStart(drawable: Drawable?) {
                    binding.backgroundImage.setImageDrawable(drawable)
                }

                override fun onError(drawable: Drawable?) {
                    binding.backgroundImage.setImageDrawable(drawable)
                }

                override fun onSuccess(drawable: Drawable) {

                    // Landscape images fill the background; others are shown in front of a blurred copy
                    if (drawable.intrinsicWidth > drawable.intrinsicHeight) {
                        binding.backgroundImage.setImageDrawable(drawable)
                        binding.articlePreviewImage.gone()
                    } else {
                        // Precondition: the success drawable must be a BitmapDrawable, or this
                        // cast throws.
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        // Stored so unbind can cancel it; lifecycleScope also cancels it when the owner
                        // is destroyed.
                        blurJob = lifecycleOwner.lifecycleScope.launch {
                            val blurTransformation = BlurTransformation(
                                binding.root.context,
                                5F,
                                2F
                            )

                            // Size.ORIGINAL makes the transformation work at the bitmap's own size
                            // instead of a scaled target size.
                            val blurredBitmap =
                                blurTransformation.transform(bitmap, coil.size.Size.ORIGINAL)

                            binding.backgroundImage.setImageBitmap(blurredBitmap)
                        }

                        // The sharp image appears in the foreground at once; the blurred
                        // background shows up only when the coroutine finishes.
                        binding.articlePreviewImage.setImageDrawable(drawable)
                        binding.articlePreviewImage.visible()
                    }
                }
            })
            .build()

        // execute suspends until the request ends and delivers the result through the target
        // above; the job is kept so unbind can stop it.
        imageJob = lifecycleOwner.lifecycleScope.launch {
            coil.Coil.imageLoader(binding.root.context).execute(request)
        }

        // Shown only for video articles with a preview url, so a video with no preview images gets
        // GONE.
        binding.playIcon.visibility =
            if (articleItem.articleType == ArticleType.VIDEO.value() && previewUrl.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * super.unbind runs first; calling cancel on a job that has finished does nothing, and ?.
     * skips a job that was never started.
     */
    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<HeroArticleBinding>) {
        super.unbind(viewHolder)
        imageJob?.cancel()
        blurJob?.cancel()
    }

    override fun getLayout(): Int {
        return LayoutIds.HERO_ARTICLE
    }

    /**
     * Groupie inflates the layout returned above and passes the view here to create the binding.
     */
    override fun initializeViewBinding(view: View): HeroArticleBinding {
        return HeroArticleBinding.bind(view)
    }
}

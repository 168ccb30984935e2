/*
 * Shows one article's detail screen, loaded by the id passed in the navigation arguments.
 * onViewCreated wires the toolbar, starts collecting the view model's detail and loading flows,
 * then asks the view model to load the article. Each DataExist state stores the share link and
 * passes the article to renderUi. renderUi fills the header image, the text fields, the tag links,
 * the HTML body and the related-articles list. The two image coroutines are kept as fields so
 * onDestroyView can cancel them.
 */
package com.dorrimex.android.tallevik.ui

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import article.ArticleHtmlTemplate
import news.model.ArticleType
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import coil.target.Target
import com.dorrimex.android.sportyfm.R
import com.dorrimex.android.sportyfm.databinding.SpmFragmentNewsDetailBinding
import com.dorrimex.android.tallevik.data.ArticleDetailItem
import com.dorrimex.android.tallevik.data.RelatedItem
import com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.groupiex.plusAssign
import imaging.BlurTransformation
import app.callback.LoadingItem
import app.callback.PlaceholderItem
import app.callback.RelatedArticleItem
import app.callback.ResultListener
import app.callback.SpacerItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.viewmodel.program.ProgramSwitchViewModel
import app.injection.ShareHelper
import app.article.state.ArticleDetailState
import news.tags.NewsTagFormatter

internal class TalleVikArticleDetailFragment : BaseNewsArticleDetailFragment(R.layout.spm_fragment_news_detail) {
    private val binding by viewBinding(SpmFragmentNewsDetailBinding::bind)
    private val viewModel by viewModels<TalleVikDetailViewModel>()
    private val relatedViewModel by activityViewModels<ProgramSwitchViewModel>()
    private val args: TalleVikArticleDetailFragmentArgs by navArgs()
    /**
     * Read lazily because navigation arguments are only available once the fragment is attached.
     */
    private val articleId by lazy { args.articleId }

    private val relatedAdapter by lazy { GroupAdapter<GroupieViewHolder>() }
    /**
     * Both jobs run in the fragment's lifecycleScope, not the view's, so onDestroyView cancels
     * them to stop them touching the binding after the view is gone.
     */
    private var imageJob: Job? = null
    private var overlayJob: Job? = null
    lateinit var pageTitle: String

    private var shareLink: String = ""

    /**
     * Items of type ARTICLE open the preview destination and every other type, including null,
     * opens the full article destination, each with the id and type as arguments.
     */
    private val relatedItemListener = object : ResultListener {
        override fun onResult(articleId: String, type: String?) {
            val action = if (type == ArticleType.ARTICLE.value) {
                R.id.navigation_previewDetail
            } else {
                R.id.navigation_articleDetail
            }
            findNavController().navigate(action, bundleOf(
                "articleId" to articleId,
                "type" to type
            ))
        }

        // onError navigates to the tag list, passing its argument as the tag id.
        override fun onError(tagId: String) {
            findNavController().navigate(R.id.navigation_tagList, bundleOf(
                "tagId" to tagId
            ))
        }
    }

    private fun bindViews() {
        with(binding.toolbar) {
            backButton.setOnClickListener { onBackClicked(it) }
            backButton.visible()
            closeButton.setOnClickListener { onCloseClicked(it) }
            closeButton.visible()
            // The activity-scoped view model's isEnabled flag picks which toolbar title string is
            // shown.
            titleText.text = getString(if (relatedViewModel.isEnabled) R.string.news_title_enable else R.string.news_title_disable)
            titleText.visible()
            background.visible()
        }
        // Attached here, before collectData runs, so bindRelatedItems always fills an adapter that
        // is already on the RecyclerView.
        binding.rvRecommendArticles.adapter = relatedAdapter
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    private fun onShareClicked(view: View) {
        ShareHelper().share(requireContext(), shareLink)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun renderUi(articleDetail: ArticleDetailItem) {
        // Takes the widest preview image, for example 1200 over 640. With no previews the URL is
        // empty, and the error placeholder is shown.
        val image = articleDetail.previewImages?.maxByOrNull { it.width }?.url.orEmpty()
        // Hardware bitmaps are turned off so the decoded bitmap stays in software memory, which
        // the BitmapDrawable cast and the blur step both need.
        val request = ImageRequest.Builder(requireContext())
            .data(image)
            .allowHardware(false)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .target(object : Target {
                override fun onSuccess(drawable: Drawable) {
                    // Only strictly wider images count as landscape. 800x600 goes straight into
                    // avatar and hides the overlay, while 600x600 or 600x800 takes the
                    // blurred-backdrop branch.
                    if (drawable.intrinsicWidth > drawable.intrinsicHeight) {
                        binding.avatar.setImageDrawable(drawable)
                        binding.overlayImage.gone()
                    } else {
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        // Portrait images get a blurred copy as backdrop behind the overlay
                        overlayJob = lifecycleScope.launch {
                            val blurred = BlurTransformation(
                                binding.root.context,
                                5F,
                                2F
                            ).transform(
                                bitmap,
                                Size.ORIGINAL
                            )
                            binding.avatar.setImageBitmap(blurred)
                        }
                        // The sharp original is set right away, while the blurred copy arrives
                        // later from the coroutine.
                        binding.overlayImage.setImageDrawable(drawable)
                        binding.overlayImage.visible()
                    }
                }

                override fun onStart(placeHolder: Drawable?) {
                    binding.avatar.setImageDrawable(placeHolder)
                }

                override fun onError(errorHolder: Drawable?) {
                    binding.avatar.setImageDrawable(errorHolder)
                }
            })
            .build()
        // Coil calls the Target's onStart and then onSuccess or onError from this execute call.
        imageJob = lifecycleScope.launch {
            Coil.imageLoader(requireContext()).execute(request)
        }

        binding.subtitle.text = articleDetail.headline
        // The by-line and the formatted publish time are inserted into one format string, so the
        // argument order must match that resource.
        binding.title.text = resources.getString(
            R.string.article_detail_by_line_text_format,
            articleDetail.byLine,
            NewsTagFormatter.formatDate(articleDetail.publishTime)
        )
        // LinkMovementMethod is needed so the clickable spans from buildTagList respond to taps.
        binding.emptyText.movementMethod = LinkMovementMethod.getInstance()
        binding.emptyText.text = NewsTagFormatter.buildTagList(
            requireContext(),
            articleDetail.tags.orEmpty(),
            findNavController(),
            ArticleType.ARTICLE.value
        )
        // A null or empty body hides the WebView completely rather than loading an empty page.
        if (articleDetail.body.isNullOrEmpty()) {
            binding.webviewArticle.gone()
        } else {
            binding.webviewArticle.visible()
            // JavaScript, DOM storage and autoplay without a tap are turned on before the content
            // is loaded.
            binding.webviewArticle.settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                domStorageEnabled = true
            }
            // The body is substituted into the template's format specifier, so any stray format
            // specifier in the template would break this call.
            val data = String.format(ArticleHtmlTemplate.bodyTemplate(), articleDetail.body)
            // The HTML is loaded as data against a fixed https base URL, so relative links and
            // scripts in the body resolve against that origin.
            binding.webviewArticle.loadDataWithBaseURL(
                /* baseUrl = */ "https://twitter.com",
                /* data = */ data,
                /* mimeType = */ "text/html",
                /* encoding = */ "UTF-8",
                /* historyUrl = */ null
            )
        }
        bindRelatedItems(articleDetail.related)
        binding.icon.setOnClickListener {
            onShareClicked(it)
        }
    }

    private fun showError(show: Boolean, text: String) {
        // When hiding the panel, the text argument is ignored.
        binding.infoPanel.root.run {
            if (show) {
                visible()
                binding.infoPanel.title.text = text
            } else {
                gone()
            }
        }
    }

    private fun bindRelatedItems(list: List<RelatedItem>?) {
        // With no related items the list is hidden and a bottom spacer takes its place.
        if (list.isNullOrEmpty()) {
            binding.rvRecommendArticles.gone()
            binding.bottomSpacer.visible()
        } else {
            relatedAdapter.apply {
                // Cleared first so a repeated DataExist emission replaces the rows instead of
                // appending duplicates. For three related items the section holds six rows:
                // spacer, placeholder, three articles and a loading item.
                clear()
                val section = Section()
                section += SpacerItem()
                section += PlaceholderItem()
                list.forEach {
                    section += RelatedArticleItem(
                        it,
                        this@TalleVikArticleDetailFragment,
                        relatedItemListener
                    )
                }
                section += LoadingItem()
                add(section)
            }
            binding.rvRecommendArticles.visible()
            binding.bottomSpacer.gone()
        }
    }

    private fun collectData() {
        // Collected in viewLifecycleOwner's scope so collection stops in onDestroyView and
        // restarts with the new view after the fragment comes back from the back stack.
        viewModel.detailState.onEach {
            when (it) {
                is ArticleDetailState.DataExist -> {
                    showError(false, "")
                    // Stored before renderUi so the share button set up there reads the current
                    // link. A null link becomes an empty string.
                    shareLink = it.articleDetail.shareLink.orEmpty()
                    renderUi(it.articleDetail)
                }

                is ArticleDetailState.Loading -> {
                    showError(true, getString(R.string.sporty_news__page_not_found))
                }

                is ArticleDetailState.Empty -> {
                    showError(true, getString(R.string.sporty_news__page_not_found))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs separately from the state flow, so the loading overlay can show together with the
        // error panel or the content.
        viewModel.loading.onEach {
            if (it) binding.detailLoadingView.root.visible() else binding.detailLoadingView.root.gone()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        imageJob?.cancel()
        overlayJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        collectData()
        // Called after collectData so the collectors are already running when the view model emits
        // its first states.
        viewModel.loadArticleDetail(articleId)
    }
}

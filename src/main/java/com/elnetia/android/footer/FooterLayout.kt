package com.elnetia.android.footer

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.FooterLayoutBinding
import app.country.CountryManager
import app.gift.navigation.Destination
import app.imageload.ErrorCallback
import app.imageload.ImageLoadTask
import app.imageload.cancelLoad
import app.imageload.loadImage
import app.imageload.loadImageForContext
import app.torsavik.retrofit.RetrofitProvider2
import app.util.ServiceLocator
import logging.Logger
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.extensions.fromHtml2
import com.elnetia.extensions.gone
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo
import route.RouteFactory
import java.util.Calendar

/**
 * Works only with the country state that CountryManager holds when the view is built; a later
 * country change is not picked up, because initView runs once.
 */
class FooterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    companion object {
        /**
         * There are exactly eight icon views in iconViews, so this is both the page size and the
         * threshold that turns the arrows on.
         */
        private const val MAX_VISIBLE_ICONS = 8
    }

    private val binding: FooterLayoutBinding
    /**
     * This list is filled once by setupPaymentIcons. It may hold -1 for Ghana entries that aren't
     * resources, and showPaymentIcons hides those.
     */
    private val paymentIconResIds = ArrayList<Int>()
    /**
     * This is non-null only for the international country and only if the WebView was created.
     * onDestroy uses it to release the WebView.
     */
    private var webView: WebView? = null

    /**
     * The order here is the on-screen slot order that showPaymentIcons fills by index.
     */
    private val iconViews: List<AppCompatImageView>

    /**
     * This is the start of the next page in paymentIconResIds. Each call to getSelectImageResIds
     * moves it forward, so it always points one past the last icon returned.
     */
    private var selectIndex: Int = 0

    /**
     * This takes eight consecutive icons from selectIndex and wraps past the end once by
     * subtracting the size. It assumes more than eight icons, which the callers ensure. For
     * example, with 12 icons the first call returns 0..7 and leaves selectIndex at 8. The next
     * call returns 8..11 and then 0..3, and leaves it at 4.
     */
    private fun getSelectImageResIds(): ArrayList<Int> {
        val resIds: ArrayList<Int> = arrayListOf()

        for (i in selectIndex..selectIndex + MAX_VISIBLE_ICONS - 1) {
            if (i > paymentIconResIds.size - 1) {
                resIds.add(paymentIconResIds[i - paymentIconResIds.size])
                selectIndex = i - paymentIconResIds.size + 1
            } else {
                resIds.add(paymentIconResIds[i])
                selectIndex = i + 1
            }
        }

        return resIds
    }

    init {
        binding = FooterLayoutBinding.inflate(LayoutInflater.from(context), this)
        iconViews = listOf(
            binding.image1,
            binding.image2,
            binding.image3,
            binding.image4,
            binding.image5,
            binding.image6,
            binding.image7,
            binding.image8
        )
        initView()
    }

    private fun initView() {
        val yearCopyRight = resources.getString(
            R.string.main_footer__year_copy_right,
            Calendar.getInstance()[Calendar.YEAR].toString()
        )
        binding.allRight.text = yearCopyRight.fromHtml2().trim()

        binding.lawInfo.text = CountryManager.getCurrentConfig().footerLawInfo()
        binding.ageIcon.visibility =
            if (CountryManager.getCurrentConfig().isAgeIconShown()) View.VISIBLE else View.GONE

        // The license page is shown only for the international country. Elsewhere its container is
        // removed from the layout.
        if (CountryManager.isIntCountry()) {
            // Any exception while creating or loading the WebView is logged at debug level. When
            // that happens, the container keeps the visibility the layout gives it.
            kotlin.runCatching {
                // The WebView is built on the application context, not this view's context. That
                // is why the client starts its browser intents with FLAG_ACTIVITY_NEW_TASK.
                WebView(App.getInstance().applicationContext).apply {
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = false
                    loadUrl("https://www.site.example/int/m/curacaoGaming/")
                    webViewClient = UrlHandlingWebViewClient()
                }.also {
                    webView = it
                    binding.licenseIconContainer.addView(it)
                    binding.licenseIconContainer.visible()
                }
            }.onFailure {
                Logger.tag("FooterLayout").debug("[initView]: $it")
            }
        } else {
            binding.licenseIconContainer.gone()
        }

        // The logo stays hidden until PartnerLogoCallback reports a loaded image.
        binding.partnerLogoImage.gone()
        // The callback gets a lambda that reads this var, so it can cancel the task that is still
        // being created. The var is set only once loadImageForContext returns, so a callback fired
        // before then sees null.
        var task: ImageLoadTask? = null
        task = context.loadImageForContext(
            0,
            ImageBOConfigRepo.ImageKey.MAIN_FOOTER__WAP_PARTNERSHIP,
            PartnerLogoCallback(binding) { task }
        )

        val yearCopyRight2 = resources.getString(
            R.string.main_footer__year_copy_right,
            Calendar.getInstance()[Calendar.YEAR].toString()
        )
        binding.allRight.text = yearCopyRight2.fromHtml2().trim()

        // Only the right arrow has a handler. Each tap shows the next eight icons, wrapping
        // around.
        binding.rightArrow.setOnClickListener { view: View ->
            onRightArrowClick(view)
        }
        binding.term.setOnClickListener { view: View ->
            onTermsClick(view)
        }
        // The OR keeps the existing paint flags and adds an underline, so these two labels look
        // like links.
        binding.term.paintFlags = binding.term.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.about.setOnClickListener { view: View ->
            onAboutClick(view)
        }
        binding.about.paintFlags = binding.about.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        updatePaybillSection()
        setupPaymentIcons()
    }

    private fun onRightArrowClick(view: View?) {
        showPaymentIcons(getSelectImageResIds())
    }

    private fun onTermsClick(view: View?) {
        val data = Bundle()
        data.putString("title", resources.getString(R.string.common_helps__title_t_and_c))
        // The terms page opens through the navigation service as a web URL, with its title passed
        // in the bundle.
        val url = RetrofitProvider2.getWebUrl("/m/help#/about/terms-and-conditions")
        ServiceLocator.getPiService().navigate(url, data)
    }

    private fun onAboutClick(view: View?) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ABOUT))
    }

    /**
     * Only the first matching country branch runs. The international country adds no icons and
     * hides the whole payment block, so the empty list then falls into the small-list path below.
     */
    private fun setupPaymentIcons() {
        when {
            CountryManager.isKenya() -> {
                paymentIconResIds.add(R.drawable.ic_footer_ke_safaricom)
                paymentIconResIds.add(R.drawable.ic_footer_ke_mpesa)
            }

            CountryManager.isNigeria() -> {
                paymentIconResIds.add(R.drawable.ic_footer_ng_verve)
                paymentIconResIds.add(R.drawable.ic_footer_visa)
                paymentIconResIds.add(R.drawable.ic_footer_mc)
                paymentIconResIds.add(R.drawable.ic_footer_ng_access_bank)
                paymentIconResIds.add(R.drawable.ic_footer_ng_uba)
                paymentIconResIds.add(R.drawable.ic_footer_ng_zenith_bank)
                paymentIconResIds.add(R.drawable.ic_footer_diamond)
                paymentIconResIds.add(R.drawable.ic_footer_ng_fidelity_bank)
                paymentIconResIds.add(R.drawable.ic_footer_gtbank)
                paymentIconResIds.add(R.drawable.ic_footer_ng_first_bank)
                paymentIconResIds.add(R.drawable.ic_footer_ng_p)
                paymentIconResIds.add(R.drawable.ic_footer_ng_quickteller)
            }

            CountryManager.isGhana() -> {
                // The typed array is read as resource ids, with -1 as the fallback for
                // non-resource entries, and it is recycled after reading.
                val resIds = resources.obtainTypedArray(R.array.gh_payment_icons)
                for (i in 0 until resIds.length()) {
                    paymentIconResIds.add(resIds.getResourceId(i, -1))
                }
                resIds.recycle()
            }

            CountryManager.isTanzania() -> {
                paymentIconResIds.add(R.drawable.ic_footer_tigo)
                paymentIconResIds.add(R.drawable.ic_footer_airtel)
                paymentIconResIds.add(R.drawable.ic_footer_vodacom)
            }

            CountryManager.isZambia() || CountryManager.isUganda() -> {
                paymentIconResIds.add(R.drawable.ic_footer_mtn)
                paymentIconResIds.add(R.drawable.ic_footer_airtel)
            }

            CountryManager.isIntCountry() -> {
                binding.paymentMethod.gone()
                binding.paymentMethodLayout.gone()
            }
        }
        // More than eight icons turns on paging. The left arrow is made invisible rather than
        // gone, so it still keeps its space beside the icons. For example, Nigeria's twelve icons
        // take this path.
        if (paymentIconResIds.size > MAX_VISIBLE_ICONS) {
            binding.leftArrow.invisible()
            binding.rightArrow.visible()

            showPaymentIcons(getSelectImageResIds())

        } else {
            // Lists of four or fewer, including empty ones, also hide paymentBottom. Lists of five
            // to eight keep it and show every icon at once.
            if (paymentIconResIds.size <= 4) {
                binding.paymentBottom.gone()
            }
            binding.leftArrow.gone()
            binding.rightArrow.gone()
            showPaymentIcons(paymentIconResIds)
        }
    }

    private fun updatePaybillSection() {
        when {

            // Kenya shows both the M-Pesa paybill and the SMS rows. Ghana shows only a paybill
            // row. Every other country hides the paybill block.
            CountryManager.isKenya() -> {
                binding.paybillMethod.visible()
                binding.smsLayout.visible()
                binding.paybillTitle.text =
                    resources.getString(R.string.main_footer__mpesa_title)
                binding.paybillNumber.text =
                    resources.getString(R.string.main_footer__mpesa_value__KE)
                binding.smsTitle.text = resources.getString(R.string.main_footer__sms_title)
                binding.smsNumber.text = resources.getString(R.string.main_footer__sms_value__KE)
            }

            CountryManager.isGhana() -> {
                binding.paybillMethod.visible()
                binding.smsLayout.gone()
                binding.paybillTitle.text =
                    resources.getString(R.string.main_footer__paybill_title)
                binding.paybillNumber.text =
                    resources.getString(R.string.main_footer__paybill_value__GH)
            }

            else -> binding.paybillMethod.gone()
        }
    }

    /**
     * This fills the slots by position. Slots past the end of the list, and slots whose id is -1,
     * are hidden, so a short page never leaves stale images from the last page.
     */
    private fun showPaymentIcons(resIds: ArrayList<Int>) {
        iconViews.forEachIndexed { i, view ->
            when {
                i >= resIds.size -> {
                    view.gone()
                }

                else -> {
                    val res = resIds[i]
                    if (res != -1) {
                        view.setImageResource(res)
                        view.visible()
                    } else {
                        view.gone()
                    }
                }
            }
        }
    }

    /**
     * This and the other callbacks only defer to the default implementation. They run only if some
     * owner registers this view as its observer.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    /**
     * The WebView is first detached from its container and then destroyed. Clearing the field
     * stops later use of a destroyed WebView.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (CountryManager.isIntCountry()) {
            binding.licenseIconContainer.removeAllViews()
            webView?.run {
                removeAllViews()
                destroy()
            }
            webView = null
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * URLs containing "curacaoGaming/" keep loading inside the WebView. Other http or https links
     * open in an outside activity and are marked as handled. All other schemes are left for the
     * WebView to handle.
     */
    class UrlHandlingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (url.contains("curacaoGaming/")) return false
            return if (url.startsWith("http://") || url.startsWith("https://")) {
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                view.context.startActivity(intent)
                true
            } else {
                false
            }
        }
    }

    /**
     * The log-out button's text, visibility and click handling are all set from outside through
     * these methods. The footer gives it no behavior of its own.
     */
    fun setButtonOnClickListener(listener: OnClickListener) {
        binding.logOut.setOnClickListener(listener)
    }

    /**
     * Set button text
     *
     * @param text  button text
     */
    fun setButtonText(text: String) {
        binding.logOut.text = text
    }

    fun setButtonVisibility(visibility: Int) {
        binding.logOut.visibility = visibility
    }

    /** After a log-out there is no one left to log out: the button goes. */
    fun onLoggedOut() = setButtonVisibility(GONE)

    /**
     * This overload takes a string resource id instead of literal text.
     */
    fun setButtonText(resId: Int) {
        binding.logOut.setText(resId)
    }

    /**
     * This callback reacts to errors only when the image key is missing. In that case it hides the
     * logo and cancels both the view's load and the outer task. Any other error leaves the logo as
     * it is.
     */
    private class PartnerLogoCallback(
        private val binding: FooterLayoutBinding,
        private val task: () -> ImageLoadTask?
    ) : ErrorCallback {
        override fun onError(e: Throwable) {
            if (e is ImageBOConfigRepo.KeyNotFoundException) {
                binding.partnerLogoImage.gone()
                binding.partnerLogoImage.cancelLoad()
                task()?.cancel()
            }
        }

        /**
         * Once the image reports loaded, the logo is shown and loaded into the view with the same
         * key.
         */
        override fun onStateChanged(isCached: Boolean, isLoaded: Boolean) {
            if (isLoaded) {
                binding.partnerLogoImage.visible()
                binding.partnerLogoImage.loadImage(0, ImageBOConfigRepo.ImageKey.MAIN_FOOTER__WAP_PARTNERSHIP)
            }
        }
    }
}

package com.elnetia.android.payment.common.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import tm.PaymentConfig

/**
 * The base of the trading module's pages: a Hilt-injected fragment whose subclass hands over its views
 * (root, masks, pull-to-refresh, amount fields) and its presenter; the base wires the amount fields,
 * the pull-to-refresh and the loading masks to that presenter.
 */
abstract class BaseTradingFragment(layoutId: Int) : Fragment(layoutId), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** Injects the page's members; the Hilt shells override it. */
    protected open fun inject() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    protected abstract fun getPresenter(): PaymentConfig

    /** The presenter under the name some pages give it. */
    protected open fun getViewModel(): PaymentConfig = getPresenter()

    abstract fun getRootView(): ViewGroup
    abstract fun getInitMask(): ComposeView
    abstract fun getInitFailedMask(): LoadingViewNew
    /** A page without pull-to-refresh has none. */
    open fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null
    abstract fun getDescriptionListView(): SimpleDescriptionListView
    abstract fun getAmountInputs(): List<ClearEditText>
    open fun getLabelViews(): List<TextView> = emptyList()
    open fun getMessageViews(): List<TextView> = emptyList()
    open fun getHelperViews(): List<TextView> = emptyList()
    /** The texts of the failed-load mask; most pages have none of their own. */
    open fun getFailedTextViews(): List<TextView> = emptyList()
    abstract fun getAntiInteractionMask(): FrameLayout
    abstract fun getHintView(): HintView
    abstract fun getLoadingMask(): LoadingViewNew
    /** The view a page shows in place of its form; most have none. */
    open fun getPlaceholderView(): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initQuickAddButtons()
        initTradingViewModel()
    }

    open fun initViews() {
        getSwipeRefreshLayout()?.setOnRefreshListener { getPresenter().refresh() }
        getInitFailedMask().setOnClickListener { getPresenter().refresh() }
        getAmountInputs().forEach { field ->
            field.doAfterTextChanged { getPresenter().onAmountInput(it?.toString().orEmpty()) }
        }
    }

    open fun initQuickAddButtons() {}

    open fun initTradingViewModel() {
        val presenter = getPresenter()
        presenter.refresh()
        presenter.pageState.onEach { state ->
            getSwipeRefreshLayout()?.isRefreshing = false
            getInitMask().visibility = if (state == PaymentConfig.PageState.INIT) View.VISIBLE else View.GONE
            getInitFailedMask().visibility = if (state == PaymentConfig.PageState.FAILED) View.VISIBLE else View.GONE
            getLoadingMask().visibility = if (state == PaymentConfig.PageState.LOADING) View.VISIBLE else View.GONE
            getAntiInteractionMask().visibility = getLoadingMask().visibility
            if (state == PaymentConfig.PageState.FAILED) getInitFailedMask().showErrorView()
        }.collectWhenStarted(viewLifecycleOwner.lifecycle)
        presenter.descriptions.onEach { getDescriptionListView().setDescriptionList(it) }
            .collectWhenStarted(viewLifecycleOwner.lifecycle)
    }
}

package com.elnetia.android.payment.withdraw.presentation.fragment

import app.util.Router
import app.util.ServiceLocator
import com.dorrimex.android.common.uievent.CommonUiEventProcessor
import com.elnetia.android.payment.common.presentation.fragment.BaseTradingFragment

/**
 * The withdraw pages' base below BaseWithdrawFragment: the trading page (Hilt-injected by each page's own shell)
 * with the app's router and the carrier of the pages' UI events.
 */
abstract class Hilt_BaseWithdrawFragment(layoutId: Int) : BaseTradingFragment(layoutId) {

    protected val navigator: Router get() = ServiceLocator.getRouter()

    private val uiEventHandler = CommonUiEventProcessor()

    protected fun getUiEventHandler(): CommonUiEventProcessor = uiEventHandler
}

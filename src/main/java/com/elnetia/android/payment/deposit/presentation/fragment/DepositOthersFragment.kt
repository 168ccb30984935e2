/*
 * Shows the deposit methods offered by an activity-scoped OthersDepositViewModel as a scrolling
 * list. The fragment inflates a recycler layout and hands its masks, hint, description and root
 * views to the base class through overrides. For the label, message, helper and amount-input hooks
 * it returns empty lists, and for the placeholder it returns null. After the base trading setup
 * runs, it collects the depositMethods flow. On each emission it turns every method into a list
 * item with a matching factory and binds a new adapter. The binding must be set in onCreateView
 * before any view getter is used.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.adapter.DepositOthersAdapter
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTradingRecyclerBinding
import depositmethods.AccessMethodFactory
import depositmethods.CoralPayMethodFactory
import depositmethods.FairMoneyMethodFactory
import depositmethods.GtBankMethodFactory
import depositmethods.KudaMethodFactory
import depositmethods.MoniepointMethodFactory
import depositmethods.OpayMethodFactory
import depositmethods.PalmPayMethodFactory
import depositmethods.QuicktellerMethodFactory
import depositmethods.ZenithMethodFactory
import depositmodel.DepositMethod
import vr.FlowObserver
import kotlinx.coroutines.flow.onEach
import viewmodel.DepositHostViewModel
import viewmodel.OthersDepositViewModel

@AndroidEntryPoint
class DepositOthersFragment : Hilt_DepositOthersFragment(R.layout.fragment_trading_recycler) {

    /**
     * Activity-scoped, so the deposit methods and payment params are shared with other fragments
     * of the same activity.
     */
    private val othersViewModel: OthersDepositViewModel by activityViewModels()

    /**
     * Assigned only in onCreateView; each view getter below reads it, so calling one before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTradingRecyclerBinding

    override fun getPresenter(): OthersDepositViewModel {
        return othersViewModel
    }

    override fun getDepositTradingViewModel(): DepositHostViewModel {
        return getPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTradingRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getDescriptionListView(): SimpleDescriptionListView {
        return binding.descriptionListView
    }

    override fun getAntiInteractionMask(): FrameLayout {
        return binding.antiInteractionMask
    }

    override fun getLoadingMask(): LoadingViewNew {
        return binding.loadingMask
    }

    override fun getInitMask(): ComposeView {
        return binding.initMask
    }

    override fun getInitFailedMask(): LoadingViewNew {
        return binding.initFailedMask
    }

    override fun getRootView(): FrameLayout {
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // Only the layout manager is set here; the adapter is attached later, when depositMethods
        // first emits.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun initTradingViewModel() {
        // The base setup runs before this fragment starts collecting depositMethods.
        super.initTradingViewModel()

        // Builds one list item per offered deposit method and shows them in the list
        getPresenter().let { viewModel ->
            viewModel.depositMethods.onEach { methods ->
                val items = methods.map { method ->
                    when (method) {
                        // The when has no else branch, so a new DepositMethod constant without a
                        // branch here stops compilation rather than being skipped at runtime.
                        DepositMethod.OPAY -> OpayMethodFactory.create(requireContext())
                        DepositMethod.PALM_PAY -> PalmPayMethodFactory.create(requireContext())
                        DepositMethod.KUDA -> KudaMethodFactory.create(requireContext())
                        // GT and QUICKTELLER also take viewModel.paymentParams, read at the moment
                        // of each emission; the Quickteller factory needs no context.
                        DepositMethod.GT -> GtBankMethodFactory.create(requireContext(), viewModel.paymentParams)
                        DepositMethod.ZENITH -> ZenithMethodFactory.create(requireContext())
                        DepositMethod.ACCESS -> AccessMethodFactory.create(requireContext())
                        DepositMethod.MONIEPOINT -> MoniepointMethodFactory.create(requireContext())
                        DepositMethod.FAIRMONEY -> FairMoneyMethodFactory.create(requireContext())
                        DepositMethod.CORAL_PAY -> CoralPayMethodFactory.create(requireContext())
                        DepositMethod.QUICKTELLER -> QuicktellerMethodFactory.create(viewModel.paymentParams)
                    }
                }

                // A fresh adapter is built from this emission's items alone, so an empty methods
                // list yields an empty adapter.
                DepositOthersAdapter(items).bindToRecyclerView(binding.recyclerView)
            }
        }.let {
            // onEach alone starts nothing; the flow runs only once it is handed to FlowObserver
            // with the fragment lifecycle.
            FlowObserver.observe(it, lifecycle)
        }

    }

    override fun getHintView(): HintView {
        return binding.hintView
    }

    /**
     * This screen gives the base class no label views, so an empty list is returned.
     */
    override fun getLabelViews(): List<TextView> {
        return listOf()
    }

    /**
     * The Nothing? return type allows only null, so no placeholder view can ever be supplied.
     */
    override fun getPlaceholderView(): Nothing? {
        return null
    }

    override fun getMessageViews(): List<TextView> {
        return listOf()
    }

    override fun getHelperViews(): List<TextView> {
        return listOf()
    }

    /**
     * No amount inputs exist here, so the base class receives an empty list.
     */
    override fun getAmountInputs(): List<ClearEditText> {
        return listOf()
    }
}

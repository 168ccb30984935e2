/*
 * Shows a bottom-anchored dialog that lists payment items and forwards user actions to a view
 * model it shares with its parent fragment. onCreateDialog inflates the binding, sizes the window,
 * wires the list and buttons, and then starts observing state and events. State updates refresh
 * button visibility, the edit label, the list and a loading mask. A dismiss event or any select
 * event closes the dialog.
 */
package app.payment.switcher

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SwitchPaymentItemBinding
import event.SwitchPaymentItemListEvent
import app.choice.marker.ItemEvent
import app.imagelist.ImageListAdapter
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.viewmodel.SwitchPaymentItemListViewModel
import com.elnetia.android.service.ImageService
import dagger.hilt.android.AndroidEntryPoint
import flow.util.collectWhenStarted
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class SwitchPaymentItemDialogFragment : TalroToFragment() {

    @Inject
    lateinit var imageService: ImageService

    private lateinit var binding: SwitchPaymentItemBinding
    private lateinit var switchPaymentItemAdapter: ImageListAdapter
    /**
     * Share of the screen height given to the dialog; 0.4 is used only when no arguments bundle is
     * set.
     */
    private var heightRatio: Float = 0.4F

    /**
     * Scoped to the parent fragment, so this dialog must be shown as a child fragment and sees the
     * same state as its parent.
     */
    private val viewModel: SwitchPaymentItemListViewModel by viewModels(ownerProducer = { requireParentFragment() })

    companion object {
        // The ratio travels in the arguments bundle so that it is restored when the fragment is
        // recreated.
        fun newInstance(heightRatio: Float) =
            SwitchPaymentItemDialogFragment().apply {
                arguments = bundleOf("ARG_HEIGHT_RATIO_IN_SCREEN" to heightRatio)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If arguments exist but lack this key, getFloat yields 0, which would give the window
            // zero height.
            heightRatio = it.getFloat("ARG_HEIGHT_RATIO_IN_SCREEN")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is created here because the dialog is built without onCreateView; the later
        // setup steps all depend on it.
        binding = SwitchPaymentItemBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.let {
            configureWindow(it)
        }
        // The adapter must exist before observing starts, since each state update calls submitList
        // on it.
        setupRecycler()
        observeViewModel()
        return dialog
    }

    private fun configureWindow(window: Window) {
        window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        window.setWindowAnimations(R.style.AnimBottom)
        val layoutParams = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = MATCH_PARENT
            height = WRAP_CONTENT
        }

        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // Replaces the WRAP_CONTENT height with a fixed pixel height; for example, 2000 px × 0.4
        // gives 800.
        layoutParams.height = (metrics.heightPixels * heightRatio).toInt()

        window.attributes = layoutParams
    }

    private fun setupRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        switchPaymentItemAdapter = ImageListAdapter(imageService) {
            when (it) {
                is ItemEvent.Select -> {
                    viewModel.select(it.item)
                }
                is ItemEvent.Delete -> {
                    viewModel.requestDelete(it.item)
                }
            }
        }

        binding.recyclerView.adapter = switchPaymentItemAdapter

        // Each button calls into the view model: edit toggles select-all, close dismisses and
        // add-new adds an item.
        binding.edit.setOnClickListener { onBackClick(it) }
        binding.closeButton.setOnClickListener { onEditClick(it) }
        binding.addNewButton.setOnClickListener { onDoneClick(it) }
        // A click listener that does nothing makes the visible mask consume taps, so the list
        // behind it cannot be used while loading.
        binding.loadingMask.setOnClickListener { onNoopClick(it) }
    }

    private fun onBackClick(v: View) {
        viewModel.toggleSelectAll()
    }

    private fun onEditClick(v: View) {
        viewModel.dismiss()
    }

    private fun onDoneClick(v: View) {
        viewModel.addNew()
    }

    private fun onNoopClick(v: View) = Unit

    private fun observeViewModel(): Job {

        // The add-new button and the edit button are shown only when the list is editable, and the
        // edit label reads done while editing.
        viewModel.itemListState.onEach { itemListState ->
            binding.edit.visibility = if (itemListState.isEditable) VISIBLE else GONE
            binding.addNewButton.visibility = if (itemListState.isEditable) VISIBLE else GONE
            binding.edit.text =
                if (itemListState.isEditing) {
                    getString(R.string.common_functions__done)
                } else {
                    getString(R.string.common_functions__edit)
                }

            switchPaymentItemAdapter.submitList(itemListState.items)
            binding.loadingMask.visibility = if (itemListState.isLoading) VISIBLE else GONE
        }.collectWhenStarted(lifecycle)

        // Only the job of this events collection is returned; the state collection above runs on
        // its own against the same lifecycle.
        return viewModel.events.onEach { event ->
            if (event == SwitchPaymentItemListEvent.Dismiss || event is SwitchPaymentItemListEvent.Select) {
                // The allowing-state-loss variant lets the dialog close even after the fragment's
                // state has been saved.
                dismissAllowingStateLoss()
            }
        }.collectWhenStarted(lifecycle)
    }
}

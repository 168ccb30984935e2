/*
 * Shows a drop-down popup listing multi-select filter items for one GroupingMode, and hands the
 * resulting list to a confirm callback. The owner calls initViews to attach the adapter and
 * buttons, registers the provider and listeners, then calls show. show submits the provider's list
 * and opens the window only once that list is committed. The apply button stays enabled only while
 * an enabled item other than "id_all" is selected. Cancel, apply and taps on the backdrop all
 * close the popup.
 */
package filter.multiselect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.binding.MultiSelectPopupBinding
import com.elnetia.android.data.galvovio.MultiSelectFilterItem
import grouping.GroupingMode

class MultiSelectFilterPopup
    constructor(
        ctx: Context,
        private val popupHeight: Int,
    ) {
        private val binding = MultiSelectPopupBinding.inflate(LayoutInflater.from(ctx))

        // Built on first use; being focusable and touchable outside lets the system close it too,
        // which runs onWindowDismissed.
        private val popupWindow: PopupWindow by lazy {
            PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight).apply {
                isFocusable = true
                isOutsideTouchable = true
                setOnDismissListener { onWindowDismissed() }
            }
        }

        private var selectedType: GroupingMode? = null

        // No-op defaults let every callback be invoked without a null check before the owner
        // registers one.
        private var onDismiss: () -> Unit = NoopDismissListener

        private var onConfirm: (GroupingMode, List<MultiSelectFilterItem>) -> Unit =
            NoopConfirmListener

        private var itemsProvider: (GroupingMode) -> List<MultiSelectFilterItem> =
            EmptyItemsProvider

        // This must run before show: without the adapter, show finds none and never opens the
        // window.
        fun initViews() {
            binding.root.setOnClickListener(::onOutsideClicked)
            binding.recycler.itemAnimator = null
            binding.recycler.adapter = MultiSelectFilterAdapter().apply {
                setOnSelectionChangedListener { updateConfirmEnabled() }
            }
            binding.cancel.setOnClickListener(::onCancelClicked)
            binding.apply.setOnClickListener(::onConfirmClicked)
        }

        fun setItemsProvider(callBack: (GroupingMode) -> List<MultiSelectFilterItem>) {
            this.itemsProvider = callBack
        }

        fun setOnConfirm(
            listener: (GroupingMode, List<MultiSelectFilterItem>) -> Unit,
        ) {
            this.onConfirm = listener
        }

        fun setOnDismiss(listener: () -> Unit) {
            this.onDismiss = listener
        }

        fun show(anchor: View, type: GroupingMode) {
            // The commit callback ensures showPopupAt and updateConfirmEnabled read the new list,
            // not the previous one.
            getFilterAdapter()?.submitList(itemsProvider(type)) {
                showPopupAt(type, anchor)
            }
        }

        private fun showPopupAt(type: GroupingMode, anchor: View) {
            selectedType = type
            updateConfirmEnabled()
            popupWindow.showAsDropDown(anchor)
        }

        private fun onConfirmClicked(view: View?) {
            val type = selectedType
            // The confirmed list is the adapter's whole current list, selected and unselected
            // entries alike.
            val items = getFilterAdapter()?.currentList

            if (type != null && items != null) {
                onConfirm(type, items)
            }
            // The popup closes even when no type was set or no adapter is attached.
            dismissPopup()
        }

        // 取消按钮点击
        private fun onCancelClicked(view: View?) {
            dismissPopup()
        }

        // 外层区域点击：触发消失
        private fun onOutsideClicked(view: View?) {
            dismissPopup()
        }

        // Popup消失监听
        private fun onWindowDismissed() {
            // Re-enabling apply leaves the button in a neutral state until the next show
            // recomputes it.
            binding.apply.isEnabled = true
            onDismiss()
        }

        // 取消正在展示的pop，触发消失
        private fun dismissPopup() {
            popupWindow.dismiss()
            onDismiss()
        }

        // 刷新确认按钮点击状态
        private fun updateConfirmEnabled() {
            val adapter = binding.recycler.adapter as? MultiSelectFilterAdapter ?: return
            val items = adapter.currentList ?: return
            // Example: with "id_all" selected and one enabled item A unselected, the filter leaves
            // [A], no entry is selected, and apply is disabled. An empty filtered list also gives
            // false.
            binding.apply.isEnabled = items
                .filter { it.isEnable && it.id != "id_all" }
                .takeIf { it.isNotEmpty() }
                ?.any { it.isSelected }
                ?: false
        }

        private fun getFilterAdapter() = binding.recycler.adapter as? MultiSelectFilterAdapter

        private object NoopDismissListener : () -> Unit {
            override fun invoke() {}
        }

        private object NoopConfirmListener : (GroupingMode, List<MultiSelectFilterItem>) -> Unit {
            override fun invoke(type: GroupingMode, items: List<MultiSelectFilterItem>) {}
        }

        private object EmptyItemsProvider : (GroupingMode) -> List<MultiSelectFilterItem> {
            override fun invoke(type: GroupingMode): List<MultiSelectFilterItem> = emptyList()
        }
    }

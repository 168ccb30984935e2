/*
 * Shows a list of gift items in a bottom sheet that cannot be dragged, backed out of or tapped
 * away from, so the close icon is the only exit this class sets up. The host calls setCallback,
 * then setGiftItems once the view exists. The callback is told when the view is created and when
 * the close icon dismisses the sheet. It is also handed to the adapter so gift clicks reach the
 * host.
 */
package com.velravio.fruithunt.views.fbg.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.GiftItem
import com.velravio.fruithunt.views.fbg.FHuntFbgCallbacks
import com.velravio.sglibrary.databinding.SgFreeBetGiftDialogBinding

class FHuntFbgDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; most calls below use safe calls and do nothing outside that window.
     */
    private var binding: SgFreeBetGiftDialogBinding? = null
    private var callback: FHuntFbgCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SgFreeBetGiftDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs once the dialog is shown, so the fragment's view sits inside the sheet
        // container, and the BottomSheetBehavior is taken from that parent.
        val parentView = view?.parent as? View
        parentView?.let { container ->
            BottomSheetBehavior.from(container).apply {
                state = BottomSheetBehavior.STATE_EXPANDED // as the games' gift sheet: a peek of the not yet laid out height (0) hides it
                // Peek matches the container's current height, so even a collapsed state would
                // still show the whole sheet.
                peekHeight = container.height
                isDraggable = false // disable swipe down to dismiss
            }
            dialog?.apply {
                setCancelable(false) // disable back button
                setCanceledOnTouchOutside(false) // disable touches outside dialog boundary
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CMSUpdate.updateTextView(listOf(binding?.title, ), null)
        // This only reaches the host if setCallback ran before the view was created.
        callback?.onDialogVisible() //mark visibility
        binding?.closeIcon?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // Dismisses first, then notifies the host, so the callback runs with the sheet already
        // closing.
        dismiss()
        callback?.onDialogClosed()
    }

    /**
     * Needs the view to exist and setCallback to have been called first; without a callback no
     * adapter is attached and the list stays empty.
     */
    fun setGiftItems(giftList: List<GiftItem>, lowerBound: Double, upperBound: Double) {
        (binding?.giftItemList?.itemAnimator as SimpleItemAnimator).run {
            supportsChangeAnimations = true
        }
        binding?.giftItemList?.layoutManager = LinearLayoutManager(context)
        // The watermark shows only when exactly one gift is listed: one gift gives VISIBLE, while
        // zero or two give GONE.
        binding?.waterMark?.visibility = if(giftList.isNotEmpty() && giftList.size == 1) View.VISIBLE else View.GONE
        if(callback != null) {
            binding?.giftItemList?.adapter = context?.let {
                FHuntFbgRecyclerAdapter(it, giftList, lowerBound, upperBound, callback!!)
            }
        }
    }

    fun setCallback(callback: FHuntFbgCallbacks) {
        this.callback = callback
    }

}

/*
 * A bottom sheet lets the user pick a GIF and send it into a chat room. When the view is created
 * it asks GifViewModel for trending GIFs and observes that model's list LiveData, building a new
 * adapter on each success. Search text typed while the sheet is resumed leads to a debounced
 * trending or search query. Tapping an item sends a GIF message through the shared ChatViewModel,
 * then watches the result and dismisses on success or failure. newInstance must set roomId,
 * chatView and the listener before the sheet is shown.
 */
package com.velravio.chat.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.velravio.chat.remote.models.GifListResponse
import com.velravio.chat.remote.models.SendMessageRequest
import com.velravio.chat.viewmodels.ChatViewModel
import com.velravio.chat.viewmodels.GifViewModel
import com.velravio.chat.views.adapter.GifListAdapter
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.model.LoadingStateChat
import com.velravio.commons.remote.model.StatusChat
import com.velravio.commons.views.BottomSheetBaseFragment
import com.velravio.sglibrary.databinding.DialogGifBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GiffyDialogFragment : BottomSheetBaseFragment<GifViewModel, DialogGifBinding>(), GifListAdapter.OnItemClickListener {
    public interface OnBackListener {
        fun onBackClick()
    }
    /**
     * Holds the pending debounced query. It is cancelled on each new text and in onDestroy, so a
     * delayed query does not fire after the sheet is gone.
     */
    private var searchJob: Job? = null

    private var roomId: String = ""

    private lateinit var chatView: ChatViewModel

    private lateinit var textListener: TextWatcher

    private lateinit var onBackListener: GiffyDialogFragment.OnBackListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The room, chat view model and listener live only in memory, so a sheet restored without
        // them closes itself.
        if (!::onBackListener.isInitialized) {
            dismissAllowingStateLoss()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With adjust-resize the keyboard shrinks the window instead of covering the list. Because
        // the dialog is not cancelable, back and outside taps do nothing, and only a send or the
        // clear button on empty text closes the sheet.
        getDialog()?.getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        getDialog()?.setCancelable(false)
        getDialog()?.getWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun onDestroy() {
        searchJob?.cancel()
        // Runs on every destroy, after a send as well as a plain close; skipped for a restored
        // sheet, which has no listener.
        if (::onBackListener.isInitialized) {
            onBackListener.onBackClick()
        }
        super.onDestroy()
    }
    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads trending before any typing, so the list is filled when the sheet opens.
        viewModel?.getTrending()
        observeAddGroup()
        CMSUpdate.updateTextView(listOf(binding.searchGif, binding.errorLayout), null)
        binding.clear.setOnClickListener(::onClearClick)
        // The watcher is built here but attached only in onResume, which runs after onViewCreated,
        // so the lateinit is set by then.
        textListener = object : TextWatcher {
            // This stores trimmed text, so adding or removing surrounding spaces does not start a
            // new query.
            private var lastText = ""
            public override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                val trim: String = charSequence.toString().trim()
                if (trim != lastText) {
                    lastText = trim
                    searchJob?.cancel()
                    // Debounce: only query once the text has stayed the same for 500 ms
                    searchJob = GlobalScope.launch(Dispatchers.Main) {
                        delay(500)
                        // Typing "ca" and then "cat" within 500 ms cancels the "ca" job. Even if
                        // that job survived, lastText is now "cat", so the job would skip its
                        // query.
                        if (trim == lastText) {
                            if (trim.isEmpty()) {
                                viewModel?.getTrending()
                            } else {
                                viewModel?.searchGif(trim)
                            }
                        }
                    }
                }
                // An emptied field shows trending at once. The debounced job started above then
                // requests trending again after 500 ms.
                if (trim.isEmpty()) {
                    viewModel?.getTrending()
                }
            }
            public override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
            public override fun afterTextChanged(
                editable: Editable?
            ) {
            }
        }
    }
    override fun onPause() {
        // This pairs with onResume, so at most one watcher is attached and a paused sheet runs no
        // queries.
        binding.searchGif.removeTextChangedListener(textListener)
        super.onPause()
    }
    public override fun onItemClick(gifList: GifListResponse.GifList?) {
        // url stays null if the item, its images or the downsampled entry is null, and the message
        // is still sent.
        var url: String? = null
        if (gifList != null) {
            val images: GifListResponse.GifList.Images? = gifList.images
            if (images != null) {
                val fixed_width_downsampled: GifListResponse.GifList.Downsized?
                fixed_width_downsampled = images.fixed_width_downsampled
                if (fixed_width_downsampled != null) {
                    url = fixed_width_downsampled.url
                }
            }
        }
        val sendMessageRequest: SendMessageRequest = SendMessageRequest(roomId, "GIF", null, url, null)
        chatView.sendMessages(sendMessageRequest)
        // An observer is registered on every click. onSendMessageResult clears all of them at once
        // with removeObservers.
        observeSendMessage()
    }
    private fun showGifList(loadingState: LoadingStateChat<*>) {
        // Only SUCCESS changes the list, so other statuses keep the current one. A success with
        // null data sets a null adapter, which empties the list.
        when (loadingState.status) {
            StatusChat.SUCCESS -> {
                val gifListAdapter: GifListAdapter?
                if (loadingState.data != null) {
                    // Assumes a successful payload is a GifListResponse; any other type throws
                    // ClassCastException.
                    gifListAdapter = GifListAdapter(requireContext(), (loadingState.data as GifListResponse).data, this)
                } else {
                    gifListAdapter = null
                }
                binding.gifList.adapter = gifListAdapter
            }
            else -> {
            }
        }
    }
    override fun getViewBinding(): DialogGifBinding {
        return DialogGifBinding.inflate(layoutInflater)
    }
    override fun onResume() {
        super.onResume()
        binding.searchGif.addTextChangedListener(textListener)
    }
    fun observeSendMessage() {
        // Tying the observer to the view lifecycle drops it when the view is destroyed.
        chatView.observeSendMessageLiveData().observe(getViewLifecycleOwner(), ::onSendMessageResult)
    }
    fun observeAddGroup() {
        viewModel?.observeAddGroupLiveData()?.observe(getViewLifecycleOwner(), ::showGifList)
    }
    private fun onSendMessageResult(loadingState: LoadingStateChat<*>) {
        // SUCCESS and FAILED both end the sheet, and dismissing leads to onDestroy, which notifies
        // the back listener. Loading or other statuses are ignored.
        when (loadingState.status) {
            StatusChat.SUCCESS -> {
                chatView.observeSendMessageLiveData().removeObservers(getViewLifecycleOwner())
                dismiss()
            }
            StatusChat.FAILED -> {
                chatView.observeSendMessageLiveData().removeObservers(getViewLifecycleOwner())
                dismiss()
            }
            else -> {
            }
        }
    }
    /**
     * Works as a backspace: "cats" becomes "cat" with the caret at the end. The resumed watcher
     * then sees the change and requeries. On empty text the sheet closes instead.
     */
    private fun onClearClick(view: View) {
        val toString: String = binding.searchGif.getText().toString()
        if (toString.isEmpty()) {
            dismiss()
        } else {
            val substring: String = toString.substring(0, toString.length - 1)
            binding.searchGif.setText(substring)
            binding.searchGif.setSelection(binding.searchGif.length())
        }
    }
    companion object {
        /**
         * Fields are set directly, not through arguments, so a system-recreated instance has no
         * roomId, chatView or listener and closes itself in onCreate; create only through here.
         */
        public fun newInstance(roomId: String, onBackListener: OnBackListener, chatViewModel: ChatViewModel): GiffyDialogFragment {
            val fragment = GiffyDialogFragment()
            fragment.roomId = roomId
            fragment.chatView = chatViewModel
            fragment.onBackListener = onBackListener
            return fragment
        }
    }
}

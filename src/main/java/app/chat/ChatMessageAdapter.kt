/*
 * A RecyclerView adapter that shows chat messages through data binding. onCreateViewHolder hands
 * the listener as it stands at that moment to each holder. bind then sets the message, resets a
 * per-holder view state, fills the shared-bet panel and queues a one-shot pre-draw check that
 * folds long text to two lines. Taps on the bet image and booking code become ChatClickAction
 * objects sent to that listener. So setItemClickListener must run before holders are created,
 * since existing holders keep the old value. DiffUtil matches rows by messageNo and compares
 * contents with equals.
 */
package app.chat

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.databinding.ChatMessageItemBinding
import chat.ChatHelper
import com.dorrimex.android.chat.data.CalculateTotalBonus
import com.dorrimex.android.chat.data.ChatMessage
import com.dorrimex.android.chat.data.ChatViewState
import com.dorrimex.android.chat.data.LiveShareBetData
import com.elnetia.extensions.loadImage
import com.elnetia.android.gp.R

class ChatMessageAdapter :
    ListAdapter<ChatMessage, ChatMessageAdapter.ChatMessageViewHolder>(ChatMessageDiffCallback()) {

    /**
     * Copied into each holder when it is created; while null, taps are ignored.
     */
    private var itemClickListener: ((ChatClickAction) -> Unit)? = null
    override fun onBindViewHolder(holder: ChatMessageViewHolder, position: Int) {
        val message = getItem(position)
        holder.bind(message, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ChatMessageViewHolder.create(layoutInflater, parent, itemClickListener)
    }

    /**
     * Only holders created after this call see the new listener.
     */
    fun setItemClickListener(listener: (ChatClickAction) -> Unit) {
        itemClickListener = listener
    }

    class ChatMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * One state object per holder, reused across binds and reset at the start of each bind.
         */
        private var chatViewState: ChatViewState = ChatViewState()

        /**
         * The binding constructor is private, so this factory is the way to build a holder with
         * its binding and listener.
         */
        companion object ChatMessageViewHolderFactory {
            fun create(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                listener: ((ChatClickAction) -> Unit)?,
            ): ChatMessageViewHolder {
                val binding = ChatMessageItemBinding.inflate(layoutInflater, parent, false)
                return ChatMessageViewHolder(binding, listener)
            }

            // For a fully settled bet the codes are sent as empty strings. Otherwise they carry
            // the share code and the poster's country.
            private fun onShareImageClick(
                shareBetData: LiveShareBetData,
                viewHolder: ChatMessageViewHolder,
                message: ChatMessage,
                v: View,
            ) {
                if (shareBetData.isAllSettled) {
                    viewHolder.clickListener?.invoke(ChatClickAction.ShareImageClick(shareBetData.imageUrl, "", ""))
                } else viewHolder.clickListener?.invoke(ChatClickAction.ShareImageClick(
                    shareBetData.imageUrl,
                    shareBetData.shareCode.toString(),
                    message.userInfo.country
                ))
            }

            // Reachable only for unsettled bets, because the booking-code view gets its click
            // handler only in that branch of bindShareBet.
            private fun onBookingCodeClick(
                viewHolder: ChatMessageViewHolder,
                shareBetData: LiveShareBetData,
                message: ChatMessage,
                v: View,
            ) {
                viewHolder.clickListener?.invoke(ChatClickAction.BookingCodeClick(shareBetData.shareCode.toString(), message.userInfo.country))
            }
        }

        /**
         * Assigned only by the private constructor, so holders must come from create before bind
         * is called.
         */
        private lateinit var itemChatBinding: ChatMessageItemBinding
        private var clickListener: ((ChatClickAction) -> Unit)? = null

        private constructor(
            binding: ChatMessageItemBinding,
            clickListener: ((ChatClickAction) -> Unit)?,
        ) : this(binding.getRoot()) {
            this.itemChatBinding = binding
            this.clickListener = clickListener
        }

        fun getChatViewState(): ChatViewState = chatViewState

        /**
         * Hides the bet panel when the message has no share data. Otherwise it fills odds and
         * bonus texts and shows the booking code only while the bet is unsettled. Listeners are
         * set again on every call because holders are recycled between messages.
         */
        private fun bindShareBet(message: ChatMessage) {
            val shareBetData = message.shareBetData ?: run {
                itemChatBinding.includedContent?.root?.visibility = View.GONE
                return
            }
            // If the layout binding has no included panel, nothing further is bound.
            val includedContentChatBetBinding = itemChatBinding.includedContent ?: return
            includedContentChatBetBinding.root.visibility = View.VISIBLE
            val clearShareImage = includedContentChatBetBinding.statusIcon
            // Reset on each bind so a recycled row does not keep a status icon from an earlier
            // message.
            clearShareImage.visibility = View.GONE
            val context = itemView.context
            includedContentChatBetBinding.footerIcon.loadImage(shareBetData.imageUrl)
            includedContentChatBetBinding.bodyText.text =
                context.getString(R.string.total_odds, CalculateTotalBonus.getTotalOdds(shareBetData.totalOdds))
            includedContentChatBetBinding.timeText.text =
                context.getString(R.string.bonus_prefix) + context.getString(
                    R.string.bonus_amount,
                    CalculateTotalBonus.getTotalBonus(shareBetData)
                ) + "%"
            if (shareBetData.isAllSettled) {
                includedContentChatBetBinding.authorText.visibility = View.GONE
                includedContentChatBetBinding.footerText.visibility = View.GONE
            } else {
                includedContentChatBetBinding.authorText.visibility = View.VISIBLE
                includedContentChatBetBinding.footerText.visibility = View.VISIBLE
                // The underline covers the whole code, from index 0 to its length.
                val string = SpannableString(shareBetData.shareCode)
                string.setSpan(UnderlineSpan(), 0, string.length, 0)
                includedContentChatBetBinding.authorText.text = string
                includedContentChatBetBinding.authorText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.booking_code
                    )
                )
                includedContentChatBetBinding.footerText.text = context.getString(R.string.share_result)
                includedContentChatBetBinding.authorText.setOnClickListener {
                    onBookingCodeClick(
                        this,
                        shareBetData,
                        message,
                        it
                    )
                }
            }
            // Set outside the settled check so every bound row reports the current message's
            // image.
            includedContentChatBetBinding.footerIcon.setOnClickListener {
                onShareImageClick(
                    shareBetData, this,
                    message, it
                )
            }
            // A null, empty or whitespace-only odds value such as "  " hides the bubble.
            val totalOdds = shareBetData.totalOdds
            includedContentChatBetBinding.bubbleLayout.visibility =
                if (totalOdds != null && !totalOdds.isBlank()) View.VISIBLE else View.GONE
        }

        /**
         * The order matters. The view state is reset to unlimited lines with "see more" hidden,
         * then the pre-draw check measures the laid-out text. For example, 5 lines become 2 with
         * "see more" shown, while 2 lines stay unchanged.
         */
        fun bind(chatMessage: ChatMessage, position: Int) {
            itemChatBinding.setMessage(chatMessage)
            // Stores the position as it was at bind time on the root view.
            itemChatBinding.getRoot().tag = position
            chatViewState.seeMoreVisible.set(View.GONE)
            chatViewState.maxLine.set(Int.MAX_VALUE)
            itemChatBinding.setViewState(chatViewState)
            bindShareBet(chatMessage)
            // The listener removes itself, so it runs once per bind. Returning false cancels that
            // frame, so the new line limit is applied before anything is drawn.
            itemChatBinding.conversation.getViewTreeObserver()
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (itemChatBinding.conversation.getLineCount() > 2) {
                            chatViewState.maxLine.set(2)
                            chatViewState.seeMoreVisible.set(View.VISIBLE)
                        } else {
                            chatViewState.maxLine.set(Int.MAX_VALUE)
                            chatViewState.seeMoreVisible.set(View.GONE)
                        }
                        itemChatBinding.conversation.getViewTreeObserver().removeOnPreDrawListener(this)
                        return false
                    }
                })

            // country icon
            ChatHelper.loadCountryFlag(itemChatBinding.leftIcon, chatMessage.userInfo.country)

            // Applies the binding now rather than on the next frame, so the row lays out with this
            // message's data.
            itemChatBinding.executePendingBindings()
        }
    }

    /**
     * Rows are the same item when messageNo matches. They need a rebind only when equals reports a
     * difference.
     */
    class ChatMessageDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            return oldItem.messageNo == newItem.messageNo
        }

        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            return oldItem == newItem
        }

    }
}

/*
 * Renders one event row and turns its clicks into listener calls. bind stores the item in the tags
 * of the root, lock and delete views, and the click handlers wired in init read it back, so a
 * click before the first bind does nothing. Availability (unavailable or settled, per
 * JalvedorHelper) drives the colours, the choice between odds and state, and the odds-change
 * arrow. A breathing indicator fades in and out while the row is attached.
 */
package galvovio

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.JalvedorHelper
import app.binding.GalvoVioEventItemBinding
import app.ui.util.ViewUtils
import app.util3.SpanBuilder
import com.elnetia.android.data.galvovio.GalvoVioItem
import com.elnetia.android.gp.R
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible

class GalvoVioViewHolder(private val binding: GalvoVioEventItemBinding, private val listener: GalvoVioListener) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    /**
     * Drawables, colours and size are resolved from the row's context on first use, then reused
     * for every later bind.
     */
    private val lockedIcon by lazy { AppCompatResources.getDrawable(context, R.drawable.spr_ic_locked) }
    private val unlockedIcon by lazy { AppCompatResources.getDrawable(context, R.drawable.spr_ic_unlocked) }
    private val upIcon by lazy { AppCompatResources.getDrawable(context, R.drawable.spr_ic_up) }
    private val downIcon by lazy { AppCompatResources.getDrawable(context, R.drawable.spr_ic_down) }
    private val disabledColor by lazy { ContextCompat.getColor(context, R.color.mm_odds_disable_color) }
    private val tertiaryColor by lazy { ContextCompat.getColor(context, R.color.text_type2_tertiary) }
    private val primaryColor by lazy { ContextCompat.getColor(context, R.color.absolute_type1) }
    private val textSize by lazy { ViewUtils.dpToPx(context, 14) }

    /**
     * Alpha runs 0 to 1 to 0 in each cycle; duration, repeat and colour switching are set up in
     * setUpListeners.
     */
    private val breathAnimator = ObjectAnimator.ofFloat(binding.galvoVioBreathe, "alpha", 0f, 1f, 0f)

    init {
        setUpListeners()
    }

    /**
     * Sends the event id with the inverted locked flag to onSelectChanged, e.g. a locked item
     * sends false.
     */
    private fun onLockClicked(view: View) {
        (view.tag as? GalvoVioItem)?.let {
            listener.onSelectChanged(it.event.eventId, !it.locked)
        }
    }

    /**
     * Wired to the delete button; passes the current locked flag unchanged to onLockChanged.
     */
    private fun onOddsClicked(view: View) {
        (view.tag as? GalvoVioItem)?.let {
            listener.onLockChanged(it.event.eventId, it.locked)
        }
    }

    private fun onStateClicked(view: View) {
        (view.tag as? GalvoVioItem)?.let {
            // Root clicks on available rows are ignored; only unavailable or settled rows ask for
            // the popup, passing the state view.
            if (JalvedorHelper.isItemUnavailable(it) || JalvedorHelper.isItemSettled(it)) {
                listener.onPopupRequested(it.event.eventId, binding.mmEventState)
            }
        }
    }

    fun bind(data: GalvoVioItem): AppCompatImageView = binding.run {
        root.tag = data
        deleteEvent.tag = data
        lockEventImg.tag = data
        // One flag covers both unavailable and settled; it greys every text span and the sport
        // icon because both colour helpers then return disabledColor.
        val unavailable = JalvedorHelper.isItemUnavailable(data) || JalvedorHelper.isItemSettled(data)

        // Outcome in bold, then the market description drawn at the fixed 14 dp pixel size held in
        // textSize.
        outcomeDesc.text = SpanBuilder()
            .appendColoredBold(data.event.market.outcome.desc, emphasisColor(unavailable), true)
            .appendColored(" | ", subtextColor(unavailable))
            .appendColoredSized(data.event.market.desc, subtextColor(unavailable), textSize)
        outcomeDesc.isSelected = true
        odds.text  = data.event.market.outcome.odds
        teamName.text = SpanBuilder()
            .appendColored(data.event.homeTeamName, emphasisColor(unavailable))
            .appendColored(" vs ", subtextColor(unavailable))
            .appendColored(data.event.awayTeamName, emphasisColor(unavailable))
        teamName.isSelected = true
        mmSportIcon.setColorFilter(emphasisColor(unavailable))
        // Unavailable rows swap the odds text for the state view; available rows show odds and
        // hide the state.
        odds.isGone = unavailable
        mmEventState.isVisible = unavailable
        lockEventImg.setImageDrawable(if (data.locked) lockedIcon else unlockedIcon)
        // Locked items draw the delete button in the disabled colour, but its click listener stays
        // attached.
        deleteEvent.setColorFilter(if (data.locked) disabledColor else primaryColor)
        oddsChangeImg.apply {
            // -1 shows the down arrow, 1 the up arrow, 0 hides it but keeps its space; any other
            // value leaves the arrow as the last bind set it.
            when (data.event.market.outcome.oddsChangesFlag) {
                -1 -> {
                    visible()
                    setImageDrawable(downIcon)
                }
                0 -> invisible()
                1 -> {
                    visible()
                    setImageDrawable(upIcon)
                }
            }
            // Runs after the when so that unavailable rows hide the arrow whatever the flag says.
            if(unavailable){
                invisible()
            }
        }
    }

    private fun setUpListeners() {
        binding.lockEventImg.setOnClickListener { onLockClicked(it) }
        binding.deleteEvent.setOnClickListener { onOddsClicked(it) }
        binding.root.setOnClickListener { onStateClicked(it) }
        // Captured by the repeat callback; starting at true means the first repeat switches to
        // pink and the second back to green.
        var isGreen = true
        breathAnimator.addListener(object : Animator.AnimatorListener {
            // Alternates the breathing indicator between green and pink on every repeat
            override fun onAnimationRepeat(animator: Animator) {
                isGreen = !isGreen
                binding.galvoVioBreathe.setImageResource(if (isGreen) R.drawable.mm_green_breathe else R.drawable.mm_pink_breathe)
            }

            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }
        })
        // 4.5 s per 0-1-0 alpha cycle, repeated until cancelled.
        breathAnimator.duration = 4500
        breathAnimator.repeatCount = ObjectAnimator.INFINITE
        // The animation runs only while the row is attached, so detached rows stop animating, and
        // reattaching starts a new cycle from alpha 0.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                breathAnimator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                breathAnimator.cancel()
            }
        })
    }

    private fun subtextColor(unavailable: Boolean): Int = if (unavailable) disabledColor else tertiaryColor
    private fun emphasisColor(unavailable: Boolean): Int = if (unavailable) disabledColor else primaryColor
}

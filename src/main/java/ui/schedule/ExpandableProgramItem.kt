/*
 * Shows one schedule program as a collapsible row inside a Groupie ExpandableGroup. Tapping the
 * row toggles the group and redraws the arrow from the group's new state. The bell icon flips a
 * favorite flag held only in this item and reports the add or removal to an ItemActionListener.
 * Partial refreshes carry a Bundle payload with an id and a boolean result. Bind ignores payloads
 * meant for other programs and otherwise takes the result as the new favorite state.
 */
package ui.schedule

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.resources.misc.ColorIds
import app.resources.misc.DrawableIds
import app.resources.misc.LayoutIds
import com.dorrimex.android.jalrevan.data.Program
import com.elnetia.extensions.setTintFromColorRes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import ui.binding2.ExpandableProgramItemBinding

//1.点击整行，相当于点击 expandIcon，切换展开收起状态
//2.点击 notificationIcon，切换提醒状态
class ExpandableProgramItem(private val item: Program, private val highlighted: Boolean, private val listener: ItemActionListener) :
        BindableItem<ExpandableProgramItemBinding>(), ExpandableItem{
    /**
     * This must be assigned through setExpandableGroup before any bind or click; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup:ExpandableGroup
    /**
     * Hours and minutes only, in 24-hour form, so this row shows no date.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
    /**
     * Seeded from the program once, then changed only by clicks and payload results; item itself
     * is never updated.
     */
    private var favorite = item.isFavorite

    override fun getLayout(): Int {
        return LayoutIds.expandableProgramItem
    }

    /**
     * Left empty; the row is filled in the payload bind, which also receives the payloads.
     */
    override fun bind(viewBinding: ExpandableProgramItemBinding, position: Int) {
    }

    /**
     * Only the first payload is read, and it is cast to Bundle, so any other payload type throws.
     * An empty list means a full bind. A non-empty list whose id is not item.id leaves the row
     * untouched.
     */
    override fun bind(viewBinding: ExpandableProgramItemBinding, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()&&item.id!=(payloads[0] as Bundle).getString("id")){
            return
        }
        val bgColor = if (highlighted) {
            ContextCompat.getColor(viewBinding.root.context, ColorIds.highlightedBackground)
        } else {
            ContextCompat.getColor(viewBinding.root.context, ColorIds.defaultBackground)
        }
        viewBinding.root.setBackgroundColor(bgColor)

        viewBinding.title.text = item.title
        viewBinding.time.text = timeFormat.format(Date(item.startTime))
        viewBinding.live.visibility=if (item.isLive) View.VISIBLE else View.GONE
        viewBinding.expandIndicator.run {
            applyExpandIcon(this,expandableGroup.isExpanded)
        }
        viewBinding.addToNotification.run {
            // 无更新列表，或有更新列表且为通知提醒操作
            if (payloads.isEmpty()){
                applyNotificationIcon(this, favorite)
            }else{
                // The result is stored in favorite so that the next click toggles from this value
                // rather than from the one the last click set.
                val result=(payloads[0] as Bundle).getBoolean("result")
                favorite=result
                applyNotificationIcon(this, (payloads[0] as Bundle).getBoolean("result"))
            }

            // A new listener is attached on every bind, so lastClickTime restarts at zero after
            // each rebind.
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View) {
                    val time = System.currentTimeMillis()
                    // Clicks within 350 ms of the last accepted one are dropped. For example, with
                    // clicks at 1000, 1200 and 1400 ms, the first and third are handled: the
                    // second is 200 ms after an accepted click, and the third is 400 ms after one.
                    if (time - lastClickTime < 350) {
                        return
                    }
                    lastClickTime = time
                    // The callback sees the state before the flip. A later payload for this id
                    // then overwrites whatever this click set.
                    if (favorite){
                        listener.onFavoriteRemoved(item.id, position)
                    }else{
                        listener.onFavoriteAdded(item.id,position)
                    }
                    favorite=!favorite
                    applyNotificationIcon(this@run,favorite)
                }
            })
        }
        viewBinding.root.setOnClickListener {
            toggleExpand(viewBinding,it)
        }

        // 第一项时把提醒图标交给监听器
        if (position==0){
            listener.onAddToNotification(viewBinding.addToNotification)
        }
    }

    override fun initializeViewBinding(view: View): ExpandableProgramItemBinding {
        return ExpandableProgramItemBinding.bind(view)
    }

    /**
     * Groupie's ExpandableGroup calls this when the item is its parent, and that must happen
     * before any bind or row click.
     */
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup=onToggleListener
    }

    private fun toggleExpand(viewBinding: ExpandableProgramItemBinding,view: View){
        // The icon is redrawn from isExpanded read after the toggle, so it always follows the
        // group's actual state.
        expandableGroup.onToggleExpanded()
        viewBinding.expandIndicator.run {
            applyExpandIcon(this,expandableGroup.isExpanded)
        }
    }

    /**
     * Picks the expanded or collapsed drawable and tints it with the expand icon color. If the
     * drawable is null, tinting is skipped and the ImageView is cleared.
     */
    private fun getExpandIcon(context: Context, expand: Boolean): Drawable? {
        return ContextCompat.getDrawable(context, if (expand) DrawableIds.expandedIndicator else DrawableIds.collapsedIndicator)?.apply {
            setTintFromColorRes(context, ColorIds.expandIconTint)
        }
    }

    /**
     * Unlike the expand icon, this drawable is not tinted.
     */
    private fun getNotificationIcon(context: Context, show: Boolean): Drawable? {
        return ContextCompat.getDrawable(context, if (show) DrawableIds.notificationOn else DrawableIds.notificationOff)
    }

    private fun applyExpandIcon(view: ImageView, expand: Boolean) {
        view.setImageDrawable(getExpandIcon(view.context, expand))
    }

    private fun applyNotificationIcon(view: ImageView, show: Boolean) {
        view.setImageDrawable(getNotificationIcon(view.context, show))
    }

    /**
     * The position passed to both favorite callbacks is the one given to the bind that installed
     * the click listener.
     */
    interface ItemActionListener{
        fun onFavoriteAdded(id:String,position: Int)
        fun onFavoriteRemoved(id:String,position: Int)
        fun onAddToNotification(view: View)
    }
}

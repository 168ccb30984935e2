/*
 * Shows a row of bet chips, one per BetChipItem in dataSource, and passes a touched chip's amount
 * to the listener given to setOnTouchListener. onBindViewHolder styles each chip from its item:
 * the amount text, a drawable looked up by the chipColor name, and a half-transparent, unclickable
 * look when the item is disabled. updateChipItem changes one item's enabled flag and restyles the
 * matching on-screen views directly rather than asking for a rebind, so both methods must keep the
 * same disabled styling.
 */
package com.velravio.commons.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.BetChipItem
import com.velravio.commons.view.adapters.viewholders.ChipListViewHolder
import com.velravio.sglibrary.R

class ChipListAdapter(var recyclerView: RecyclerView,var context: Context,var
dataSource:ArrayList<BetChipItem>):
    RecyclerView.Adapter<
    ChipListViewHolder>() {
    var holderCallback: ((RecyclerView.ViewHolder) -> Unit)? = null
    /**
     * Set only through setOnTouchListener; because it is lateinit, a chip touch forwarded from
     * onBindViewHolder before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var betChipAddListener: (Double) -> Unit
    var chipEnable:Boolean = true
    fun setOnTouchListener(listener: (Double) -> Unit) {
        betChipAddListener = listener
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }
    var flag =0
    var hashSet = HashSet<Int>()

    fun setLoader(loader:Boolean){
        chipEnable = loader
    }

    override fun onBindViewHolder(viewHolder: ChipListViewHolder, i: Int) {
        val resources = viewHolder.buttonView.resources
        viewHolder.setOnTouchListner {
            betChipAddListener.invoke(it)
        }

        
        // Whole amounts use the preformatted display text; others show one decimal in
        // VelraVioManager.locale, e.g. 2.5 shows "2.5".
        if (dataSource[i].betAmount%1 == 0.0) {
            viewHolder.number.text = dataSource[i].betAmountDisplay
        } else {
            viewHolder.number.text = String.format(VelraVioManager.locale,"%.1f",dataSource[i].betAmount)
        }
        val params: ConstraintLayout.LayoutParams =
            viewHolder.buttonView.layoutParams as ConstraintLayout.LayoutParams
        // Make the chip square once its height is known
        viewHolder.buttonView.post {
            val layoutParams = viewHolder.buttonView.layoutParams
            layoutParams.width = viewHolder.buttonView.height
            viewHolder.buttonView.layoutParams = layoutParams
        }

        flag = flag + 1


        // chipColor is a drawable resource name resolved at run time in the button's package, and
        // the drawable is assigned only when it differs from the current background.
        if(viewHolder.buttonView.background!=ContextCompat.getDrawable(context, resources.getIdentifier(dataSource[i].chipColor,
                    "drawable", viewHolder.buttonView.context.packageName))){
            viewHolder.buttonView.background=ContextCompat.getDrawable(
                context, resources.getIdentifier(dataSource[i].chipColor, "drawable", viewHolder.buttonView.context.packageName)
            )
        }
        viewHolder.amount = dataSource[i].betAmount
        viewHolder.buttonView.isEnabled = dataSource[i].isEnabled
        // Uses the same values as the branches in updateChipItem, and both branches are needed
        // here because a recycled holder would otherwise keep a previous chip's look.
        if (dataSource[i].isEnabled.not()){
            viewHolder.buttonView.alpha = 0.5f
            viewHolder.buttonView.isClickable = false
        }else{
            viewHolder.buttonView.alpha = 1f
            viewHolder.buttonView.isClickable = true
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ChipListViewHolder {
        return ChipListViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.sg_main_chip_item, viewGroup, false),
            this
        )
    }


    /**
     * Sets the enabled flag of dataSource[index], then restyles views in place: for each data
     * index it takes the RecyclerView child at that child index and updates it when its shown text
     * equals the chip's formatted amount, e.g. 2.5 matches "2.5". Any exception while walking the
     * children is caught and dropped, which leaves the later children unchanged.
     */
    fun updateChipItem(index:Int,status:Boolean){
        val prevChipStatus = dataSource[index].isEnabled
        dataSource[index].isEnabled = status
        try{
            for((i, value) in dataSource.withIndex()){
                val amount = when(dataSource[index].betAmount%1==0.0){
                    true-> dataSource[index].betAmountDisplay
                    false-> String.format(VelraVioManager.locale,"%.1f",
                        dataSource[index].betAmount)

                }
                val vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as ChipListViewHolder
                if(amount==vh.number.text.toString()){
                    if(dataSource[index].isEnabled.not()){
                        vh.buttonView.isEnabled = false
                        vh.buttonView.alpha = 0.5f
                        vh.buttonView.isClickable = false
                    }else if(vh.buttonView.alpha!=1f || !vh.buttonView.isEnabled){
                        vh.buttonView.isEnabled = true
                        vh.buttonView.alpha = 1f
                        vh.buttonView.isClickable = true
                    }
                }
            }
        }catch(exp:Exception){

        }
    }
}

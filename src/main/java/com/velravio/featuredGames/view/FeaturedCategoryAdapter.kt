/*
 * Shows one selectable category chip per FeaturedResponse in a RecyclerView, with a circle-cropped
 * icon loaded by Glide and a name run through CMSUpdate. Tapping a chip writes its position into
 * categorySelectedPosition. bind draws the item at that position, or position 0 before any tap, in
 * the selected style and every other item in the unselected style. updateCategorySelected applies
 * the same two styles to a child view that is already attached, so a caller can restyle items
 * without rebinding. All sizes are given in dp and converted with pxToDp using the context's
 * display metrics.
 */
package com.velravio.featuredGames.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Analytics
import com.velravio.featuredGames.model.FeaturedResponse
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FeaturedCategoryItemBinding

/**
 * A null items list gives an empty list, and recyclerView is kept so that updateCategorySelected
 * can reach attached child views directly.
 */
class FeaturedCategoryAdapter(
    private val items: List<FeaturedResponse>?,
    private val context: Context,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<FeaturedCategoryAdapter.FeaturedCategoryItemViewHolder>() {
    /**
     * This is reassigned by every onCreateViewHolder call, so it refers only to the most recently
     * created item, while each holder keeps its own binding.
     */
    private lateinit var binding: FeaturedCategoryItemBinding
    /**
     * Holds the selected adapter position. It is written with setValue by the click listener in
     * bind, so it must be written on the main thread, and bind treats a null value as position 0.
     */
    var categorySelectedPosition = MutableLiveData<Int>()

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    // Converts a dp value to pixels; returns 0 if the conversion fails
    fun pxToDp(px: Int): Int {
        // applyDimension multiplies by the screen density and toInt truncates the result: at
        // density 2.0 a call with 18 gives 36, and at density 1.5 a call with 17 gives 25, from
        // 25.5.
        return try {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, px.toFloat(), context.resources.displayMetrics
            ).toInt()
        } catch (e: Exception) {
            0
        }
    }

    @SuppressLint("CutPasteId")
    fun updateCategorySelected(active: Boolean, position: Int) {
        // The child at index position is looked up and cast before the try block, so an exception
        // raised here reaches the caller instead of the catch below.
        val viewHolder =
            recyclerView.getChildViewHolder(recyclerView.getChildAt(position)) as FeaturedCategoryItemViewHolder
        try {
            // The selected style shows the name, sets a dark background 34 dp high, makes the icon
            // fully opaque with a 4 dp right margin and puts a 4 dp bottom margin under the image
            // layout. These values match the selected branch of bind, so a later rebind keeps the
            // same look.
            if (active) {
                viewHolder.itemView.findViewById<View>(R.id.name)!!.visibility = View.VISIBLE
                val params = LinearLayout.LayoutParams(
                    pxToDp(18),
                    pxToDp(18)
                )
                params.gravity = Gravity.CENTER
                params.setMargins(0, 0, pxToDp(4), 0)
                // Assigning new LayoutParams replaces all of the icon's previous params, including
                // the margins set by the other state.
                viewHolder.itemView.findViewById<ImageView>(R.id.category_icon)!!.layoutParams = params
                viewHolder.itemView.findViewById<View>(R.id.category_background)!!
                    .background = ContextCompat.getDrawable(context, R.drawable.category_dark)
                // Unlike the icon, the background's height is changed on its existing params
                // object in place.
                viewHolder.itemView.findViewById<View>(R.id.category_background)!!.layoutParams.height =
                    pxToDp(34)
                viewHolder.itemView.findViewById<ImageView>(R.id.category_icon)!!.alpha = 1.0f
                val imageParams =
                    viewHolder.itemView.findViewById<View>(R.id.category_image_layout)!!.layoutParams as ConstraintLayout.LayoutParams
                // imageParams is the live params object of category_image_layout, so setMargins
                // changes it without a reassignment.
                imageParams.setMargins(0, 0, 0, pxToDp(4))
            } else {
                // The unselected style hides the name, uses the unselected card background 30 dp
                // high, sets the icon to half opacity with a 10 dp right and 2 dp bottom margin,
                // and removes the margin under the image layout.
                val params = LinearLayout.LayoutParams(
                    pxToDp(18),
                    pxToDp(18)
                )
                params.gravity = Gravity.CENTER
                params.setMargins(0, 0, pxToDp(10), pxToDp(2))
                viewHolder.itemView.findViewById<ImageView>(R.id.category_icon)!!.layoutParams = params
                viewHolder.itemView.findViewById<View>(R.id.name)!!.visibility = View.GONE
                viewHolder.itemView.findViewById<View>(R.id.category_background)!!
                    .background =
                    ContextCompat.getDrawable(context, R.drawable.card_category_unselected)
                viewHolder.itemView.findViewById<View>(R.id.category_background)!!.layoutParams.height =
                    pxToDp(30)
                viewHolder.itemView.findViewById<ImageView>(R.id.category_icon)!!.alpha = 0.5f
                val imageParams =
                    viewHolder.itemView.findViewById<View>(R.id.category_image_layout)!!.layoutParams as ConstraintLayout.LayoutParams
                imageParams.setMargins(0, 0, 0, 0)
            }
        } catch (e: Exception) {
        }
    }

    override fun onBindViewHolder(holder: FeaturedCategoryItemViewHolder, position: Int) {
        // items is indexed by adapter position, and a null item is skipped without binding.
        val item = items?.get(position)
        item?.let { holder.bind(it, position) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FeaturedCategoryItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        binding = FeaturedCategoryItemBinding.inflate(layoutInflater, parent, false)
        return FeaturedCategoryItemViewHolder(binding)
    }

    /**
     * This is an inner class so that it can use the adapter's context, pxToDp and
     * categorySelectedPosition.
     */
    inner class FeaturedCategoryItemViewHolder(private val binding: FeaturedCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: FeaturedResponse, position: Int) {
            try {
                Glide.with(context).load(data.widgetImageUrl)
                    .apply(RequestOptions.circleCropTransform()).into(binding.categoryIcon)
                binding.name.text = data.name
                CMSUpdate.updateTextView(arrayListOf(binding.name), null)
                // The listener captures the position passed to bind, not the holder's current
                // adapter position. It stores that position and sends the category name as an
                // analytics event.
                binding.categoryLayout.setOnClickListener {
                    categorySelectedPosition.value = position
                    Analytics.sendEvents("FeaturedCategoryClicked", null, data.name.toString())
                }
                // The selected item (the first one until a tap) is drawn as selected on bind.
                // Later selection changes go through updateCategorySelected.
                if (position == (categorySelectedPosition.value ?: 0)) {
                    binding.name.visibility = View.VISIBLE
                    binding.categoryBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.category_dark)
                    val params = LinearLayout.LayoutParams(
                        pxToDp(18),
                        pxToDp(18)
                    )
                    params.gravity = Gravity.CENTER
                    params.setMargins(0, 0, pxToDp(4), 0)
                    binding.categoryIcon.layoutParams = params
                    binding.categoryIcon.alpha = 1.0f
                    binding.categoryBackground.layoutParams.height =
                        pxToDp(34)
                    val imageParams =
                        binding.categoryImageLayout.layoutParams as ConstraintLayout.LayoutParams
                    imageParams.setMargins(0, 0, 0, pxToDp(4))
                } else {
                    // Every property that the selected branch sets is reset here as well, because
                    // holders are recycled and would otherwise keep the selected look of a
                    // previous item.
                    binding.name.visibility = View.GONE
                    binding.categoryIcon.alpha = 0.5f
                    binding.categoryBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.card_category_unselected)
                    val params = LinearLayout.LayoutParams(
                        pxToDp(18),
                        pxToDp(18)
                    )
                    params.gravity = Gravity.CENTER
                    params.setMargins(0, 0, pxToDp(10), pxToDp(2))
                    binding.categoryIcon.layoutParams = params
                    binding.categoryBackground.layoutParams.height =
                        pxToDp(30)
                    val imageParams =
                        binding.categoryImageLayout.layoutParams as ConstraintLayout.LayoutParams
                    imageParams.setMargins(0, 0, 0, 0)
                }
            } catch (e: Exception) {
            }
        }
    }
}

/*
 * Shows payment methods as a RecyclerView of pages, where each page fills up to six
 * AstroPaymentMethodView cells from one PaymentMethodGroup. setPage stores the whole entity and
 * forces a full rebind. onBindViewHolder passes the position's group, the entity's selected method
 * and the cell width to the holder, then lets the holder hide the bottom three cells for a single
 * short page. Clicks on real cells go straight to the listener given to the constructor; the
 * adapter never changes the selection itself.
 */
package com.elnetia.android.brimetix.astropay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brimetix.AstroPaymentMethodsEntity
import app.brimetix.PaymentMethodGroup
import com.elnetia.android.brimetix.customview.AstroPaymentMethodView
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone

class AstroPaymentMethodsAdapter(
    private val clickListener: OnPaymentMethodClickListener,
    context: Context,
    itemWidth: Int
) : RecyclerView.Adapter<AstroPaymentMethodsAdapter.PaymentMethodsViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Each cell gets a third of the given width, so three cells fill a row; 900 passed in gives
     * 300 per cell, and integer division turns 1000 into 333.
     */
    private val itemWidth = itemWidth / 3

    /**
     * Holds both the pages and the selected method; while null, getItemCount returns 0 and nothing
     * is bound.
     */
    private var page: AstroPaymentMethodsEntity? = null

    override fun getItemCount(): Int {
        return page?.paymentMethodsPages?.size ?: 0
    }

    override fun onBindViewHolder(holder: PaymentMethodsViewHolder, position: Int) {
        holder.bindGroup(
            clickListener,
            page?.paymentMethodsPages?.get(position),
            page?.selectedMethod,
            itemWidth
        )
        // Takes the whole entity rather than this position's group, because the hiding rule
        // depends on how many pages exist.
        holder.hideExtraViews(page)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodsViewHolder {
        return PaymentMethodsViewHolder(
            inflater.inflate(R.layout.item_astro_payment_methods_page, parent, false)
        )
    }

    /**
     * Replaces the entity and rebinds every page, which is also the only way a new selected method
     * reaches the cells.
     */
    fun setPage(page: AstroPaymentMethodsEntity?) {
        this.page = page
        notifyDataSetChanged()
    }

    interface OnPaymentMethodClickListener {
        fun onPaymentMethodClick(method: AstroPaymentMethod)
    }

    class PaymentMethodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val paymentMethodView1: AstroPaymentMethodView =
            itemView.requireViewById(R.id.payment_method_1)

        private val paymentMethodView2: AstroPaymentMethodView =
            itemView.requireViewById(R.id.payment_method_2)

        private val paymentMethodView3: AstroPaymentMethodView =
            itemView.requireViewById(R.id.payment_method_3)

        private val paymentMethodView4: AstroPaymentMethodView =
            itemView.requireViewById(R.id.payment_method_4)

        private val paymentMethodView5: AstroPaymentMethodView =
            itemView.requireViewById(R.id.payment_method_5)

        private val paymentMethodView6: AstroPaymentMethodView =
            itemView.requireViewById(R.id.payment_method_6)

        private fun bindPaymentMethod(
            method: AstroPaymentMethod?,
            view: AstroPaymentMethodView,
            itemWidth: Int,
            clickListener: OnPaymentMethodClickListener,
            selectedMethod: AstroPaymentMethod?
        ) {
            // A missing method leaves the view exactly as it was: no clearing, sizing or listener
            // change.
            if (method == null) {
                return
            }
            // A "fake_id" entry is a placeholder: its view is cleared but still sized, so the grid
            // keeps its shape, and the click listener and selection of an earlier bind are removed.
            if (method.id == "fake_id") {
                with(view) {
                    setOnClickListener(null)
                    isSelected = false
                    clear()
                    setMeasures(itemWidth)
                }
                return
            }

            with(view) {
                bind(method)
                setMeasures(itemWidth)
                setOnClickListener {
                    dispatchClick(clickListener, method, it)
                }
                // The method is compared with the selected one by equality; every other bound cell
                // is set unselected, so a highlight from an earlier bind does not linger.
                isSelected = selectedMethod == method
            }
        }

        private fun dispatchClick(
            clickListener: OnPaymentMethodClickListener,
            method: AstroPaymentMethod,
            view: View
        ) {
            clickListener.onPaymentMethodClick(method)
        }

        fun bindGroup(
            clickListener: OnPaymentMethodClickListener,
            group: PaymentMethodGroup?,
            selectedMethod: AstroPaymentMethod?,
            itemWidth: Int
        ) {
            // Methods at indexes 0 to 5 go to cells 1 to 6 in order. An index past the list end
            // gives null, so that cell is skipped, and methods beyond the sixth are not shown. A
            // null group binds nothing.
            group?.also {
                bindPaymentMethod(it.methods.getOrNull(0), paymentMethodView1, itemWidth, clickListener, selectedMethod)
                bindPaymentMethod(it.methods.getOrNull(1), paymentMethodView2, itemWidth, clickListener, selectedMethod)
                bindPaymentMethod(it.methods.getOrNull(2), paymentMethodView3, itemWidth, clickListener, selectedMethod)
                bindPaymentMethod(it.methods.getOrNull(3), paymentMethodView4, itemWidth, clickListener, selectedMethod)
                bindPaymentMethod(it.methods.getOrNull(4), paymentMethodView5, itemWidth, clickListener, selectedMethod)
                bindPaymentMethod(it.methods.getOrNull(5), paymentMethodView6, itemWidth, clickListener, selectedMethod)
            }
        }

        fun hideExtraViews(page: AstroPaymentMethodsEntity?) {
            // hide the last three views when the only page holds at most three real methods
            val pages = page?.paymentMethodsPages
            // Example: one page holding a, b and four fake_id entries counts 2 real methods, so
            // cells 4 to 6 are hidden. With two pages, or with four real methods, the method
            // returns and leaves visibility unchanged.
            if (pages == null || pages.size != 1 ||
                pages[0].methods.filter {
                        it.id != "fake_id"
                    }.size > 3
            ) {
                return
            }
            paymentMethodView4.gone()
            paymentMethodView5.gone()
            paymentMethodView6.gone()
        }
    }
}

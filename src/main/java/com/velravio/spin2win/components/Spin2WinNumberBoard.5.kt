package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.viewmodel.Spin2WinViewModel

/**
 * Board of tiles tv1 to tv36. The binding must be supplied through setBinding before
 * numberBoardClickListener, or no tile gets a listener.
 */
class Spin2WinNumberBoard : ConstraintLayout {

    lateinit var viewModel: Spin2WinViewModel

    @JvmField
    var binding: SgSpin2WinNumberBoardBinding? = null
    /**
     * Defaults to an empty array, so hideAllGlows does nothing until images are assigned. Null
     * entries are allowed.
     */
    @JvmField
    var glowImages: Array<ImageView?>? = arrayOf()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * INVISIBLE rather than GONE keeps each glow's layout space, so hiding glows does not shift
     * the board. A null array and null entries are skipped.
     */
    fun hideAllGlows() {
        val glows = glowImages ?: return
        for (glow in glows) {
            if (glow != null) {
                glow.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Listeners stay on the previous binding's views. The new views have none until
     * numberBoardClickListener runs again.
     */
    fun setBinding(binding: SgSpin2WinNumberBoardBinding?) {
        this.binding = binding
    }

    /**
     * With a null binding this silently does nothing. Calling it again replaces each tile's
     * listener, since a view keeps only one click listener. Each tile N goes to its own
     * onTileNClick with this board, the callback and the clicked view.
     */
    fun numberBoardClickListener(boardClickListener: (LocalGameDetailsEntity, View) -> Unit) {
        binding?.tv1?.setOnClickListener { onTile1Click(this, boardClickListener, it) }
        binding?.tv2?.setOnClickListener { onTile2Click(this, boardClickListener, it) }
        binding?.tv3?.setOnClickListener { onTile3Click(this, boardClickListener, it) }
        binding?.tv4?.setOnClickListener { onTile4Click(this, boardClickListener, it) }
        binding?.tv5?.setOnClickListener { onTile5Click(this, boardClickListener, it) }
        binding?.tv6?.setOnClickListener { onTile6Click(this, boardClickListener, it) }
        binding?.tv7?.setOnClickListener { onTile7Click(this, boardClickListener, it) }
        binding?.tv8?.setOnClickListener { onTile8Click(this, boardClickListener, it) }
        binding?.tv9?.setOnClickListener { onTile9Click(this, boardClickListener, it) }
        binding?.tv10?.setOnClickListener { onTile10Click(this, boardClickListener, it) }
        binding?.tv11?.setOnClickListener { onTile11Click(this, boardClickListener, it) }
        binding?.tv12?.setOnClickListener { onTile12Click(this, boardClickListener, it) }
        binding?.tv13?.setOnClickListener { onTile13Click(this, boardClickListener, it) }
        binding?.tv14?.setOnClickListener { onTile14Click(this, boardClickListener, it) }
        binding?.tv15?.setOnClickListener { onTile15Click(this, boardClickListener, it) }
        binding?.tv16?.setOnClickListener { onTile16Click(this, boardClickListener, it) }
        binding?.tv17?.setOnClickListener { onTile17Click(this, boardClickListener, it) }
        binding?.tv18?.setOnClickListener { onTile18Click(this, boardClickListener, it) }
        binding?.tv19?.setOnClickListener { onTile19Click(this, boardClickListener, it) }
        binding?.tv20?.setOnClickListener { onTile20Click(this, boardClickListener, it) }
        binding?.tv21?.setOnClickListener { onTile21Click(this, boardClickListener, it) }
        binding?.tv22?.setOnClickListener { onTile22Click(this, boardClickListener, it) }
        binding?.tv23?.setOnClickListener { onTile23Click(this, boardClickListener, it) }
        binding?.tv24?.setOnClickListener { onTile24Click(this, boardClickListener, it) }
        binding?.tv25?.setOnClickListener { onTile25Click(this, boardClickListener, it) }
        binding?.tv26?.setOnClickListener { onTile26Click(this, boardClickListener, it) }
        binding?.tv27?.setOnClickListener { onTile27Click(this, boardClickListener, it) }
        binding?.tv28?.setOnClickListener { onTile28Click(this, boardClickListener, it) }
        binding?.tv29?.setOnClickListener { onTile29Click(this, boardClickListener, it) }
        binding?.tv30?.setOnClickListener { onTile30Click(this, boardClickListener, it) }
        binding?.tv31?.setOnClickListener { onTile31Click(this, boardClickListener, it) }
        binding?.tv32?.setOnClickListener { onTile32Click(this, boardClickListener, it) }
        binding?.tv33?.setOnClickListener { onTile33Click(this, boardClickListener, it) }
        binding?.tv34?.setOnClickListener { onTile34Click(this, boardClickListener, it) }
        binding?.tv35?.setOnClickListener { onTile35Click(this, boardClickListener, it) }
        binding?.tv36?.setOnClickListener { onTile36Click(this, boardClickListener, it) }
    }

}

package com.velravio.spin2win.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velravio.sglibrary.databinding.SgSpin2WinNumberBoardBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import java.util.Locale

/**
 * Number board view whose glow images carry a LocalGameDetailsEntity in their tag; these methods
 * look up glow images by that entity's color and value.
 */
class Spin2WinNumberBoard : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var viewModel: Spin2WinViewModel? = null
    private var binding: SgSpin2WinNumberBoardBinding? = null

    /**
     * Starts empty rather than null, so the lookups return an all-null array until images are
     * assigned.
     */
    private var glowImages: Array<ImageView?>? = emptyArray();


    // Collects the glow images whose number has the given (lower-case) color, packed into a board-sized array
    private fun getGlowImagesByColor(color: String?): Array<ImageView?> {
        // Matches are packed from index 0 and the rest stay null, so callers must skip nulls. More
        // than 36 matches would throw ArrayIndexOutOfBoundsException.
        val images = arrayOfNulls<ImageView>(36)
        var count = 0
        glowImages?.forEach { image ->
            if (image != null) {
                // A hard cast: a non-null image whose tag is not a LocalGameDetailsEntity throws
                // ClassCastException.
                val entity = image.tag as LocalGameDetailsEntity
                // Only the entity's color is lowercased, so the argument must already be
                // lower-case to match. A null argument selects entities with no color, because
                // both sides are then null.
                if (entity.color?.lowercase(Locale.ROOT) == color) {
                    images[count] = image
                    count++
                }
            }
        }
        return images
    }

    // Like getGlowImagesByColor, but only for numbers within [min, max]
    private fun getGlowImagesByColorLimit(color: String?, min: Int, max: Int): Array<ImageView?> {
        // Same packing and 36-entry limit as getGlowImagesByColor.
        val images = arrayOfNulls<ImageView>(36)
        var count = 0
        glowImages?.forEach { image ->
            if (image != null) {
                // Same hard cast on the tag as getGlowImagesByColor.
                val entity = image.tag as LocalGameDetailsEntity
                if (entity.color?.lowercase(Locale.ROOT) == color) {
                    // Both bounds are inclusive, and a missing value counts as 0. For example, min
                    // = 1, max = 12 keeps values 1 through 12, while min = 0 also keeps entities
                    // with no value.
                    if ((entity.value ?: 0) >= min && (entity.value ?: 0) <= max) {
                        images[count] = image
                        count++
                    }
                }
            }
        }
        return images
    }

    /**
     * Hides only the given images. Null entries and a null array are ignored.
     */
    private fun glowOff(images: Array<ImageView?>?) {
        images?.forEach { image ->
            image?.visibility = INVISIBLE
        }
    }

    private fun glowOn(images: Array<ImageView?>?) {
        // hideAllGlows runs before the loop, so the given images are the last ones made visible.
        hideAllGlows()
        images?.forEach { image ->
            image?.visibility = VISIBLE
        }
    }


    /**
     * Does nothing if binding is null, so call it after binding is set.
     */
    private fun attachClickListeners(boardClickListener: (View, Any?) -> Unit) {
        // Each listener passes the tapped view and its tag to the callback first, then updates the
        // glow. The entity for the glow comes from a text view's tag, and the safe cast gives null
        // when that tag is not a LocalGameDetailsEntity.
        binding?.iv17?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv17,binding?.tv1?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv18?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv18,binding?.tv4?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv19?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv19,binding?.tv7?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv20?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv20,binding?.tv10?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv21?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv21,binding?.tv13?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv22?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv22,binding?.tv16?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv23?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv23,binding?.tv19?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv24?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv24,binding?.tv22?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv25?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv25,binding?.tv25?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv26?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv26,binding?.tv28?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv27?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv27,binding?.tv31?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv28?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv28,binding?.tv34?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv29?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv29,binding?.tv2?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv30?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv30,binding?.tv5?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv31?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv31,binding?.tv8?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv33?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv33,binding?.tv33?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv34?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv34,binding?.tv34?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv35?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv35,binding?.tv35?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv36?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv36,binding?.tv36?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv1?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv1,binding?.tv1?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv2?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv2,binding?.tv2?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv3?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv3,binding?.tv3?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv4?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv4,binding?.tv4?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv5?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv5,binding?.tv5?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv6?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv6,binding?.tv6?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv7?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv7,binding?.tv7?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv8?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv8,binding?.tv8?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv9?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv9,binding?.tv9?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv10?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv10,binding?.tv10?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv11?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv11,binding?.tv11?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv12?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv12,binding?.tv12?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv13?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv13,binding?.tv13?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv14?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv14,binding?.tv14?.tag as? LocalGameDetailsEntity)
        }
        binding?.iv15?.setOnClickListener {
            boardClickListener(it, it.tag)
            updateGlowVisibility(binding?.iv15,binding?.tv15?.tag as? LocalGameDetailsEntity)
        }
    }

}

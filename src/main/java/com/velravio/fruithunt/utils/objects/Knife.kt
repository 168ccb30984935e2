package com.velravio.fruithunt.utils.objects

import android.animation.ObjectAnimator
import com.velravio.fruithunt.network.models.FruitItem

/** The knife's state: ready, thrown, stuck in a fruit, too little money, or a free-bet gift in use. */
enum class KNIFE { IDLE, FIRED, COLLIDED, LOW_BALANCE, FBG_BALANCE }

/**
 * A fruit on screen: its record, the trajectory it flies (0 to 3), its flight time, its spin and
 * path animators, and the point where the knife hit it.
 */
class FruitMap(val fruitItem: FruitItem.FruitRecord?) {
    var path: Int = 0
    var time: Long = 0L
    var rotator: ObjectAnimator? = null
    var pathMover: ObjectAnimator? = null
    var colX: Float? = null
    var colY: Float? = null
}

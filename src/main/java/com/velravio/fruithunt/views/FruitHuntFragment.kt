/*
 * Runs the fruit-cutting game screen: each socket message spawns a fruit that flies along one of
 * four curved paths, and every frame of that flight checks for a collision with the thrown knife.
 * A hit pauses the knife, shakes the fruit, dims the other fruits and places a bet. The place-bet
 * response then splits the fruit bitmap into two halves and shows a multiplier splash with win or
 * loss text, and the halves fall away after 3000 ms. Knife mode, knife angle, slider state and the
 * enabled flag live in fhViewModel flows, which this fragment collects and maps to UI methods.
 * initiateAnimations must run first, once the game is enabled, because it measures the sizes and
 * builds the paths and knife listeners that later steps read.
 */
package com.velravio.fruithunt.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnPause
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.NetworkStateManager
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.fruithunt.network.GameAnalytics
import com.velravio.fruithunt.network.models.FHPlaceBetResponse
import com.velravio.fruithunt.network.models.FruitItem
import com.velravio.fruithunt.utils.WaterDropletView
import com.velravio.fruithunt.utils.bounceReAppear
import com.velravio.fruithunt.utils.crossFadeAppear
import com.velravio.fruithunt.utils.crossFadeDisable
import com.velravio.fruithunt.utils.crossFadeEnlargeAppear
import com.velravio.fruithunt.utils.crossFadeEnlargeDisappear
import com.velravio.fruithunt.utils.crossFadeHide
import com.velravio.fruithunt.utils.getCmsText
import com.velravio.fruithunt.utils.getParamOf
import com.velravio.fruithunt.utils.getRColor
import com.velravio.fruithunt.utils.nil
import com.velravio.fruithunt.utils.objects.FruitAssets
import com.velravio.fruithunt.utils.objects.FruitMap
import com.velravio.fruithunt.utils.objects.KNIFE
import com.velravio.fruithunt.utils.perform
import com.velravio.fruithunt.utils.performAfterDelay
import com.velravio.fruithunt.utils.performAfterDelayOnUI
import com.velravio.fruithunt.utils.playReducedSound
import com.velravio.fruithunt.utils.playSound
import com.velravio.fruithunt.utils.render
import com.velravio.fruithunt.utils.safeCall
import com.velravio.fruithunt.utils.smoothRotate
import com.velravio.fruithunt.viewmodels.FruitHuntSocketViewModel
import com.velravio.fruithunt.views.collisions.FHuntCollisionHelper
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FhContainerKnifeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The fragment owns views and animators, while game state is read from and written to fhViewModel
 * and socketViewModel, both reached through the base class or a delegate.
 */
class FruitHuntFragment : FruitHuntBase() {

    companion object {
        /**
         * Sets gameDetails before the fragment is attached, so initHelpers can later name the
         * analytics helper after the game.
         */
        fun newInstance(gameDetails: GameDetails) = FruitHuntFragment().apply {
            this.gameDetails = gameDetails
        }
    }

    /**
     * Fragment-scoped socket model: initResponseListeners collects its message, already-connected
     * and connection-lost flows, onUserValid connects it, and clearUserConnection disconnects it.
     */
    internal val socketViewModel : FruitHuntSocketViewModel by viewModels()

    /**
     * Read from viewSplash's measured width in initiateAnimations and 0 until then; it sizes the
     * multiplier container and splash and offsets both cut halves sideways.
     */
    var splashWidth = 0
    /**
     * Trajectory index (0 to 3) of the fruit last cut; displayCutFruit pulls the multiplier up
     * above the result text only when it is 3.
     */
    private var cutPathIndex = 0
    /**
     * Both cut rotators are rebuilt on every hideFruitCutFall call, so settings given to them
     * earlier are replaced there.
     */
    var leftCutRotator: ObjectAnimator? = null
    var rightCutRotator: ObjectAnimator? = null
    /**
     * One 15 s spin from 0° to 359° with repeatCount 1, so it plays twice; showSuccessResult
     * starts it.
     */
    var wheelAnimator: ObjectAnimator? = null

    /**
     * Ensures fruitLayer and its ten ambient fireflies are created only once per fragment
     * instance.
     */
    private var layoutInitialized = false

    /**
     * Bottom-third layer holding the ambient fireflies; hideButtons detaches it and sets it to
     * null.
     */
    var fruitLayer: ConstraintLayout? = null

    /**
     * Incremented by popUpFlies and reset to 0 in showSuccessResult just before popUpFlies runs.
     */
    var resultCount = 0
    /**
     * Growth-direction flags shared by all odd-index (glowGrowingOdd) or all even-index
     * (glowGrowingEven) glow worms, so a worm reaching a bound flips the direction for every worm
     * of its parity.
     */
    var glowGrowingOdd = true
    var glowGrowingEven = false
    /**
     * Ensures the endless droplet chain from launchDroplets is launched only once.
     */
    var animationsStarted = false

    /**
     * The fruit view hit by the knife; cutFruit slices its bitmap and resetKnife clears it.
     */
    var imageView: ImageView? = null
    /**
     * True from a hit until removeOverlayOnFruits runs; while true, dimFruit's end listener leaves
     * the dark filter on the other fruits.
     */
    private var fruitCollided = false
    /**
     * Makes initiateAnimations run its body once, even though the enabled flow can emit true many
     * times.
     */
    var animationsInitiated = false
    /**
     * Measured in initiateAnimations. It keeps the collision point and the blur shade below the
     * toolbar and is added into the diagonal knife target's y.
     */
    var toolbarHeight = 0
    /**
     * Round-robin trajectory counter. It is pre-incremented, so after a reset to 0 the fruits take
     * paths 1, 2, 3, 0, 1 and so on.
     */
    var fruitPathCounter = 0

    private val gson = Gson()
    /**
     * Makes setupKnifeTouch install its touch listener only once; the target fade-in callbacks
     * check it.
     */
    var knifeTouchReady = false
    /**
     * Knife position cached by cacheKnifeXY when a direction arrow is tapped; resetKnife puts the
     * knife back there, and 0 means nothing is cached yet.
     */
    var knifeX: Float = 0f
    var knifeY: Float = 0f
    /**
     * End points of a diagonal throw, computed in prepareKnifeAnimation from the guide line's
     * on-screen location.
     */
    var knifeTargetX: Float = 0f
    var knifeTargetY: Float = 0f
    /**
     * Elapsed time of the growing trail plus 100 ms, written on each trail frame; completeTrailing
     * subtracts it from 800 to get the time left.
     */
    var playTime: Long? = null
    /**
     * Set in initiateAnimations to 95% of the smaller of fit.unitW and fit.unitH; it scales the
     * cut halves and the gap between them.
     */
    var unitScale = 1F
    /**
     * The current trail animation; the knife set's pause listener cancels it when the knife hits a
     * fruit.
     */
    var trailingAnimator: ViewPropertyAnimator? = null
    /**
     * One set reused for every throw: replaceMoves retargets its two children, and
     * observeKnifeAnimator gives it an 800 ms duration and start, pause and end listeners.
     */
    val knifeAnimatorSet = AnimatorSet()

    /**
     * Property names for ObjectAnimator, which looks up setTranslationX or setTranslationY on the
     * target view.
     */
    private val translationYProperty = "translationY"
    private val translationXProperty = "translationX"
    /**
     * Fruit views currently in flight. A fruit is added on creation and removed when its path
     * ends, dimFruit darkens every entry except the hit one, and removeOverlayOnFruits trims the
     * list to the newest 10.
     */
    private val visibleFruitList = arrayListOf<ImageView>()
    /**
     * Four curves indexed by FruitMap.path, built once in initiateAnimations.
     */
    private val trajectoryPaths = arrayOfNulls<Path>(4)
    /**
     * Path animators still running; each removes itself on end, and hideButtons empties the list.
     */
    internal val pathMovers: ArrayList<ObjectAnimator> = arrayListOf()
    private val collisionHelper = FHuntCollisionHelper()
    /**
     * Fall sets for the two cut halves, reused across rounds through replaceMoves and given an 800
     * ms duration in initiateAnimations.
     */
    private val cutLeftFallSet = AnimatorSet()
    private val cutRightFallSet = AnimatorSet()
    /**
     * Set false when a throw starts and true again when the knife set ends or the socket enables
     * the game, so knifeModeFire ignores a second fire during a throw.
     */
    internal var knifeIsReady: Boolean = true
    /**
     * Infinite jitter on the hit fruit; cutFruit and onDestroyView cancel it.
     */
    private var fruitShakeSet: AnimatorSet? = null


    /**
     * Null whenever mBinding is null, so every knife access below quietly does nothing when there
     * is no view.
     */
    fun knifeBinding(): FhContainerKnifeBinding? = mBinding?.fhcKnife

    /**
     * Chooses the straight trail at angle 0 and the angled trail otherwise, then grows it to full
     * length in the time left of the 800 ms throw and collapses it at the end.
     */
    fun completeTrailing() {
        val view = if (fhViewModel.uiKnifeAngle.value == 0) knifeBinding()?.ivTrailing else knifeBinding()?.ivTrailAngle
        view?: return
        // finish the trailing line with the time left from the knife throw
        val remaining = 800 - (playTime ?: 0L)
        // playTime 500 gives 300 ms; a null playTime gives the full 800 ms; 800 or more gives
        // remaining ≤ 0, which falls back to 100 ms.
        trailingAnimator = view.animate().scaleY(1f).setDuration(
            if (remaining <= 0L) 100L else remaining
        ).withEndAction {
                    collapseScaleY(view)
                }
    }
    /**
     * Runs from the knife set's start listener; prepareKnifeAnimation has already set scaleY to 0,
     * so the trail grows over the same 800 ms as the knife flight.
     */
    fun startTrailing() {
        val view = if (fhViewModel.uiKnifeAngle.value == 0) knifeBinding()?.ivTrailing else knifeBinding()?.ivTrailAngle
        view?: return
        trailingAnimator = view.animate().scaleY(1f)
            .setDuration(800).withStartAction {
                // The trail is made visible only when the animation really starts, so it never
                // shows at scale 0 before the throw.
                view.visibility = View.VISIBLE
            }.setUpdateListener { animation: ValueAnimator ->
                playTime = animation.currentPlayTime + 100
            }.withEndAction {
                collapseScaleY(view)
            }
    }
    /**
     * Stops the fruit shake, drops the socket, and empties the ripple, fruit-layer, firefly and
     * container views; each group's exceptions are swallowed so super.onDestroyView always runs.
     */
    override fun onDestroyView() {
        try {
            fruitShakeSet?.cancel()
            clearUserConnection()
            clearRipples()
            try {
                fruitLayer?.removeAllViews()
                mBinding?.fhcBase?.container?.removeView(fruitLayer)
                mBinding?.fhcResults?.layFireFlies?.removeAllViews()
            } catch (e: Exception) {
            }
            mBinding?.container?.removeAllViews()
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }
    /**
     * Forwards the fixed-coefficient toggle to the view model; doPlaceBet reads the matching
     * FIXED_CO_EFF preference for analytics.
     */
    override fun onFixedCoEfficientChanged(newValue: Boolean) { fhViewModel.setFixedCoEff(newValue) }
    /**
     * Restores full opacity to the hamburger icon, which hideButtons dims to 0.5, and opens the
     * STOMP socket.
     */
    override fun onUserValid() {
        mBinding?.fhcToolbar?.ivHamburger?.alpha = 1f
        fhViewModel.perform {
            this.socketViewModel.connectStomp(true)
        }
    }
    /**
     * The enabled flow triggers initiateAnimations each time it emits true, and that method's flag
     * keeps the body to one run. Listeners and helpers are set up through doInBackground.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                fhViewModel.isEnabled.collectLatest { enable ->
                    if (enable) doOnUI { initiateAnimations() }
                }
            }

            doInBackground {
                initResponseListeners()
                initHelpers()
            }
        } catch (e:Exception){}
    }
    /**
     * Each collector runs only while the view lifecycle is at least STARTED. collectLatest cancels
     * a handler still running when a newer value arrives.
     */
    private fun initResponseListeners() {
        super.observeApiResponses()
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            socketViewModel.socketMessage.collectLatest { fruitItem ->
                onSocketMsgReceived(fruitItem)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fhViewModel.placeBetResponse.collectLatest { loadingState ->
                doOnApiPlaceBetResponse(loadingState)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            socketViewModel.alreadyConnected.collectLatest { connected ->
                if (connected) showErrorAlreadyConnected()
            }
        }
        // A lost connection takes the same teardown as a blocked user: disconnect, hide buttons
        // and mark the user invalid.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            socketViewModel.connectionLost.collectLatest { lost ->
                if (lost) clearUserConnection()
            }
        }
    }
    /**
     * Names the analytics helper after the game when gameDetails has a name, and uses the default
     * constructor otherwise.
     */
    private fun initHelpers() {
        bAnalyticsHelper = gameDetails?.name?.let { GameAnalytics(it) } ?: GameAnalytics()
        setupBetChipSlider()
        setupFbgDialog()
    }

    /**
     * Called on every frame of each fruit's path animator, but acts only while the knife mode is
     * FIRED.
     */
    private fun onFruitPathUpdate(
        fruitView: ImageView,
        fruitMap: FruitMap,
        it: ValueAnimator
    ) {
       if(fhViewModel.uiKnifeMode.value == KNIFE.FIRED) {
            // A hit also needs at least 10% of the fruit's width on screen on each side. On a
            // 1080-px screen with a 200-px fruit, x must be under 1060 and above -180.
            if (collisionHelper.isViewColliding(fruitView, knifeBinding()?.ivKnife)
                && fruitView.x < (fit.mScreenWidth - fruitView.width * 0.1)
                && (fruitView.width * 0.9 + fruitView.x) > 0.0
            ) {
                // Setting this before dimming keeps the dim filters in place when their 1 s
                // animations end.
                fruitCollided = true
                visibleFruitList.forEach {
                    if (it != fruitView) {
                        dimFruit(it, 0.2f, 0.6f)
                    }
                }
                // Freezes the fruit's spin and flight and lifts it to z 3, above the other fruits
                // (z 1) and the knife container (z 2).
                fruitMap.rotator?.pause()
                fruitView.z = 3f
                fhViewModel.uiOnKnifeMoved(2)
                // Pausing the knife set fires its pause listener, which cancels the growing trail.
                knifeAnimatorSet.pause()
                fruitMap.pathMover?.pause()
                imageView = fruitView
                // Candidate collision y is a quarter of the fruit's layout height above its top
                // edge.
                val fruitY = fruitView.y - fruitView.layoutParams.height / 4
                // set collision coordinates horizontally center and vertically top
                fruitMap.colX = fruitView.x + fruitView.layoutParams.width / 2
                // Falls back to the fruit's top when the candidate would sit under the toolbar.
                // With toolbarHeight 150, y 170 and height 120, the candidate is 140, below 150,
                // so colY becomes 170.
                fruitMap.colY =
                    if (fruitY < toolbarHeight) fruitView.y else fruitY

                // Shakes the fruit between two random offsets of 0.5 to 5 px, in steps of 0.5, on
                // either side of its current position.
                val knifeFollowXAnim = ObjectAnimator.ofFloat(
                    fruitView,
                    translationXProperty,
                    (1..10).random() * 5 / 10f + fruitView.x,
                    fruitView.x - (1..10).random() * 5 / 10f
                )
                val knifeFollowYAnim = ObjectAnimator.ofFloat(
                    fruitView,
                    translationYProperty,
                    (1..10).random() * 5 / 10f + fruitView.y,
                    fruitView.y - (1..10).random() * 5 / 10f
                )
                // Repeats with no end at 68 ms per swing until cutFruit or onDestroyView cancels
                // fruitShakeSet.
                knifeFollowXAnim.repeatCount = ValueAnimator.INFINITE
                knifeFollowYAnim.repeatCount = ValueAnimator.INFINITE
                knifeFollowXAnim.duration = 68
                knifeFollowYAnim.duration = 68
                val set = AnimatorSet()
                set.playTogether(knifeFollowXAnim, knifeFollowYAnim)
                set.start()
                fruitShakeSet = set

                knifeBinding()?.knifeContainer?.z = 2f
                playReducedSound(
                    soundViewModel,
                    getString(R.string.sg_fruit_hunt_knife_hit_fruit), 500
                )

                // Records the hit fruit and places the bet; the answer returns through
                // placeBetResponse into doOnApiPlaceBetResponse, which finishes the round.
                fhViewModel.perform { doPlaceBet(fruitMap) }
            }
        }
    }

    /**
     * Hides the dark shade that doOnApiPlaceBetResponse places around the collision point.
     */
    internal fun hideKnifeShade() {
        doOnUI {
            mBinding?.blurBg?.visibility = View.GONE
        }
    }

    /**
     * Hides all three direction arrows once the knife is fired by tapping a target or the knife.
     */
    private fun hideKnifeArrows() {
        knifeBinding()?.layoutKnifeLeft?.ivArrow?.visibility = View.INVISIBLE
        knifeBinding()?.layoutKnifeCenter?.ivArrow?.visibility = View.INVISIBLE
        knifeBinding()?.layoutKnifeRight?.ivArrow?.visibility = View.INVISIBLE
    }

    /**
     * Shows the knife and stores knifePosition's coordinates, so resetKnife can return the knife
     * there after a throw.
     */
    private fun cacheKnifeXY() {
        knifeBinding()?.ivKnife?.let { ivKnife ->
            fhViewModel.viewModelScope.launch {
                doOnUI { ivKnife.visibility = View.VISIBLE }
            }
            knifeX = knifeBinding()?.knifePosition?.x ?: 0f
            knifeY = knifeBinding()?.knifePosition?.y ?: 0f
        }
    }

    /**
     * Lays out the result. It centres both halves vertically on the multiplier container, pulls
     * everything back inside the screen edges, and lifts the result above the text on path 3. It
     * then shows the shade, the multiplier and both halves.
     */
    private fun displayCutFruit(success: Boolean) {
        mBinding?.fhcResults?.multiplierSvgContainer?.let { svgContainer ->
            mBinding?.fhcResults?.ivCutLeft?.let { ivCutLeft ->
                mBinding?.fhcResults?.ivCutRight?.let { ivCutRight ->
                    try {
                        // The cast needs a BitmapDrawable, which resultLeftCut and resultRightCut
                        // set just before this runs; any exception skips the rest of the layout
                        // but not the visibility step below.
                        ivCutLeft.y = svgContainer.y + svgContainer.layoutParams.height / 2 -
                                (ivCutLeft.drawable as BitmapDrawable).bitmap.height * 0.5f
                        ivCutRight.y = svgContainer.y + svgContainer.layoutParams.height / 2 -
                                (ivCutRight.drawable as BitmapDrawable).bitmap.height * 0.5f
                        // keep the multiplier and the cut pieces inside the screen
                        if (svgContainer.x < 0f) {
                            // Left overflow: the container is pinned to x 0, the left half is
                            // centred on the screen edge, and the right half follows 20·unitScale
                            // later. With unitScale 1 and a 100-px left half, the halves land at x
                            // -50 and 70.
                            mBinding?.fhcResults?.multiplierSvgContainer?.x = 0f
                            ivCutLeft.x = 0 - ivCutLeft.layoutParams.width / 2f
                            ivCutRight.x = 20 * unitScale + (ivCutLeft.x + ivCutLeft.layoutParams.width)
                            mBinding?.fhcResults?.multiplierSvgContainer?.y =
                                svgContainer.y - svgContainer.layoutParams.height / 2
                        } else if (fit.mScreenWidth - (svgContainer.x + svgContainer.layoutParams.width) < 0f) {
                            // Right overflow mirrors this. With a 1080-px screen, a 300-px
                            // container and 100-px halves, the container lands at 780, the right
                            // half at 1030 and the left half at 910.
                            mBinding?.fhcResults?.multiplierSvgContainer?.x =
                                fit.mScreenWidth.toFloat() - svgContainer.layoutParams.width
                            ivCutRight.x = fit.mScreenWidth - ivCutRight.layoutParams.width / 2f
                            ivCutLeft.x = ivCutRight.x - 20 * unitScale - ivCutLeft.layoutParams.width
                            mBinding?.fhcResults?.multiplierSvgContainer?.y =
                                svgContainer.y - svgContainer.layoutParams.height / 2
                        }
                        // Top of the text that the result must not cover: success texts on a win,
                        // the better-luck text otherwise, and 0 when the view is missing.
                        val textY = if (success) {
                            mBinding?.fhcResults?.lySuccessTexts?.y ?: 0f
                        } else {
                            mBinding?.fhcResults?.tvErrorBetterLuck?.y ?: 0f
                        }
                        // Only path 3 is corrected. With textY 900 and a container at 700 that is
                        // 250 high, overlap is -50, so the container and both halves move up 50
                        // px. A missing text is treated as a fixed -50.
                        if (cutPathIndex == 3) {
                            val overlap = if (textY == 0f) -50f else textY - (svgContainer.y + svgContainer.height)
                            if (overlap < 0f) {
                                svgContainer.y = svgContainer.y + overlap
                                mBinding?.fhcResults?.ivCutLeft?.let { it.y = it.y + overlap }
                                mBinding?.fhcResults?.ivCutRight?.let { it.y = it.y + overlap }
                            }
                        }
                        // Keeps the shade from starting under the toolbar.
                        if ((mBinding?.blurBg?.y ?: 0f) < toolbarHeight) {
                            mBinding?.blurBg?.y = toolbarHeight.toFloat()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        fhViewModel.render {
            mBinding?.blurBg?.visibility = View.VISIBLE
            mBinding?.fhcResults?.multiplierSvgContainer?.visibility = View.VISIBLE
            mBinding?.fhcResults?.ivCutLeft?.visibility = View.VISIBLE
            mBinding?.fhcResults?.ivCutRight?.visibility = View.VISIBLE
        }
    }

    /**
     * Splits the hit fruit's bitmap at its midpoint: a 201-px-wide bitmap gives halves of 100 and
     * 101 px. Returns at once if there is no hit fruit or its drawable is not a bitmap.
     */
    private fun cutFruit(fruitMap: FruitMap, colX: Float, success: Boolean) {
        val bitmap = (imageView?.drawable as? BitmapDrawable)?.bitmap ?: return
        val half = bitmap.width / 2
        resultLeftCut(fruitMap, colX, Bitmap.createBitmap(bitmap, 0, 0, half, bitmap.height))
        resultRightCut(fruitMap, colX, Bitmap.createBitmap(bitmap, half, 0, bitmap.width - half, bitmap.height))
        imageView?.visibility = View.INVISIBLE
        fruitShakeSet?.cancel()
        // Ending the path mover runs its end listener, which removes the fruit view from its
        // parent, visibleFruitList and pathMovers.
        fruitMap.pathMover?.end()
        displayCutFruit(success)
    }

    /**
     * Handles the bet result. A win shows a split fruit and a success screen, a loss a split fruit
     * and the better-luck text, and an error resumes the knife and resets the mode after 3 s. Dims
     * are cleared on any final status.
     */
    private fun doOnApiPlaceBetResponse(loadingState: LoadingState<HTTPResponse<FHPlaceBetResponse>>) {
        when (loadingState.status) {
            Status.SUCCESS -> {
                // A SUCCESS with no body takes the error path in the else branch below.
                val response = loadingState.data?.data
                if (response != null) {
                    // The collision point comes from the stored collided item, not from the
                    // fragment's own fields.
                    val fruitMap = fhViewModel.collidedFruitItem.value
                    val colX = fruitMap?.colX
                    val colY = fruitMap?.colY
                    if (fruitMap != null && colX != null && colY != null) {
                        cutPathIndex = fruitMap.path
                        // Shade square of fit.width(250), centred on the collision point.
                        val blurSize = fit.width(250).toInt()
                        mBinding?.blurBg?.layoutParams = ViewGroup.LayoutParams(blurSize, blurSize)
                        mBinding?.blurBg?.x = colX - blurSize / 2
                        mBinding?.blurBg?.y = colY - blurSize / 2
                        val multiplier = response.multiplier
                        mBinding?.fhcResults?.multiplierSvgContainer?.let { svgContainer ->
                            svgContainer.layoutParams = ConstraintLayout.LayoutParams(splashWidth, splashWidth)
                            svgContainer.x = colX - splashWidth / 2
                            // Only path 0, the highest arc, keeps the raw collision y; other paths
                            // raise the multiplier by 5% of screen height, which is 100 px on a
                            // 2000-px screen.
                            svgContainer.y = if (cutPathIndex != 0) {
                                colY - (fit.mScreenHeight * 0.05).toInt()
                            } else {
                                colY
                            }
                        }
                        mBinding?.fhcResults?.ivSplash?.let { ivSplash ->
                            ivSplash.layoutParams = ViewGroup.LayoutParams(splashWidth, splashWidth)
                            activity?.let { activity ->
                                fhViewModel.render {
                                    ivSplash.visibility = View.VISIBLE
                                }
                                // SRC_IN recolours the splash's opaque pixels with the colour
                                // FruitAssets assigns to this multiplier.
                                ivSplash.setColorFilter(
                                    ContextCompat.getColor(activity, FruitAssets.getColor(multiplier)),
                                    PorterDuff.Mode.SRC_IN
                                )
                            }
                        }
                        val tvMultiplier = mBinding?.fhcResults?.tvMultiplier
                        if (tvMultiplier != null && multiplier != null) {
                            // "Rotten" shows localised text in a smaller 16sp special colour
                            // instead of the raw multiplier.
                            if (multiplier == "Rotten") {
                                tvMultiplier.text = activity?.getCmsText(R.string.fh_rotten_cms, R.string.fh_rotten)
                                tvMultiplier.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                                context?.let { tvMultiplier.setTextColor(it.getRColor(R.color.fh_rotten_text)) }
                            } else {
                                tvMultiplier.text = multiplier
                                tvMultiplier.setTextColor(Color.WHITE)
                                // Decimal multipliers use a smaller size: "1.5x" gets 24sp and
                                // "10x" gets 36sp.
                                tvMultiplier.setTextSize(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    if (multiplier.contains(".")) 24f else 36f
                                )
                            }
                        }
                        // A win needs a non-zero credit and a multiplier other than Rotten; the
                        // success screen follows after performAfterDelay's delay.
                        if (response.actualCreditedAmt != 0.0 && response.multiplier != "Rotten") {
                            playSound(soundViewModel, activity?.getString(R.string.sg_fruit_hunt_knife_cut_fruit))
                            if (response.multiplier == "0.5x") {
                                CoroutineScope(Dispatchers.Main).launch { cutFruit(fruitMap, colX, true) }
                            } else {
                                CoroutineScope(Dispatchers.Main).launch { cutFruit(fruitMap, colX, true) }
                            }
                            fhViewModel.performAfterDelay { showSuccessResult(response) }
                        } else {
                            playSound(soundViewModel, activity?.getString(R.string.sg_fruit_hunt_knife_cut_rotten_fruit))
                            CoroutineScope(Dispatchers.Main).launch { cutFruit(fruitMap, colX, false) }
                            fhViewModel.viewModelScope.launch {
                                doOnUI { mBinding?.fhcResults?.tvErrorBetterLuck?.crossFadeAppear() }
                            }
                        }
                        // Both halves start falling 3000 ms after the result, whether the round
                        // was won or lost.
                        fhViewModel.performAfterDelayOnUI(3000) { hideFruitCutFall() }
                    }
                    // Runs for every SUCCESS with a body, even without a stored collision point,
                    // so the trail finishes and the paused knife flight continues.
                    completeTrailing()
                    knifeAnimatorSet.resume()
                    val creditedAmount = response.actualCreditedAmt
                    val debitedAmount = response.actualDebitedAmt
                    if (creditedAmount != null && debitedAmount != null) {
                        // Net earning is credit minus debit: a credit of 15.0 and a debit of 10.0
                        // gives 5.0.
                        setEarning(creditedAmount - debitedAmount)
                    }
                } else {
                    // Error flow: the trail finishes at once, the knife resumes after 600 ms, and
                    // the mode returns to idle after 3000 ms.
                    showErrorResult(activity, loadingState.error)
                    fhViewModel.render { completeTrailing() }
                    fhViewModel.performAfterDelay(600) { knifeAnimatorSet.resume() }
                    fhViewModel.performAfterDelayOnUI(3000) { resetKnifeMode() }
                }
            }
            Status.FAILED -> {
                showErrorResult(activity, loadingState.error)
                fhViewModel.render { completeTrailing() }
                fhViewModel.performAfterDelay(600) { knifeAnimatorSet.resume() }
                fhViewModel.performAfterDelayOnUI(3000) { resetKnifeMode() }
            }
            else -> nil()
        }
        // Any status other than RUNNING clears the dims, including statuses outside SUCCESS and
        // FAILED.
        if (loadingState.status != Status.RUNNING) {
            doInBackground { removeOverlayOnFruits() }
        }
    }

    /**
     * Reports the collision with the current bet to the view model, then logs the bet with the
     * angle and the fixed-coefficient preference.
     */
    private fun doPlaceBet(fruitMap: FruitMap) {
        fhViewModel.onCollisionDetected(fruitMap, currentBetAmount)
        bAnalyticsHelper?.betPlaced(
            currentBetAmount,
            fhViewModel.uiKnifeAngle.value,
            preferences?.getBoolean("FIXED_CO_EFF", false) ?: false
        )
    }

    private suspend fun drop1() = dropletView(mBinding?.fhcBase?.layRipple1, false)

    private suspend fun drop2() = dropletView(mBinding?.fhcBase?.layRipple2, false)

    private suspend fun drop3() = dropletView(mBinding?.fhcBase?.layRipple3, false)

    /**
     * Only the fourth ripple is marked last, so its first droplet restarts the whole chain.
     */
    private suspend fun drop4() = dropletView(mBinding?.fhcBase?.layRipple4, true)

    /**
     * Each drop call itself waits 1200 ms. Drops therefore start at 0, 2700, 4900 and 7600 ms, and
     * then the chain repeats from drop4's first droplet.
     */
    private suspend fun launchDroplets() {
        drop1()
        delay(1500)
        drop2()
        delay(1000)
        drop3()
        delay(1500)
        drop4()
    }

    /**
     * Drops the cut halves apart. The left half slides left by 11% of screen width and falls to
     * 125% of screen height, and the right half slides right by 11% and falls to 100%. Each spins
     * 320° to 640°, in opposite directions, over 800 ms.
     */
    private fun hideFruitCutFall() {
        mBinding?.fhcResults?.ivCutLeft?.let { ivCutLeft ->
            replaceMoves(cutLeftFallSet,
                ObjectAnimator.ofFloat(
                    ivCutLeft, translationXProperty,
                    ivCutLeft.x, ivCutLeft.x - fit.mScreenWidth * 0.11f
                ),
                ObjectAnimator.ofFloat(
                    ivCutLeft, translationYProperty,
                    ivCutLeft.y, fit.mScreenHeight * 1.25f
                )
            )
            leftCutRotator = ObjectAnimator.ofFloat(ivCutLeft, View.ROTATION, 0f, (320..640).random() * -1f)
                .apply { duration = 800 }
        }
        mBinding?.fhcResults?.ivCutRight?.let { ivCutRight ->
            replaceMoves(cutRightFallSet,
                ObjectAnimator.ofFloat(
                    ivCutRight, translationXProperty,
                    ivCutRight.x, fit.mScreenWidth * 0.11f + ivCutRight.x
                ),
                ObjectAnimator.ofFloat(
                    ivCutRight, translationYProperty,
                    ivCutRight.y, fit.mScreenHeight * 1f
                )
            )
            rightCutRotator = ObjectAnimator.ofFloat(ivCutRight, View.ROTATION, 0f, (320..640).random() * 1f)
                .apply { duration = 800 }
        }
        fhViewModel.render {
            cutLeftFallSet.start()
            leftCutRotator?.start()
            cutRightFallSet.start()
            rightCutRotator?.start()
        }
    }

    /**
     * One-time scene setup after the game is enabled: paths, firefly layer, droplet loop, leaf
     * sway, measured sizes, the collision helper and the knife listeners.
     */
    internal fun initiateAnimations() {
        if (animationsInitiated) return
        animationsInitiated = true
        // Paths are offset by 0.095 of screen height each, and odd and even paths start from
        // opposite sides. The arc's peak is halfway between its two fractions, so on a 2000-px
        // screen path 0 rises from y 430 to 215.
        if (trajectoryPaths[3] == null) {
            trajectoryPaths[0] = createTrajectoryPath(0f, 0.215f, true)
            trajectoryPaths[1] = createTrajectoryPath(0.095f, 0.31f, false)
            trajectoryPaths[2] = createTrajectoryPath(0.19f, 0.405f, true)
            trajectoryPaths[3] = createTrajectoryPath(0.285f, 0.5f, false)
        }
        if (!layoutInitialized) {
            layoutInitialized = true
            // The firefly layer spans the full width and the bottom third of the screen.
            val layerHeight = fit.mScreenHeight / 3
            val hostActivity = activity
            if (hostActivity != null && !hostActivity.isFinishing) {
                fruitLayer = ConstraintLayout(hostActivity)
            }
            fruitLayer?.layoutParams = ConstraintLayout.LayoutParams(fit.mScreenWidth, layerHeight)
            fruitLayer?.id = View.generateViewId()
            fruitLayer?.x = 0f
            fruitLayer?.y = (fit.mScreenHeight - layerHeight).toFloat()
            // Ten ambient fireflies with indices 0 to 9: five odd and five even, one group for
            // each shared glow flag.
            for (i in 0 until 10) {
                createFireFly(true, i)?.let { fruitLayer?.addView(it) }
            }
            fhViewModel.render {
                fruitLayer?.let { mBinding?.fhcBase?.container?.addView(it) }
            }
        }
        // Starts the endless droplet chain only once and only with an attached activity.
        if (activity != null && !animationsStarted) {
            animationsStarted = true
            fhViewModel.viewModelScope.launch { launchDroplets() }
        }
        // Leaf sway loops forever; leaf 2 and leaf 4 each drift and tilt together over 6 s, and
        // leaf 1 only tilts over 4 s.
        val interpolator = LinearInterpolator()
        val leaf1Animator = ObjectAnimator.ofFloat(mBinding?.fhcBase?.ivLeaf1, View.ROTATION, 0f, 8f, 0f)
        leaf1Animator.repeatCount = ValueAnimator.INFINITE
        leaf1Animator.interpolator = interpolator
        leaf1Animator.duration = 4000
        val leaf2XAnimator = ObjectAnimator.ofFloat(
            mBinding?.fhcBase?.ivLeaf2, translationXProperty, 0f, 3f, -3f, 0f
        )
        leaf2XAnimator.repeatCount = ValueAnimator.INFINITE
        leaf2XAnimator.interpolator = interpolator
        leaf2XAnimator.duration = 6000
        val leaf2RotateAnimator = ObjectAnimator.ofFloat(mBinding?.fhcBase?.ivLeaf2, View.ROTATION, 0f, 4f, 0f)
        leaf2RotateAnimator.repeatCount = ValueAnimator.INFINITE
        leaf2RotateAnimator.interpolator = interpolator
        leaf2RotateAnimator.duration = 6000
        val leaf2Set = AnimatorSet()
        leaf2Set.playTogether(leaf2XAnimator, leaf2RotateAnimator)
        val leaf4YAnimator = ObjectAnimator.ofFloat(
            mBinding?.fhcBase?.ivLeaf4, translationYProperty, 0f, 4f, -4f, 0f
        )
        leaf4YAnimator.repeatCount = ValueAnimator.INFINITE
        leaf4YAnimator.interpolator = interpolator
        leaf4YAnimator.duration = 6000
        val leaf4RotateAnimator = ObjectAnimator.ofFloat(mBinding?.fhcBase?.ivLeaf4, View.ROTATION, 0f, 9f, 0f)
        leaf4RotateAnimator.repeatCount = ValueAnimator.INFINITE
        leaf4RotateAnimator.interpolator = interpolator
        leaf4RotateAnimator.duration = 6000
        val leaf4Set = AnimatorSet()
        leaf4Set.playTogether(leaf4RotateAnimator, leaf4YAnimator)
        fhViewModel.render {
            leaf1Animator.start()
            leaf2Set.start()
            leaf4Set.start()
        }
        // Measured heights and widths are 0 before layout, so this must run after the views are
        // laid out.
        toolbarHeight = mBinding?.fhcToolbar?.container?.height ?: 0
        // Gives the collision helper a whole unit width of at least 1 px.
        collisionHelper.setup(fhViewModel, fit.unitW.roundToInt().coerceAtLeast(1))
        unitScale = min(fit.unitW, fit.unitH) * 0.95f
        splashWidth = mBinding?.fhcResults?.viewSplash?.width ?: 0
        // repeatCount 1 means the wheel turns twice, about 30 s in all, per start.
        wheelAnimator = ObjectAnimator.ofFloat(mBinding?.fhcResults?.ivWheel, View.ROTATION, 0f, 359f)
        wheelAnimator?.duration = 15000
        wheelAnimator?.startDelay = 0
        wheelAnimator?.repeatCount = 1
        leftCutRotator?.startDelay = 0
        leftCutRotator?.repeatCount = 0
        leftCutRotator?.duration = 800
        rightCutRotator?.startDelay = 0
        rightCutRotator?.repeatCount = 0
        rightCutRotator?.duration = 800
        cutLeftFallSet.duration = 800
        cutRightFallSet.duration = 800
        // Runs once because of the animationsInitiated guard, so the knife set's listeners are not
        // added twice.
        safeCall { observeKnifeAnimator() }
        // Side menu width and gift box size scale with screen width through fit.
        mBinding?.navigationView?.layoutParams?.width = fit.width(260).toInt()
        mBinding?.fhcBetFbg?.bgGiftBox?.layoutParams?.width = fit.width(50).toInt()
        mBinding?.fhcBetFbg?.bgGiftBox?.layoutParams?.height = fit.width(50).toInt()
    }

    /**
     * Same steps as idle: reset the knife, then enable it.
     */
    internal fun knifeModeFbgBalance() {
        resetKnife()
        enableKnife()
    }

    /**
     * Hides every target and fires only if the previous flight has ended. The knife set then
     * starts, the FBG and slider are locked, and the slider state moves to 1.
     */
    internal fun knifeModeFire() {
        knifeBinding()?.layoutKnifeLeft?.ivTarget?.visibility = View.INVISIBLE
        knifeBinding()?.layoutKnifeRight?.ivTarget?.visibility = View.INVISIBLE
        knifeBinding()?.layoutKnifeCenter?.ivTarget?.visibility = View.INVISIBLE
        if (knifeIsReady) {
            knifeIsReady = false
            prepareKnifeAnimation()
            playSound(soundViewModel, getString(R.string.sg_fruit_hunt_knife_fire))
            knifeAnimatorSet.start()
            disableFbg()
            disableSlider(false)
            fhViewModel.uiChangeSliderState(1)
        }
    }

    internal fun knifeModeIdle() {
        resetKnife()
        enableKnife()
    }

    /**
     * Low balance: knife dimmed, arrows at 0.3 and the chosen one at 0.6, add-money prompt and red
     * mark shown, chip reset, slider disabled after 500 ms.
     */
    internal fun knifeModeLowBalance() {
        resetKnife()
        knifeBinding()?.ivKnife?.crossFadeDisable()
        knifeBinding()?.ivKnifeLayout?.crossFadeDisable()
        disableKnifeArrows(0.3f, 0.6f)
        mBinding?.tvAddMoney?.visibility = View.VISIBLE
        mBinding?.fhcToolbar?.redMark?.visibility = View.VISIBLE
        mBinding?.hamburgerMenu?.updateAddButton(R.drawable.fh_hamburger_add_more_bg)
        resetChipToDefault()
        fhViewModel.performAfterDelay(500) { disableSlider(true) }
    }

    /**
     * Builds a fruit view for one socket record and gives it the next trajectory, a flight time
     * and a random spin. It is added to the screen only if a path animator could be made.
     */
    private fun moveFruitInTrajectories(
        record: FruitItem.FruitRecord,
        drawable: BitmapDrawable,
        activity: FragmentActivity
    ) {
        val fruitView = ImageView(activity)
        fruitView.id = View.generateViewId()
        fruitView.setImageDrawable(drawable)
        fruitView.scaleX = 1.01f
        fruitView.scaleY = 1.01f
        // Fruit size comes from FruitAssets for this record and the fit's fruit percentage.
        fruitView.layoutParams = FruitAssets.getFruitParam(record, fit.mFruitPercent)
        fruitView.adjustViewBounds = true
        fruitView.clipToOutline = true
        fruitView.z = 1f
        doOnUI { visibleFruitList.add(fruitView) }
        val fruitMap = FruitMap(record)
        // fruits take the four trajectories in turn
        if (++fruitPathCounter > 3) {
            fruitPathCounter = 0
        }
        // After a reset to 0, the fruits take paths 1, 2, 3, 0 and so on.
        fruitMap.path = fruitPathCounter
        // Higher arcs fly longer. With fruitSeconds 2, path 0 takes 5000 ms and path 3 takes 4250
        // ms; a missing value counts as 1 s.
        val fruitSeconds = fruitMap.fruitItem?.fruitSeconds ?: 1L
        fruitMap.time = when (fruitMap.path) {
            0 -> fruitSeconds * 1000 + 3000
            1 -> fruitSeconds * 1000 + 2750
            2 -> fruitSeconds * 1000 + 2500
            3 -> fruitSeconds * 1000 + 2250
            else -> fruitSeconds * 1000
        }
        // Spins 720° to 1080° in either direction, with each direction equally likely.
        val rotation = (720..1080).random() * (if ((1..2).random() % 2 == 0) 1f else -1f)
        val fruitRotator = ObjectAnimator.ofFloat(fruitView, View.ROTATION, 0f, rotation)
        fruitRotator.startDelay = 0
        fruitRotator.repeatCount = 0
        fruitRotator.duration = fruitMap.time
        fruitMap.rotator = fruitRotator
        // An empty or missing path gives no mover, so the view is never added to the container.
        val fruitFlyPath = trajectoryPaths[fruitMap.path]
        fruitMap.pathMover = prepareFruitMoverPath(
            fruitMap, fruitView,
            if (fruitFlyPath == null || fruitFlyPath.isEmpty) null else fruitFlyPath
        )
        if (fruitMap.pathMover != null) {
            doOnUI {
                mBinding?.fhcBase?.container?.addView(fruitView)
                fruitMap.rotator?.start()
                fruitMap.pathMover?.start()
            }
        }
    }

    /**
     * Start grows the trail and pause cancels it. End frees the knife; if the mode is still FIRED
     * at that point, the missed text shows and the mode resets.
     */
    internal fun observeKnifeAnimator() {
        knifeAnimatorSet.duration = 800
        knifeAnimatorSet.doOnStart { startTrailing() }
        knifeAnimatorSet.doOnPause { trailingAnimator?.cancel() }
        knifeAnimatorSet.doOnEnd {
            knifeIsReady = true
            if (fhViewModel.uiKnifeMode.value == KNIFE.FIRED) {
                mBinding?.fhcResults?.tvErrorMissed?.crossFadeAppear()
                resetKnifeMode()
            }
        }
    }

    /**
     * The first message that has records while the game is disabled turns the game on. Only the
     * first record of each message spawns a fruit. A message with no records and a blocked flag
     * disconnects and shows error 8002.
     */
    private fun onSocketMsgReceived(item: FruitItem) {
        val records = item.topicRecordVO
        if (!records.isNullOrEmpty()) {
            if (!fhViewModel.isEnabled.value) {
                setFire(true)
                knifeIsReady = true
                updateProgressMeter(true)
                doOnUI {
                    mBinding?.fhcResults?.tvConnecting?.visibility = View.GONE
                }
                showSlider()
                fhViewModel.setEnabled(true)
            }
            val record = records[0]
            fhViewModel.perform {
                val fragmentActivity = activity ?: return@perform
                // Gives up on the fruit when there is no activity or no image for the record.
                val fruitDrawable = FruitAssets.getFruitImage(fragmentActivity, record)?.let { BitmapDrawable(fragmentActivity.resources, it) } ?: return@perform
                moveFruitInTrajectories(record, fruitDrawable, fragmentActivity)
            }
        } else if (item.isBlocked == true) {
            clearUserConnection()
            showErrorResult(activity, ResultWrapper.GenericError(8002, null))
        }
    }

    /**
     * Counts the fly and adds one success firefly through fhViewModel's scope.
     */
    private fun popUpFlies() {
        fhViewModel.viewModelScope.launch {
            resultCount++
            showFireFly()
        }
    }

    /**
     * Clears every fruit's filter and the collision flag, then keeps only the newest 10 fruits in
     * the list: 13 entries become the last 10.
     */
    private fun removeOverlayOnFruits() {
        CoroutineScope(Dispatchers.Main).launch {
            fruitCollided = false
            visibleFruitList.forEach { it.clearColorFilter() }
        }
        if (visibleFruitList.size > 10) {
            val recentFruits = visibleFruitList.takeLast(10).toMutableList()
            visibleFruitList.clear()
            visibleFruitList.addAll(recentFruits)
        }
    }

    /**
     * Left half x = colX − 0.75·width − splashWidth/2. With colX 500, width 160 and splash 300,
     * that is 230. Rotation and alpha are reset from the previous fall.
     */
    private fun resultLeftCut(fruitMap: FruitMap, colX: Float, bitmap: Bitmap) {
        val drawable = BitmapDrawable(resources, bitmap)
        mBinding?.fhcResults?.ivCutLeft?.let { ivCutLeft ->
            ivCutLeft.rotation = 0f
            ivCutLeft.alpha = 1f
            ivCutLeft.setImageDrawable(drawable)
            ivCutLeft.layoutParams = FruitAssets.getFruitParamLeftCut(fruitMap.fruitItem, unitScale)
            ivCutLeft.x = colX - ivCutLeft.layoutParams.width * 0.75f - splashWidth / 2
        }
    }

    /**
     * Right half x = colX − 0.25·width + splashWidth/2. With colX 500, width 160 and splash 300,
     * that is 610.
     */
    private fun resultRightCut(fruitMap: FruitMap, colX: Float, bitmap: Bitmap) {
        val drawable = BitmapDrawable(resources, bitmap)
        mBinding?.fhcResults?.ivCutRight?.let { ivCutRight ->
            ivCutRight.rotation = 0f
            ivCutRight.alpha = 1f
            ivCutRight.setImageDrawable(drawable)
            ivCutRight.layoutParams = FruitAssets.getFruitParamRightCut(fruitMap.fruitItem, unitScale)
            ivCutRight.x = colX - ivCutRight.layoutParams.width * 0.25f + splashWidth / 2
        }
    }

    /**
     * Picks the error code: -11 when enabled and offline, -3 when enabled and online, -2 when
     * never enabled. The buttons are hidden in every case.
     */
    internal fun showErrorAlreadyConnected() {
        fhViewModel.render {
            mBinding?.fhcResults?.tvConnecting?.visibility = View.GONE
        }
        hideButtons()
        if (fhViewModel.isEnabled.value) {
            if (NetworkStateManager.getInstance().getNetworkConnectivityStatus().value == false) {
                showErrorResult(activity, ResultWrapper.GenericError(-11, null))
            } else {
                showErrorResult(activity, ResultWrapper.GenericError(-3, null))
            }
        } else {
            showErrorResult(activity, ResultWrapper.GenericError(-2, null))
        }
    }

    /**
     * Success fireflies use index 0 and no drift; they stay until hideSuccessUi or onDestroyView
     * removes them.
     */
    private fun showFireFly() {
        createFireFly(false, 0)?.let { fireFly ->
            fhViewModel.render {
                mBinding?.fhcResults?.layFireFlies?.addView(fireFly)
            }
        }
    }

    /**
     * Formats the credit with the currency symbol and two decimals in VelraVioManager.locale, so
     * 12.5 shows as the symbol followed by "12.50". It also starts the wheel, refreshes the wallet
     * and logs the hit.
     */
    private fun showSuccessResult(response: FHPlaceBetResponse) {
        playSound(soundViewModel, activity?.getString(R.string.sg_fruit_hunt_round_win))
        val amountText = StringBuilder()
            .append(response.currency?.let { CMSUpdate.getCurrencySymbol(it) })
            .append(' ')
            .append(String.format(VelraVioManager.locale, "%.2f", response.actualCreditedAmt))
            .toString()
        val multiplierText = getCmsText(R.string.fh_at_cms, R.string.fh_at) + " " + response.multiplier
        fhViewModel.render {
            mBinding?.fhcBase?.viewSuccessBg?.visibility = View.VISIBLE
            mBinding?.fhcResults?.ivWheel?.visibility = View.VISIBLE
            wheelAnimator?.start()
            mBinding?.fhcResults?.lySuccessTexts?.visibility = View.VISIBLE
            mBinding?.fhcResults?.tvWinAmount?.text = amountText
            mBinding?.fhcResults?.tvWinMultiplier?.text = multiplierText
        }
        resultCount = 0
        popUpFlies()
        fhViewModel.walletInfo()
        bAnalyticsHelper?.fruitHitSuccess(fhViewModel.uiKnifeAngle.value, currentBetAmount)
    }

    /**
     * Points the knife and trail straight up. The centre target's fade-in end callback installs
     * knife touch once, and the other two directions are faded out.
     */
    internal fun viewKnifeCenter() {
        knifeBinding()?.ivKnife?.smoothRotate(0f)
        knifeBinding()?.trailingLineContainer?.rotation = 0f
        knifeBinding()?.layoutKnifeCenter?.ivArrow?.crossFadeAppear()
        knifeBinding()?.layoutKnifeCenter?.ivTarget?.crossFadeEnlargeAppear {
            if (!knifeTouchReady) setupKnifeTouch()
        }
        knifeBinding()?.layoutKnifeLeft?.ivArrow?.crossFadeDisable()
        knifeBinding()?.layoutKnifeLeft?.ivTarget?.crossFadeEnlargeDisappear()
        knifeBinding()?.layoutKnifeRight?.ivArrow?.crossFadeDisable()
        knifeBinding()?.layoutKnifeRight?.ivTarget?.crossFadeEnlargeDisappear()
    }

    /**
     * Points the knife and trail 22° to the left and faces the left arrow and target.
     */
    internal fun viewKnifeLeft() {
        knifeBinding()?.ivKnife?.smoothRotate(-22f)
        knifeBinding()?.trailingLineContainer?.rotation = -22f
        knifeBinding()?.layoutKnifeLeft?.ivArrow?.crossFadeAppear()
        knifeBinding()?.layoutKnifeLeft?.ivTarget?.crossFadeEnlargeAppear {
            if (!knifeTouchReady) setupKnifeTouch()
        }
        knifeBinding()?.layoutKnifeCenter?.ivArrow?.crossFadeDisable()
        knifeBinding()?.layoutKnifeCenter?.ivTarget?.crossFadeEnlargeDisappear()
        knifeBinding()?.layoutKnifeRight?.ivArrow?.crossFadeDisable()
        knifeBinding()?.layoutKnifeRight?.ivTarget?.crossFadeEnlargeDisappear()
    }

    /**
     * Points the knife and trail 22° to the right and faces the right arrow and target.
     */
    internal fun viewKnifeRight() {
        knifeBinding()?.ivKnife?.smoothRotate(22f)
        knifeBinding()?.trailingLineContainer?.rotation = 22f
        knifeBinding()?.layoutKnifeRight?.ivArrow?.crossFadeAppear()
        knifeBinding()?.layoutKnifeRight?.ivTarget?.crossFadeEnlargeAppear {
            if (!knifeTouchReady) setupKnifeTouch()
        }
        knifeBinding()?.layoutKnifeLeft?.ivArrow?.crossFadeDisable()
        knifeBinding()?.layoutKnifeLeft?.ivTarget?.crossFadeEnlargeDisappear()
        knifeBinding()?.layoutKnifeCenter?.ivArrow?.crossFadeDisable()
        knifeBinding()?.layoutKnifeCenter?.ivTarget?.crossFadeEnlargeDisappear()
    }


    /**
     * Arrows choose the angle and cache the knife position, and targets fire through
     * uiOnKnifeMoved(1). The mode, angle and slider flows are collected only when a view exists.
     */
    override fun initUiClickActions() {

        knifeBinding()?.layoutKnifeLeft?.ivArrow?.setOnClickListener {
            setKnifeDirection(-1)
            fhViewModel.uiChangeKnifeAngle(-1)
            fhViewModel.perform {
                cacheKnifeXY()
            }
        }

        knifeBinding()?.layoutKnifeCenter?.ivArrow?.setOnClickListener {
            setKnifeDirection(0)
            fhViewModel.uiChangeKnifeAngle(0)
            fhViewModel.perform {
                cacheKnifeXY()
            }
        }

        knifeBinding()?.layoutKnifeRight?.ivArrow?.setOnClickListener {
            setKnifeDirection(1)
            fhViewModel.uiChangeKnifeAngle(1)
            fhViewModel.perform {
                cacheKnifeXY()
            }
        }

        knifeBinding()?.layoutKnifeLeft?.ivTarget?.setOnClickListener {
            fhViewModel.uiOnKnifeMoved(1)
            doOnUI { hideKnifeArrows() }
        }

        knifeBinding()?.layoutKnifeCenter?.ivTarget?.setOnClickListener {
            fhViewModel.uiOnKnifeMoved(1)
            doOnUI { hideKnifeArrows() }
        }

        knifeBinding()?.layoutKnifeRight?.ivTarget?.setOnClickListener {
            fhViewModel.uiOnKnifeMoved(1)
            doOnUI { hideKnifeArrows() }
        }

        mBinding?.fhcToolbar?.ivHamburger?.setOnClickListener {
                // The side menu cannot open while a throw is FIRED or COLLIDED.
                when(fhViewModel.uiKnifeMode.value){
                    KNIFE.FIRED, KNIFE.COLLIDED -> {}
                    else -> {
                        doOnUI {
                            mBinding?.drawerLayout?.openDrawer(GravityCompat.END)
                            onBoardingImageVisibility(context, false, true,
                                onboardingItemHeight0, onboardingItemHeight1,
                                onboardingItemHeight2, onboardingItemWidth)
                        }
                    }
                }
        }


        mBinding?.fhcToolbar?.ivBack?.setOnClickListener {
            exitGameDialog()
        }

        mBinding?.tvAddMoney?.setOnClickListener {
            openAddMoneyScreen()
        }

        if(view != null) {

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Each knife mode maps to one UI method; other modes leave the screen as it is.
                fhViewModel.uiKnifeMode.collectLatest { mode ->
                    when (mode) {
                        KNIFE.IDLE -> knifeModeIdle()
                        KNIFE.FIRED -> knifeModeFire()
                        KNIFE.LOW_BALANCE -> knifeModeLowBalance()
                        KNIFE.FBG_BALANCE -> knifeModeFbgBalance()
                        else -> {}
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Angles outside -1, 0 and 1 are ignored.
                fhViewModel.uiKnifeAngle.collectLatest { angle ->
                    when (angle) {
                        -1 -> viewKnifeLeft()
                        0 -> viewKnifeCenter()
                        1 -> viewKnifeRight()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Slider state 0 re-enables the slider; knifeModeFire sets state 1.
                fhViewModel.uiSliderState.collectLatest { state ->
                    if (state == 0) enableSlider()
                }
            }
        }
    }

    /**
     * Shows the knife at full opacity with arrows at 0.5 and the chosen one at 1, clears the
     * low-balance prompts, and calls resetKnife again after 800 ms.
     */
    fun enableKnife() {
        knifeBinding()?.ivKnife?.crossFadeAppear()
        knifeBinding()?.ivKnifeLayout?.crossFadeAppear()
        disableKnifeArrows(.5f, 1f)
        mBinding?.tvAddMoney?.visibility = View.GONE
        mBinding?.fhcToolbar?.redMark?.visibility = View.GONE
        mBinding?.hamburgerMenu?.updateAddButton(R.drawable.fh_hamburger_add_money)
        fhViewModel.performAfterDelay(800) { doOnUI { resetKnife() } }
    }
    /**
     * Clears the hit fruit and the missed text and puts the knife back in its area. It then checks
     * the balance through doInBackground to pick the next mode.
     */
    fun resetKnife() {
        imageView = null
        mBinding?.fhcResults?.tvErrorMissed?.crossFadeHide(200)
        knifeBinding()?.knifeContainer?.let { containerView ->
            knifeBinding()?.knifeContainer?.z = 0f
            val lyKnifeArea = knifeBinding()?.lyKnifeArea
            // hideButtons empties lyKnifeArea, so the knife container is added back only when it
            // is missing, never twice.
            if (lyKnifeArea != null && lyKnifeArea.indexOfChild(containerView) == -1) {
                knifeBinding()?.lyKnifeArea?.addView(containerView)
            }
        }
        // A knifeX of 0 means no position was cached, so the knife is only made visible instead of
        // bouncing back to a stored spot.
        if (knifeX == 0f) {
            knifeBinding()?.ivKnife?.visibility = View.VISIBLE
        } else {
            knifeBinding()?.ivKnife?.x = knifeX
            knifeBinding()?.ivKnife?.y = knifeY
            knifeBinding()?.ivKnife?.bounceReAppear(knifeBinding()?.knifeContainer)
        }
        doInBackground {
            val paused = context?.let { pauseFBGForOnboarding(it) } ?: false
            if (fhViewModel.uiKnifeMode.value != KNIFE.FBG_BALANCE && !paused) {
                enableFbg(false)
            }
            // Bet 50 with balance 30 and default 10 resets the chip to default and re-enables the
            // FBG and slider. Balance 5 moves to low-balance mode through uiOnKnifeMoved(3),
            // unless the mode is FBG_BALANCE.
            if (currentBetAmount > (fhViewModel.userWalletBalance
                    ?: 0.0)
            ) {
                if ((fhViewModel.userWalletBalance ?: 0.0) < mDefaultAmount) {
                    if (fhViewModel.uiKnifeMode.value != KNIFE.FBG_BALANCE) {
                        fhViewModel.uiOnKnifeMoved(3)
                    }
                } else {
                    resetChipToDefault()
                    fhViewModel.performAfterDelay(500) {
                        enableFbg(false)
                    }
                    enableSlider()
                }
            } else {
                enableSlider()
            }
        }
    }
    /**
     * Sets up one throw. A straight throw flies up one screen height. A diagonal throw flies to a
     * point from the guide line's screen location, and the trail is reset to scale 0 ready to
     * grow.
     */
    fun prepareKnifeAnimation() {
        val knifeAngle = fhViewModel.uiKnifeAngle.value
        if (knifeAngle == 0) {
            knifeBinding()?.ivTrailing?.let { ivTrailing ->
                ivTrailing.y = knifeBinding()?.topGuide?.y ?: 0f
                // With the pivot at the bottom, scaling the trail from 0 to 1 grows it upward
                // behind the knife.
                ivTrailing.pivotY = if (ivTrailing.height != 0) ivTrailing.height.toFloat() else 0f
                ivTrailing.scaleX = 1f
                ivTrailing.scaleY = 0f
                ivTrailing.alpha = 1f
            }
            knifeBinding()?.ivTrailAngle?.scaleY = 0f
        } else {
            val location = IntArray(2)
            mBinding?.fhcKnife?.guideLine?.getLocationOnScreen(location)
            // Target y = guide y − knife height + toolbarHeight. The x offset is 15% of knife
            // width for left and 80% for right, so a 100-px knife goes to guide x − 15 or guide x
            // − 80.
            knifeTargetY = location[1].toFloat() - (knifeBinding()?.ivKnife?.height ?: 0) + toolbarHeight
            val widthFactor = if (knifeAngle == -1) 0.15 else 0.8
            knifeTargetX = location[0].toFloat() -
                    ((knifeBinding()?.ivKnife?.width ?: 0) * widthFactor).toInt()
            knifeBinding()?.ivTrailAngle?.let { ivTrailAngle ->
                ivTrailAngle.y = knifeBinding()?.guideLine?.y ?: 0f
                ivTrailAngle.pivotY = ivTrailAngle.height.toFloat()
                ivTrailAngle.scaleX = 1f
                ivTrailAngle.scaleY = 0f
                ivTrailAngle.alpha = 1f
            }
            knifeBinding()?.ivTrailing?.scaleY = 0f
        }
        (knifeBinding()?.ivKnife)?.let { knife ->
            if (knifeAngle == 0) {
                // The straight knife's rows, which its hit test reads, are worked out once, at rest.
                collisionHelper.prepareKnifeCoordinates(knife)
                // The constant 0 to 0 X move keeps the straight throw at two children, like the
                // diagonal one, so replaceMoves reuses the set's children instead of adding more.
                val translationXAnim = ObjectAnimator.ofFloat(knife, translationXProperty, 0f, 0f)
                val translationYAnim = ObjectAnimator.ofFloat(
                    knife, translationYProperty, 0F, fit.mScreenHeight * -1f
                )

                translationXAnim.repeatCount = 0
                translationYAnim.repeatCount = 0
                replaceMoves(knifeAnimatorSet, translationXAnim, translationYAnim)
            } else {
                val xAnim = ObjectAnimator.ofFloat(knife, "x", knife.x, knifeTargetX)
                val yAnim = ObjectAnimator.ofFloat(knife, "y", knife.y, knifeTargetY)
                xAnim.repeatCount = 0
                yAnim.repeatCount = 0
                replaceMoves(knifeAnimatorSet, xAnim, yAnim)
            }
        }

    }


    /**
     * Fires only when the tap lands on an opaque knife pixel; other taps go to the container.
     * Without a bitmap, any click on the knife fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupKnifeTouch() {
        knifeTouchReady = true
        val ivKnifeLayout = knifeBinding()?.ivKnifeLayout
        val bitmapToVector = collisionHelper.getBitMapForVector(ivKnifeLayout?.drawable)
        if (ivKnifeLayout == null || bitmapToVector == null) {
            knifeBinding()?.ivKnifeLayout?.setOnClickListener {
                fhViewModel.uiOnKnifeMoved(1)
                doOnUI { hideKnifeArrows() }
            }
            return
        }

        // Scale factors for X and Y axes.
        val scaleFactorX = bitmapToVector.width.toFloat() / ivKnifeLayout.width
        // Maps view coordinates to bitmap pixels: a 200-px bitmap in a 400-px view gives 0.5, so a
        // touch at x 300 reads pixel 150.
        val scaleFactorY = bitmapToVector.height.toFloat() / ivKnifeLayout.height

        knifeBinding()?.ivKnifeLayout?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val x = (event.x * scaleFactorX).toInt()
                val y = (event.y * scaleFactorY).toInt()

                // Taps outside the bitmap return false, so the event is not consumed.
                if (x in 0 until bitmapToVector.width && y in 0 until bitmapToVector.height) {
                    if (collisionHelper.hasPixel(bitmapToVector.getPixel(x, y))) {
                        fhViewModel.uiOnKnifeMoved(1)
                        doOnUI { hideKnifeArrows() }
                    } else {
                        mBinding?.fhcBase?.container?.performClick()
                    }
                    true
                } else {
                    false
                }
            } else {
                // Non-UP events are consumed so the gesture stays with this view and its UP
                // arrives here.
                true
            }
        }
    }

    /**
     * Returns the knife mode to idle and hides both trails.
     */
    override fun resetKnifeMode() {
        doOnUI {
            fhViewModel.uiOnKnifeMoved(0)
            knifeBinding()?.ivTrailing?.visibility = View.INVISIBLE
            knifeBinding()?.ivTrailAngle?.visibility = View.INVISIBLE
        }
    }


    /**
     * Shrinks the view toward its bottom edge over 100 ms, so a trail retracts toward the knife's
     * start.
     */
    private fun collapseScaleY(view: View) {
        view.pivotY = view.height.toFloat()
        view.animate().scaleY(0f).setDuration(100)
    }

    /**
     * The first call, or a change in the number of moves, installs the new animators. Otherwise
     * each existing child, in order, gets the new target and property values, so listeners and
     * duration on the set are kept.
     */
    private fun replaceMoves(set: AnimatorSet, vararg moves: ObjectAnimator) {
        val current = set.childAnimations
        if (current.size != moves.size) {
            set.playTogether(*moves)
            return
        }
        current.forEachIndexed { i, old ->
            (old as ObjectAnimator).target = moves[i].target
            old.setValues(*moves[i].values)
        }
    }

    /**
     * Removes every droplet from the four ripple layouts.
     */
    fun clearRipples() {
        mBinding?.fhcBase?.layRipple1?.removeAllViews()
        mBinding?.fhcBase?.layRipple2?.removeAllViews()
        mBinding?.fhcBase?.layRipple3?.removeAllViews()
        mBinding?.fhcBase?.layRipple4?.removeAllViews()
    }

    /**
     * Nothing happens while the chat activity is open; otherwise the socket is dropped, the
     * buttons are hidden and the user is marked invalid.
     */
    override fun clearUserConnection() {
        if(!isChatActivityOpened()) {
            socketViewModel.disconnect()
            hideButtons()
            setUserValid(false)
        }
    }

    /**
     * Tears the game UI down to a disconnected state. The path counter restarts, so the next fruit
     * takes path 1. The fruit layer is detached and set to null, and the knife area's children are
     * removed.
     */
    override fun hideButtons() {
        if(!isChatActivityOpened()) {
            fruitPathCounter = 0
            fhViewModel.setEnabled(false)
            doOnUI {
                knifeBinding()?.ivKnifeLayout?.visibility = View.GONE
                knifeBinding()?.lyKnifeArea?.removeAllViews()
                knifeBinding()?.layoutKnifeLeft?.ivArrow?.visibility = View.GONE
                knifeBinding()?.layoutKnifeRight?.ivArrow?.visibility = View.GONE
                knifeBinding()?.layoutKnifeCenter?.ivArrow?.visibility = View.GONE
                knifeBinding()?.layoutKnifeLeft?.ivTarget?.visibility = View.INVISIBLE
                knifeBinding()?.layoutKnifeRight?.ivTarget?.visibility = View.INVISIBLE
                knifeBinding()?.layoutKnifeCenter?.ivTarget?.visibility = View.INVISIBLE
                hideChatIcon()
                hideFbg()
                hideSlider()
                safeCall {
                    mBinding?.fhcBase?.container?.removeView(fruitLayer)
                    fruitLayer = null
                }
                // Only the list is emptied here; the fruit animators themselves are not cancelled.
                pathMovers.clear()
                mBinding?.fhcToolbar?.ivHamburger?.alpha = 0.5f
                mBinding?.fhcToolbar?.redMark?.visibility = View.GONE
                mBinding?.walletTextView?.visibility = View.INVISIBLE
                mBinding?.tvAddMoney?.visibility = View.GONE
                hideSuccessUi()
                mBinding?.fhcResults?.tvErrorBetterLuck?.crossFadeHide()
                mBinding?.fhcResults?.tvErrorMissed?.visibility = View.GONE

            }

            // The shade, the FBG toast state and the side menu are handled through doInBackground
            // after the UI pass.
            doInBackground {
                hideKnifeShade()
                resetFbgToastState()
                closeSideMenu()
            }
        }
    }
    /**
     * Removes success fireflies and hides the success background, wheel, texts and gift detail.
     */
    private fun hideSuccessUi() {
        mBinding?.fhcResults?.layFireFlies?.removeAllViews()
        mBinding?.fhcBase?.viewSuccessBg?.visibility = View.GONE
        mBinding?.fhcResults?.ivWheel?.visibility = View.GONE
        mBinding?.fhcResults?.lySuccessTexts?.visibility = View.GONE
        mBinding?.fhcResults?.giftRoundDetail?.visibility = View.GONE
    }


    /**
     * Quadratic arc from 20 units past the right edge to 80 units past the left edge, or the
     * reverse, with both ends at bottomFraction and the control point at mid-width. Its peak is
     * halfway: fractions 0.285 and 0.5 on a 2000-px screen peak at y 785.
     */
    fun createTrajectoryPath(
        topFraction: Float,
        bottomFraction: Float,
        fromRight: Boolean
    ): Path {
        val path = Path()
        if (fromRight) {
            path.moveTo(
                fit.width(20) + fit.mScreenWidth,
                fit.mScreenHeight * bottomFraction
            )
            path.quadTo(
                fit.mScreenWidth / 2f,
                fit.mScreenHeight * topFraction,
                -fit.width(80),
                fit.mScreenHeight * bottomFraction
            )
        } else {
            path.moveTo(
                -fit.width(80),
                fit.mScreenHeight * bottomFraction
            )
            path.quadTo(
                fit.mScreenWidth / 2f,
                fit.mScreenHeight * topFraction,
                fit.width(20) + fit.mScreenWidth,
                fit.mScreenHeight * bottomFraction
            )
        }
        return path
    }


    /**
     * Paints a SRC_ATOP dark overlay whose alpha animates from fromAlpha to toAlpha over 1 s; 0.2
     * to 0.6 gives alpha 51 to 153. The overlay is removed at the end only when no fruit is
     * currently hit.
     */
    fun dimFruit(
        fruitView: ImageView, fromAlpha: Float, toAlpha:Float
    ) {
        context?.let {
            val alphaColor = ContextCompat.getColor(it, R.color.trans_black_40)
            val alphaWithColor = ColorUtils.setAlphaComponent(alphaColor, (255 * fromAlpha).toInt())
            fruitView.setColorFilter(
                PorterDuffColorFilter(
                    alphaWithColor, PorterDuff.Mode.SRC_ATOP
                )
            )
            val valueAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha)
            valueAnimator.duration = 1000
            valueAnimator.addUpdateListener { animator ->
                fruitView.setColorFilter(
                    PorterDuffColorFilter(
                        ColorUtils.setAlphaComponent(alphaColor, ((animator.animatedValue as Float) * 255).toInt()),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator)  { }
                override fun onAnimationEnd(animation: Animator) { if(!fruitCollided) fruitView.clearColorFilter() }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            valueAnimator.start()
        }
    }

    /**
     * Moves the fruit's X and Y together along the path, checking for a knife hit on every frame.
     * It is tracked in pathMovers until it ends, either naturally or through end().
     */
    fun prepareFruitMoverPath(fruitMap: FruitMap, fruitView: ImageView, fruitFlyPath: Path?): ObjectAnimator? {
        fruitFlyPath ?: return null
        val duration = fruitMap.time
        val animator = ObjectAnimator.ofFloat(fruitView, View.X, View.Y, fruitFlyPath)
        animator.duration = duration
        animator.addUpdateListener { onFruitPathUpdate(fruitView, fruitMap, it) }
        animator.doOnEnd {
            visibleFruitList.remove(fruitView)
            (fruitView.parent as? ViewGroup)?.removeView(fruitView)
            pathMovers.remove(animator)
        }
        pathMovers.add(animator)
        return animator
    }

    /**
     * Drops a first droplet, then a second one after 1200 ms. When the second finishes, the whole
     * ripple layout is cleared. On the last ripple, the first droplet's end restarts
     * launchDroplets.
     */
    suspend fun dropletView(
        rippleLayout: ConstraintLayout?,
        isLast: Boolean
    ) {
        // Without an activity it returns early, which also stops the droplet chain at this ripple.
        val ctx = activity ?: return
        val firstDroplet = WaterDropletView(ctx)
        rippleLayout?.addView(firstDroplet)
        firstDroplet.animate {
            if (isLast) fhViewModel.viewModelScope.launch {
                launchDroplets()
            }
        }
        delay(1200)
        val secondDroplet = WaterDropletView(ctx)
        rippleLayout?.addView(secondDroplet)
        secondDroplet.animate {
            rippleLayout?.removeAllViews()
        }
    }

    /**
     * Ambient flies are small glow worms at a random spot in the top half that drift and pulse.
     * Success flies are 40 units square, static and made visible. Returns null without a live
     * activity.
     */
    fun createFireFly(ambient: Boolean, index: Int): AppCompatImageView? {
        activity?.let { activity ->
            if(activity.isFinishing || activity.isDestroyed) return null
            val randomFruit = AppCompatImageView(activity)
            val fruitFlyMaxWidth = fit.mScreenWidth.toFloat()
            val fruitFlyMaxHeight = fit.mScreenHeight.toFloat() / 2
            if(ambient) {
                randomFruit.setImageResource(R.drawable.fh_glow_worm)
                randomFruit.layoutParams = getParamOf(8, 8, fit.width(1))
            }
            randomFruit.id = View.generateViewId()
            randomFruit.x = (0..fruitFlyMaxWidth.toInt()).random().toFloat()
            randomFruit.y = (0..fruitFlyMaxHeight.toInt()).random().toFloat()

            if(ambient){
                randomFruit.animateGlow(
                    index,
                    (10000..30000).random().toLong(),
                    (8..20).random() * .1f,
                    (1..10).random() * .1f,
                    (0..fruitFlyMaxWidth.toInt()).random().toFloat(),
                    (0..fruitFlyMaxWidth.toInt()).random().toFloat(),
                    (0..fruitFlyMaxWidth.toInt()).random().toFloat(),
                    (0..fruitFlyMaxHeight.toInt()).random().toFloat(),
                    (0..fruitFlyMaxHeight.toInt()).random().toFloat(),
                    (0..fruitFlyMaxHeight.toInt()).random().toFloat()
                )
            } else {
                randomFruit.setImageResource(R.drawable.fh_glow_worm_success)
                randomFruit.layoutParams =
                    ViewGroup.LayoutParams(fit.width(40).toInt(), fit.width(40).toInt())
                fhViewModel.render {
                    randomFruit.visibility = View.VISIBLE
                }
            }
            return randomFruit
        }?:run { return null }
    }

    /**
     * Drifts the worm linearly through three random points and back, forever, and pulses its scale
     * and alpha once per second.
     */
    private fun AppCompatImageView.animateGlow(
        index: Int,
        animDuration: Long,
        glowScale: Float,
        glowAlpha: Float,
        originXUp: Float,
        originXDown: Float,
        originXUp2: Float,
        originYUp: Float,
        originYDown: Float,
        originYUp2: Float
    ){
        val glowView = this
        val xAnim = ObjectAnimator.ofFloat(
            glowView, translationXProperty, originXUp, originXDown, originXUp2
        )
        val yAnim = ObjectAnimator.ofFloat(
            glowView, translationYProperty, originYUp, originYDown, originYUp2
        )
        xAnim.interpolator = null
        xAnim.duration = animDuration
        xAnim.repeatMode = ValueAnimator.REVERSE
        xAnim.repeatCount = ValueAnimator.INFINITE
        yAnim.interpolator = null
        yAnim.duration = animDuration
        yAnim.repeatMode = ValueAnimator.REVERSE
        yAnim.repeatCount = ValueAnimator.INFINITE
        glowView.alpha = glowAlpha
        glowView.scaleX = glowScale
        glowView.scaleY = glowScale
        val worms = AnimatorSet()
        worms.playTogether(xAnim, yAnim)
        // pulse the glow once per second, odd and even worms breathing separately
        var lastPulseSecond = 0L
        // Each worm keeps its own lastPulseSecond, so a pulse happens once per whole second of
        // xAnim's play time, not on every frame.
        xAnim.addUpdateListener { glowAnimator ->
            val pulseSecond = glowAnimator.currentPlayTime / 1000
            if(pulseSecond != lastPulseSecond) {
                lastPulseSecond = pulseSecond
                // Odd worms reverse above scale 2 or below 0.2, even ones above 2 or below 0.3, in
                // steps of 0.05.
                if(index%2 == 1){
                    if(glowGrowingOdd) {
                        glowView.scaleX = glowView.scaleX.plus(.05f)
                        glowView.scaleY = glowView.scaleY.plus(.05f)
                        if(glowView.scaleX>2f) glowGrowingOdd = false
                    } else {
                        glowView.scaleX = glowView.scaleX.minus(.05f)
                        glowView.scaleY = glowView.scaleY.minus(.05f)
                        if(glowView.scaleX<.2f) glowGrowingOdd = true
                    }
                } else {
                    if(glowGrowingEven) {
                        glowView.scaleX = glowView.scaleX.plus(.05f)
                        glowView.scaleY = glowView.scaleY.plus(.05f)
                        if(glowView.scaleX>2f) glowGrowingEven = false
                    } else {
                        glowView.scaleX = glowView.scaleX.minus(.05f)
                        glowView.scaleY = glowView.scaleY.minus(.05f)
                        if(glowView.scaleX<.3f) glowGrowingEven = true
                    }
                }
                // Alpha is half the scale but snaps to 1 above 0.7: scale 1.0 gives 0.5, and scale
                // 1.5 gives 1.
                glowView.alpha = if(glowView.scaleX/2>.7) 1f else (glowView.scaleX/2).coerceAtMost(1f)
                // Scale above 3 or below 0 restarts the worm near 0.05 and points its group's
                // direction back toward the valid range.
                if(glowView.scaleX>3f) {
                    glowView.scaleX = .05f
                    glowView.scaleY = .05f
                    if(index%2 == 1) glowGrowingOdd = false else glowGrowingEven = false
                } else if(glowView.scaleX<0f) {
                    glowView.scaleX = .04f
                    glowView.scaleY = .04f
                    if(index%2 == 1) glowGrowingOdd = true else glowGrowingEven = true
                }
            }
        }
        fhViewModel.render {
            worms.start()
        }
    }


    /**
     * Dims all three arrows to f1, then sets the chosen angle's arrow and target to f2; an angle
     * outside -1, 0 and 1 leaves all three at f1.
     */
    fun disableKnifeArrows(f1: Float, f2: Float) {
        knifeBinding()?.layoutKnifeLeft?.ivArrow?.crossFadeDisable(f1)
        knifeBinding()?.layoutKnifeRight?.ivArrow?.crossFadeDisable(f1)
        knifeBinding()?.layoutKnifeCenter?.ivArrow?.crossFadeDisable(f1)

        when(fhViewModel.uiKnifeAngle.value){
            -1 -> {
                knifeBinding()?.layoutKnifeLeft?.ivArrow?.crossFadeDisable(f2)
                knifeBinding()?.layoutKnifeLeft?.ivTarget?.crossFadeDisable(f2)
            }
            0 -> {
                knifeBinding()?.layoutKnifeCenter?.ivArrow?.crossFadeDisable(f2)
                knifeBinding()?.layoutKnifeCenter?.ivTarget?.crossFadeDisable(f2)
            }
            1 -> {
                knifeBinding()?.layoutKnifeRight?.ivArrow?.crossFadeDisable(f2)
                knifeBinding()?.layoutKnifeRight?.ivTarget?.crossFadeDisable(f2)
            }
        }
    }

    /**
     * Shows the connecting text, hides the game UI, marks game data for refresh, then starts the
     * game.
     */
    override fun initiateGame() {
        setShouldResume(false)
        mBinding?.fhcResults?.tvConnecting?.visibility = View.VISIBLE
        hideButtons()
        fhViewModel.setNeedsGameDataRefresh(true)
        startFruitHunt()
    }

}

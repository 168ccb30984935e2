package com.velravio.evenodd.utils

import android.content.Context
import android.opengl.GLSurfaceView
import com.velravio.commons.components.InnerDiceCube
import com.velravio.evenodd.constants.EvenOddConstant
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws one Even-Odd die (an InnerDiceCube) on its GLSurfaceView. A face set by diceNumberSetter
 * other than SPORTY rolls the cube for ROLL_FRAMES frames, then rests on that face and tells the
 * listener once (listenerCalled counts the reports; the screen resets it each round).
 */
open class DiceRender(private val context: Context, private val listener: EvenOddAnimListener) : GLSurfaceView.Renderer {
    protected open val index = 1
    var fixX = 0
    var listenerCalled = 0
    private val cube = InnerDiceCube(context)
    @Volatile private var number = EvenOddConstant.DiceNumber.SPORTY
    @Volatile private var frames = 0
    @Volatile private var pendingTextures: IntArray? = null
    private var scale = 1f

    fun diceNumberSetter(number: EvenOddConstant.DiceNumber) {
        this.number = number
        frames = 0
    }

    /** The faces to draw (the numbered faces, then the flat ones), loaded on the next frame at this size. */
    fun setSportyImages(faces: IntArray, flat: IntArray, size: Float, scale: Float) {
        pendingTextures = (faces + flat).take(6).toIntArray()
        cube.cubeHalfSize = size / 2
        this.scale = scale
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        cube.setDiceImages(context)
        cube.loadTexture(gl)
        gl.glEnable(GL10.GL_DEPTH_TEST)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        gl.glViewport(0, 0, width, height)
        gl.glMatrixMode(GL10.GL_PROJECTION)
        gl.glLoadIdentity()
        val aspect = if (height == 0) 1f else width.toFloat() / height
        gl.glFrustumf(-aspect, aspect, -1f, 1f, 3f, 10f)
        gl.glMatrixMode(GL10.GL_MODELVIEW)
    }

    override fun onDrawFrame(gl: GL10) {
        pendingTextures?.let { cube.updateTexture(context, it); pendingTextures = null }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
        gl.glMatrixMode(GL10.GL_MODELVIEW)
        gl.glLoadIdentity()
        gl.glTranslatef(0f, 0f, -6f)
        gl.glScalef(scale, scale, scale)
        val current = number
        if (current != EvenOddConstant.DiceNumber.SPORTY && frames < ROLL_FRAMES) {
            frames++
            gl.glRotatef(frames * 24f + fixX, 1f, 1f, 0f)
        } else if (current != EvenOddConstant.DiceNumber.SPORTY && listenerCalled == 0) {
            listenerCalled++
            listener.evenOddAnimCompleteListener(index, true)
        }
        gl.glPushMatrix()
        cube.draw(gl, context, current)
        gl.glPopMatrix()
    }

    companion object {
        const val ROLL_FRAMES = 45
    }
}

/** The second die. */
class Dice2Render(context: Context, listener: EvenOddAnimListener) : DiceRender(context, listener) {
    override val index = 2
}

/** The third die. */
class Dice3Render(context: Context, listener: EvenOddAnimListener) : DiceRender(context, listener) {
    override val index = 3
}

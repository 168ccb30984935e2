package com.velravio.commons.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;
import android.util.Log;

import com.velravio.evenodd.constants.EvenOddConstant;
import com.velravio.sglibrary.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a textured cube as six quads, one per face. Before each face it pops and re-pushes the
 * matrix, then moves out by cubeHalfSize along that face's own z axis.
 */
public class InnerDiceCube {

    /** Half the edge length of the cube. */
    public float cubeHalfSize;
    /*
     * Variable to keep track of colors to apply to vertices.
     */
    public float[] colors;
    /*
     * [0] Red, [1] Green, [2] Blue, [3] Alpha [4..7] another vertex...
     */

    /*
     * Drawable resource ids of the face images, one per face.
     */
    public int[] imageFileIDs;

    /** Buffer holding the vertices */
    public FloatBuffer vertexBuffer;
    /** Buffer holding the texture coordinates (u, v) */
    public FloatBuffer texCoordBuffer;
    // Our texture object names.
    public int[] textureIDs;
    /**
     * Index i lines up with imageFileIDs[i] and textureIDs[i], so all three arrays need six
     * entries.
     */
    public final Bitmap[] bitmaps = new Bitmap[6];
    public Bitmap rotatedBitmap;

    /**
     * Sets up the face images, the vertex colors and the vertex and texture buffers of the cube.
     */
    public InnerDiceCube(Context context) {

        // Order matters. Entries 0 to 5 feed the front, right, back, left, top and bottom faces in
        // draw(), through the textureIDs entry of the same index.
        imageFileIDs = new int[] {R.drawable.flat_dice_1,
                R.drawable.flat_dice_1, R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice,
                R.drawable.sporty};

        textureIDs = new int[6];

        cubeHalfSize = 0.8f;

        // Four RGBA entries, one for each vertex of a single quad strip: 4 x 4 = 16 floats.
        this.colors = new float[]{
                // R, G, B, A
                1.0f, 0.9372549f, 0.76862746f, 0.0f,
                1.0f, 0.9372549f, 0.76862746f, 0.0f,
                0.98039216f, 0.78431374f, 0.24313726f, 0.3f,
                0.98039216f, 0.78431374f, 0.24313726f, 0.3f};


        // Every drawable must decode to a non-null bitmap, because setDiceImages reads its size
        // straight away.
        setDiceImages(context);

    }

    /**
     * @param rawarray The floatarray that is transferred into a FloatBuffer.
     * @return The newly created FloatBuffer.
     */

    public static FloatBuffer floatBuffer(float[] rawarray) {
        FloatBuffer result;

        // Direct buffer in native byte order, as GL reads it outside the Java heap. At 4 bytes per
        // float, the 16 colour floats take 64 bytes.
        ByteBuffer vbb = ByteBuffer.allocateDirect(rawarray.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        result = vbb.asFloatBuffer();
        result.put(rawarray);
        // Rewinds so GL reads from the first float, not from where put left the position.
        result.position(0);

        return result;
    }

    /**
     * Returns a copy of the resource turned 180 degrees. The copy is also stored in rotatedBitmap,
     * so each call replaces the previous one.
     */
    public Bitmap RotateBitmap(Context context, BitmapFactory.Options opts, int resource) {
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), resource,opts);
        rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    public void draw(GL10 gl, Context context, EvenOddConstant.DiceNumber mode) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Keeps the image at its stored pixel size instead of scaling it to screen density.
        opts.inScaled = false;
        for(int i= 0; i < imageFileIDs.length; i++) {
            // The returned bitmap is rotatedBitmap itself, so bitmaps[i] and rotatedBitmap point
            // to the same object here.
            bitmaps[i] = RotateBitmap(context,opts,imageFileIDs[i]);

            if (bitmaps[i] != null) {
                // Uploads into whichever texture is bound at this moment, not into textureIDs[i].
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[i], 0);
                bitmaps[i].recycle();
            }
            if (rotatedBitmap != null) {
                rotatedBitmap.recycle();
            }
        }
                /* Point to our buffers */
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        /* Point to our texture coordinate buffer */
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);

        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glDepthFunc(GL10.GL_LESS);

        // Pops back to the matrix saved before this call and pushes a fresh copy, so face
        // transforms never add up. This needs a matrix already pushed on the stack.
        gl.glPopMatrix();
        gl.glPushMatrix();

        if (mode != EvenOddConstant.DiceNumber.SPORTY) {
            gl.glRotatef(0, 0.0f, 0.0f, 0.0f);
        }
        /* Front face */

        gl.glTranslatef(0.0f, 0.0f, cubeHalfSize);


        gl.glColorPointer(4, GL10.GL_FLOAT, 0, floatBuffer(this.colors));
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[0]);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

        gl.glPopMatrix();
        gl.glPushMatrix();
        /* Right face */
        gl.glRotatef(270.0f, 0.0f, 1.0f, 0.0f);

        gl.glTranslatef(0.0f, 0.0f, cubeHalfSize);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[1]);
        // Face i uses the four consecutive vertices starting at 4 * i.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
        gl.glPopMatrix();
        gl.glPushMatrix();
        /* Back face */
        gl.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(0.0f, 0.0f, cubeHalfSize);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[2]);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 8, 4);
        gl.glPopMatrix();
        gl.glPushMatrix();
        /* Left face */
        gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(0.0f, 0.0f, cubeHalfSize);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[3]);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 12, 4);
        gl.glPopMatrix();
        gl.glPushMatrix();
        /* Top face */
        gl.glRotatef(270.0f, 1.0f, 0.0f, 0.0f);
        if (mode == EvenOddConstant.DiceNumber.SPORTY) {
            // In SPORTY mode the top face sits 0.6 further out: 0.8 + 0.6 = 1.4 from the centre
            // instead of 0.8.
            gl.glTranslatef(0.0f, 0.0f, cubeHalfSize + .6f);
        } else {
            gl.glTranslatef(0.0f, 0.0f, cubeHalfSize);
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[4]);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 16, 4);
        gl.glPopMatrix();
        gl.glPushMatrix();
        /* Bottom face */
        gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
        gl.glTranslatef(0.0f, 0.0f, cubeHalfSize);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[5]);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 20, 4);
        gl.glPopMatrix();

        // Turns the client arrays off so later drawing does not read these buffers.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    public GL10 glContext;

    /**
     * Sets glContext, which updateTexture uses without a check, so this must run first. Any
     * exception ends the loop and is logged.
     */
    public void loadTexture(GL10 gl) {
        try {
            gl.glGenTextures(6, textureIDs, 0);
            glContext = gl;

            for (int i = 0; i < 6; i++) {
                glContext.glEnable(GL10.GL_BLEND);
                glContext.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                /* ...and bind it to our array */
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[i]);
                /* Nearest filtering when minifying, linear when magnifying */
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				/* Use Android GLUtils to specify a two-dimensional texture image from our bitmap */
                if (bitmaps[i] != null) {
                    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[i], 0);
                    // Once recycled, the bitmap cannot be uploaded again; a later upload needs a
                    // fresh decode.
                    bitmaps[i].recycle();
                }
            }
        } catch (Exception e) {
            Log.e("InnerDiceCube", "loadTexture failed", e);
        }
    }

    public void setDiceImages(Context context) {

        // Room for 20 floats per face over 6 faces (480 bytes), while each face writes 12 (4
        // vertices x 3 coordinates), 72 floats in all.
        ByteBuffer vbb = ByteBuffer.allocateDirect(20 * 4 * 6);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();

        for (int i = 0; i < 6; i++) {
            // Replaces the slot's bitmap. A null decode makes getWidth throw.
            BitmapFactory.Options rawOpts = new BitmapFactory.Options();
            rawOpts.inScaled = false;
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), imageFileIDs[i], rawOpts);

            float tex_width = bitmaps[i].getWidth();
            float tex_height = bitmaps[i].getHeight();

            float scale_x = 1.5f;
            float scale_y = 1.5f;

            // Keeps the face's aspect ratio with 1.5 on the longer side; a 200x100 image gives
            // scale_x 1.5 and scale_y 0.75.
            if (tex_width > tex_height) {
                scale_y = 1.5f * tex_height / tex_width;
            } else if (tex_width < tex_height) {
                scale_x = 1.5f * tex_width / tex_height;
            }

            // These 4 vertices belong to the i-th face.
            final float dice_pos = 1.3f;

            // Dividing by 1.3 makes a square image span about ±1.154 on each axis.
            final float x0 = -scale_x / dice_pos;
            final float xl = scale_x / dice_pos;
            final float y0 = -scale_y / dice_pos;
            final float yh = scale_y / dice_pos;

            /** The face vertex coordinates (x, y, z) adjusted using scale_x and scale_y */
            float vertices[] = {
                    x0, y0, 0.0f, // 0, Left, Bottom
                    xl, y0, 0.0f, // 1, Right, Bottom
                    x0, yh, 0.0f, // 2, Left, Top
                    xl, yh, 0.0f, // 3, Right, Top
            };

            vertexBuffer.put(vertices);

        }
        vertexBuffer.position(0);

        // v is 1 on the bottom vertices and 0 on the top ones, in the same left-bottom,
        // right-bottom, left-top, right-top order as the strip's vertices.
        float textures[] = {
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f
        };

        // 8 floats x 4 bytes x 6 faces = 192 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(textures.length * 4 * 6);// 4 (u, v) pairs per face, 6 faces
        byteBuffer.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = byteBuffer.asFloatBuffer();

        // Repeats the same pairs so face i's coordinates line up with vertices 4i to 4i+3.
        for (int i = 0; i < 6; i++) {
            this.texCoordBuffer.put(textures);
        }
        texCoordBuffer.position(0);

    }

    /**
     * Needs loadTexture to have run first, since glContext is set only there. diceId[i] is
     * uploaded into textureIDs[i], so more than six ids runs past both arrays.
     */
    public void updateTexture(Context context, int[] diceId) {
        for (int j = 0; j < diceId.length; j++) {
            // Deletes all six names on every pass. With an empty diceId nothing is deleted, yet
            // new names are still generated.
            glContext.glDeleteTextures(textureIDs.length, textureIDs, 0);
            glContext.glFlush();
        }
        glContext.glGenTextures(6, textureIDs, 0);
        glContext.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[0]);
        // The identity goes into the matrix mode that was current before. After this the mode
        // stays on projection when the method returns.
        glContext.glLoadIdentity();
        glContext.glMatrixMode(GL10.GL_PROJECTION);
        for (int i = 0; i < diceId.length; i++) {
            glContext.glEnable(GL10.GL_BLEND);
            glContext.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            // Create new texture
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            // Decoded without the 180-degree turn that draw() applies.
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), diceId[i], options);
            // Bind the texture to a name
            glContext.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIDs[i]);
            // Nearest filtering when minifying, linear when magnifying
            glContext.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            glContext.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            if (bitmaps[i] != null) {
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[i], 0);
                bitmaps[i].recycle();
            }
        }
    }

}

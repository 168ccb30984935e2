/*
 * Base for layered renderers that draw game objects onto a shared Canvas. attach stores the
 * frame's canvas, camera and paints and then calls the subclass's prepare, which issues
 * drawObjects calls. drawObjects routes each non-null object by runtime type to a bitmap, oval or
 * circle routine. Each routine applies the object's alpha to its paint and restores full opacity
 * afterwards. setSize records view dimensions, and subclasses override it to rebuild their
 * sprites.
 */
package com.elnetia.plugin.mibevex.surfaceview;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

abstract class SpriteRenderer {
    PaintHolder paintSet;
    int width;
    int height;

    private Canvas canvas;
    private Camera camera;

    private void drawSprite(Canvas canvas, Camera camera, AnimatedSprite sprite, Paint paint) {

        // Skips sprites with no bitmap or zero alpha; the null check also protects the divisions
        // by the frame's size below.
        if (sprite.getCurrentFrame() == null || sprite.getAlpha() == 0) {
            return;
        }

        // Alpha is a fraction mapped to 0-255, e.g. 0.5 becomes 127; the paint is reset to 0xff
        // afterwards because the same paint serves every object of its kind.
        paint.setAlpha((int) (sprite.getAlpha() * 255));

        Matrix matrix = new Matrix();
        // Camera rotation is captured into the matrix, and save/restore returns the camera to its
        // prior state for the next sprite.
        if (sprite.getRotationX() != 0 || sprite.getRotationY() != 0) {
            camera.save();
            camera.rotate(sprite.getRotationX(), sprite.getRotationY(), 0);
            camera.getMatrix(matrix);
            camera.restore();
        }

        // Pre-operations act on bitmap points first: the frame is scaled to the sprite's size,
        // shifted to centre on the origin, then run through any camera rotation; the
        // post-translate moves that centre to the sprite's, e.g. a 100x50 sprite at left 10, top
        // 20 is centred at (60, 45).
        matrix.preTranslate(-sprite.getWidth() / 2, -sprite.getHeight() / 2);
        matrix.preScale(sprite.getWidth() / sprite.getCurrentFrame().getWidth(),
                sprite.getHeight() / sprite.getCurrentFrame().getHeight());
        matrix.postTranslate(sprite.getLeft() + sprite.getWidth() / 2,
                sprite.getTop() + sprite.getHeight() / 2);
        // Rotation and scale are applied after the translation so both pivot on the sprite's
        // on-screen centre.
        if (sprite.getRotation() != 0) {
            matrix.postRotate(sprite.getRotation(), sprite.getCenterX(), sprite.getCenterY());
        }
        if (sprite.getScaleX() != 1 || sprite.getScaleY() != 1) {
            matrix.postScale(sprite.getScaleX(), sprite.getScaleY(), sprite.getCenterX(), sprite.getCenterY());
        }

        // The save/restore pair limits the camera's canvas transform to this one bitmap.
        canvas.save();
        camera.applyToCanvas(canvas);
        canvas.drawBitmap(sprite.getCurrentFrame(), matrix, paint);
        canvas.restore();

        paint.setAlpha(0xff);
    }

    private void drawCircleSprite(Canvas canvas, Camera camera, CircleElement sprite, Paint paint) {
        if (sprite.getAlpha() == 0) {
            return;
        }
        paint.setAlpha((int) (sprite.getAlpha() * 255));
        canvas.save();
        canvas.drawCircle(sprite.getCenterX(), sprite.getCenterY(),
                sprite.getWidth() * 0.5f, paint);
        canvas.restore();
        paint.setAlpha(0xff);
    }

    private void drawOvalSprite(Canvas canvas, Camera camera, ShadowElement sprite, Paint paint) {
        if (sprite.getAlpha() == 0) {
            return;
        }
        paint.setAlpha((int) (sprite.getAlpha() * 255));
        Matrix matrix = new Matrix();
        if (sprite.getRotationX() != 0) {
            camera.save();
            camera.rotateX(sprite.getRotationX());
            camera.getMatrix(matrix);
            camera.restore();
        }

        // Translating to the origin and back makes the X-axis tilt pivot on the oval's own centre;
        // setMatrix replaces the canvas matrix rather than adding to it.
        matrix.preTranslate(-sprite.getCenterX(), -sprite.getCenterY());
        matrix.postTranslate(sprite.getCenterX(), sprite.getCenterY());

        canvas.save();
        canvas.setMatrix(matrix);
        canvas.drawOval(sprite.getBounds(), paint);
        canvas.restore();
        paint.setAlpha(0xff);
    }

    /**
     * Must be called before any drawing each frame, because prepare and drawObjects use the
     * canvas, camera and paints stored here.
     */
    final void attach(Canvas canvas, Camera camera, PaintHolder paintHolder) {
        this.canvas = canvas;
        this.camera = camera;
        this.paintSet = paintHolder;
        prepare();
    }

    abstract void prepare();

    <T extends GameObject> void drawList(List<T> objects) {
        if (objects == null) {
            return;
        }
        drawObjects(objects.toArray(new GameObject[0]));
    }

    /**
     * The first matching instanceof branch wins; null entries and objects of other types are
     * skipped. Sprites use the fill paint, shadows the shadow paint and circles the stroke paint.
     */
    void drawObjects(GameObject... objects) {
        if (objects == null) {
            return;
        }
        for (GameObject object : objects) {
            if (object == null) {
                continue;
            }
            if (object instanceof AnimatedSprite) {
                drawSprite(canvas, camera, (AnimatedSprite) object,
                        paintSet.getFillPaint());
            } else if (object instanceof ShadowElement) {
                drawOvalSprite(canvas, camera, (ShadowElement) object,
                        paintSet.getShadowPaint());
            } else if (object instanceof CircleElement) {
                drawCircleSprite(canvas, camera, (CircleElement) object,
                        paintSet.getStrokePaint());
            }
        }
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

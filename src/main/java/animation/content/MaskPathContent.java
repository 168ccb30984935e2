/*
 * Produces a mask path from an animated shape and caches it until something that feeds it changes.
 * setContents must run first: it registers each simultaneous trim path earlier in the list with
 * the merger and as a change source, and passes the shape contents to the path animation. Any
 * change from the shape animation or those trims clears the cache flag and invalidates the
 * drawable. The next getPath then rebuilds the path as an even-odd copy of the animation's value
 * with the trims applied.
 */
package animation.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import app.animation.BaseKeyframeAnimation;
import app.animation.ShapeDataAnimation;
import layer.AnimationHost;
import model.MaskShape;
import model.TrimModel;

import java.util.ArrayList;
import java.util.List;

public class MaskPathContent implements PathProvider, BaseKeyframeAnimation.AnimationListener {
  private final String name;
  private final ShapeDataAnimation pathAnimation;
  private final Path path = new Path();
  private final LottieDrawable lottieDrawable;
  private final PathMerger pathMerger = new PathMerger();

  /**
   * False means the next getPath must rebuild; only getPath sets it back to true.
   */
  private boolean pathValid;
  private final boolean hidden;

  public MaskPathContent(LottieDrawable lottieDrawable, AnimationHost layer, MaskShape maskShape) {
    name = maskShape.getName();
    hidden = maskShape.isHidden();
    this.lottieDrawable = lottieDrawable;
    pathAnimation = maskShape.getShapePath().createAnimation();
    layer.addAnimation(pathAnimation);
    pathAnimation.addUpdateListener(this);
  }

  private void invalidate() {
    pathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    List<ShapeContent> shapeContents = null;
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent &&
          ((TrimPathContent) content).getType() == TrimModel.TrimPathType.SIMULTANEOUSLY) {
        TrimPathContent trimPath = (TrimPathContent)content;
        pathMerger.addTrimPath(trimPath);
        trimPath.addListener(this);
      } else if (content instanceof ShapeContent) {
        // The list is made lazily, so setShapeContents receives null when no ShapeContent precedes
        // this one.
        if (shapeContents == null) {
          shapeContents = new ArrayList<>();
        }
        shapeContents.add((ShapeContent) content);
      }
    }
    pathAnimation.setShapeContents(shapeContents);
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    // A hidden mask yields an empty path and caches it, so later calls return at once.
    if (hidden) {
      pathValid = true;
      return path;
    }

    Path path = pathAnimation.getValue();
    // The cache flag stays false here, so a later call tries again once the animation has a value.
    if (path == null) {
      return this.path;
    }
    this.path.set(path);
    this.path.setFillType(Path.FillType.EVEN_ODD);
    // The trims are merged after the copy and fill type are set, so they act on this content's own
    // path.
    pathMerger.apply(this.path);

    pathValid = true;
    return this.path;
  }
}

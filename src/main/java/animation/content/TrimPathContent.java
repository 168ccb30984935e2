/*
 * Wraps the start, end and offset animations of a trim model and relays their changes. The
 * constructor builds the three animations, registers each with the host and listens to each. Every
 * change is then forwarded to the listeners added through addListener, such as a mask path that
 * must rebuild. setContents does nothing.
 */
package animation.content;

import java.util.ArrayList;
import java.util.List;

import app.animation.BaseKeyframeAnimation;
import layer.AnimationHost;
import model.TrimModel;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
  private final String name;
  private final boolean hidden;
  private final TrimModel.TrimPathType type;
  private final BaseKeyframeAnimation<?, Float> start;
  private final BaseKeyframeAnimation<?, Float> end;
  private final BaseKeyframeAnimation<?, Float> offset;
  /**
   * Listeners are added through addListener and kept for this object's lifetime.
   */
  private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();


  public TrimPathContent(AnimationHost layerBuilder, TrimModel trimModel) {
    name = trimModel.getName();
    hidden = trimModel.isHidden();
    type = trimModel.getType();
    start = trimModel.getStart().createAnimation();
    end = trimModel.getEnd().createAnimation();
    offset = trimModel.getOffset().createAnimation();
    layerBuilder.addAnimation(start);
    layerBuilder.addAnimation(end);
    layerBuilder.addAnimation(offset);
    start.addUpdateListener(this);
    end.addUpdateListener(this);
    offset.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    // A change in any of the three animations notifies every listener once, in the order they were
    // added.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

  }

  void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    // No duplicate check: adding the same listener twice makes it hear each change twice.
    listeners.add(listener);
  }

  public BaseKeyframeAnimation<?, Float> getEnd() {
    return end;
  }

  public BaseKeyframeAnimation<?, Float> getOffset() {
    return offset;
  }

  public BaseKeyframeAnimation<?, Float> getStart() {
    return start;
  }

  TrimModel.TrimPathType getType() {
    return type;
  }

  public boolean isHidden() {
    return hidden;
  }
}

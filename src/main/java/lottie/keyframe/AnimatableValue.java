/*
 * Supplies a value for a keyframe span. getValueAt packs the span's frames, values, progress
 * bounds and progress into one reused KeyframeBuilder, which is overwritten on each call, and
 * passes it to getValue. By default getValue ignores the builder and returns the constant given at
 * construction, or null when built without one. Subclasses override getValue to compute a result
 * from the builder.
 */
package lottie.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class AnimatableValue {

  private final KeyframeBuilder keyframeBuilder = new KeyframeBuilder();

  private BaseKeyframeAnimation valueCallback;

  protected Object value = null;

  public Object getValue(KeyframeBuilder keyframeBuilder) {
    return value;
  }

  public final Object getValueAt(
      float startFrame,
      float endFrame,
      Object startValue,
      Object endValue,
      float startFrameProgress,
      float endFrameProgress,
      float progress
  ) {
    return getValue(keyframeBuilder.setValues(
        startFrame,
        endFrame,
        startValue,
        endValue,
        startFrameProgress,
        endFrameProgress,
        progress
    ));
  }

  public final void setValueCallback(BaseKeyframeAnimation valueCallback) {
    this.valueCallback = valueCallback;
  }

  public AnimatableValue() {
  }

  public AnimatableValue(Object value) {
    this.value = value;
  }
}

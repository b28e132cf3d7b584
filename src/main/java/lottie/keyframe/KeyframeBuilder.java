/*
 * Mutable holder for one keyframe span's frames, values, progress bounds and an interpolation
 * value. setValues overwrites all seven fields at once and returns the same object, so a single
 * instance can be refilled and passed along for each lookup. Getters read after a later setValues
 * call see the newer values.
 */
package lottie.keyframe;

public class KeyframeBuilder {

  private float startFrame;
  private float endFrame;
  private Object startValue;
  private Object endValue;
  private float startProgress;
  private float endProgress;
  private float interpolationOffset;

  public float getEndFrame() {
    return endFrame;
  }

  public Object getEndValue() {
    return endValue;
  }

  public float getEndProgress() {
    return endProgress;
  }

  public float getStartProgress() {
    return startProgress;
  }

  public float getInterpolationOffset() {
    return interpolationOffset;
  }

  public float getStartFrame() {
    return startFrame;
  }

  public Object getStartValue() {
    return startValue;
  }

  public KeyframeBuilder setValues(float startFrame, float endFrame, Object startValue,
      Object endValue, float startProgress, float endProgress, float interpolationOffset) {
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startProgress = startProgress;
    this.endProgress = endProgress;
    // The last argument is stored as interpolationOffset; AnimatableValue.getValueAt passes its
    // progress argument into this slot.
    this.interpolationOffset = interpolationOffset;
    return this;
  }
}

/*
 * Describes one animated span between a start and an end value over a frame range of a
 * LottieComposition, and converts those frames into progress relative to the composition. Progress
 * bounds and the numeric casts of the values are computed on first request and cached in fields,
 * with sentinel values marking the uncomputed state. A keyframe without a composition acts as a
 * constant span covering progress from 0 to 1. isInRange works through the getters, so the cached
 * bounds are filled in on its first call.
 */
package lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {

  private final LottieComposition composition;
  public final Object startValue;
  /**
   * endValue and endFrame are not final, so they can be set after construction. getEndProgress
   * caches its result, however, so a change to endFrame after that first call is not reflected.
   */
  public Object endValue;

  /**
   * Public constructors set either the single interpolator or the pair of per-axis interpolators;
   * isStatic is true only when all three are null.
   */
  public final Interpolator interpolator;

  public final Interpolator xInterpolator;
  public final Interpolator yInterpolator;

  public final float startFrame;
  public Float endFrame;
  /**
   * Float.MIN_VALUE is the smallest positive float and marks progress as not yet computed; a real
   * result equal to it would simply be recomputed on each call.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public PointF pathControlPoint1 = null;
  public PointF pathControlPoint2 = null;

  // Sentinel values mark the cached start/end values as not yet read.
  private float startValueFloat = -3.9876458E06F;
  private float endValueFloat = -3.9876458E06F;
  /**
   * If a real value equals its sentinel, the cast is repeated on every call, but the returned
   * result is still correct.
   */
  private int startValueInt = 784923401;
  private int endValueInt = 784923401;

  public Keyframe(
      LottieComposition composition,
      Object startValue,
      Object endValue,
      Interpolator interpolator,
      float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;

    // This form uses only the single interpolator; the per-axis interpolators stay null.
    xInterpolator = null;
    yInterpolator = null;

    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(
      LottieComposition composition,
      Object startValue,
      Object endValue,
      Interpolator xInterpolator,
      Interpolator yInterpolator,
      float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    // This form splits interpolation by axis and leaves the single interpolator null.
    interpolator = null;

    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;

    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Lets subclasses set all three interpolators at once; nothing prevents setting both kinds
   * together.
   */
  protected Keyframe(
      LottieComposition composition,
      Object startValue,
      Object endValue,
      Interpolator interpolator,
      Interpolator xInterpolator,
      Interpolator yInterpolator,
      float startFrame,
      Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;

    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;

    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /** Non animated values. */
  public Keyframe(Object value) {
    // With no composition, getStartProgress returns 0 and getEndProgress returns 1, so isInRange
    // holds for progress from 0 up to, but not including, 1.
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    // The frames span the widest float range, but progress comes from the null-composition
    // branches rather than from these numbers.
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Used only by withValues. It keeps no composition or interpolators, so the copy is static and
   * covers all progress regardless of the source keyframe.
   */
  private Keyframe(Object startValue, Object endValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean isStatic() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  public boolean isInRange(float progress) {
    // The range is half-open. With start 0.25 and end 0.5, progress 0.25 is inside and 0.5 is not,
    // so two keyframes sharing a boundary do not both match it.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public Keyframe withValues(Object startValue, Object endValue) {
    // The returned keyframe drops this one's composition, frames and interpolators; only the two
    // values carry over.
    return new Keyframe(startValue, endValue);
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      // A missing end frame means the span runs to the end of the composition, so end progress is
      // 1.
      if (endFrame == null) {
        endProgress = 1f;
      }
      else {
        // Example: a 100-frame composition starting at frame 0 and a keyframe from frame 20 to 50
        // give start 0.2, duration 0.3 and end 0.5.
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = getStartProgress() + durationProgress;
      }
    }
    return endProgress;
  }

  public float getEndValueFloat() {
    if (endValueFloat == -3.9876458E06F) {
      // Unboxing cast: endValue must hold a Float here. Any other type throws ClassCastException,
      // and null throws NullPointerException.
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  public int getEndValueInt() {
    if (endValueInt == 784923401) {
      // The same unboxing rule applies here: endValue must be a non-null Integer.
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Subtracting the composition's start frame makes progress relative to it. With a start of
      // 10, a duration of 100 and a keyframe at frame 30, progress is 0.2.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getStartValueFloat() {
    if (startValueFloat == -3.9876458E06F) {
      // startValue must be a non-null Float, or the unboxing cast throws.
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public int getStartValueInt() {
    if (startValueInt == 784923401) {
      // startValue must be a non-null Integer, or the unboxing cast throws.
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  @Override
  public String toString() {
    // The text omits the per-axis interpolators and the path control points.
    return "Keyframe{"
        + "startValue="
        + startValue
        + ", endValue="
        + endValue
        + ", startFrame="
        + startFrame
        + ", endFrame="
        + endFrame
        + ", interpolator="
        + interpolator
        + '}';
  }
}

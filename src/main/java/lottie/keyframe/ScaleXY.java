/*
 * Holds a mutable pair of x and y scale factors that starts at 1 by 1 when built without
 * arguments; isEqualTo compares both factors exactly with ==.
 */
package lottie.keyframe;

public class ScaleXY {

  private float sx, sy;

  public boolean isEqualTo(float x, float y) {
    return sx == x && sy == y;
  }

  public float getScaleX() {
    return sx;
  }

  public float getScaleY() {
    return sy;
  }

  public void setScale(float sx, float sy) {
    this.sx = sx;
    this.sy = sy;
  }

  @Override
  public String toString() {
    // The default scale prints as 1.0x1.0.
    return getScaleX() + "x" + getScaleY();
  }

  public ScaleXY() {
    this(1f, 1f);
  }

  public ScaleXY(float sx, float sy) {
    this.sx = sx;
    this.sy = sy;
  }
}

/*
 * Computes ripple radii from a packed size. The bounded radius is half of Offset.k applied to an
 * offset made from the two size values, plus 10 dp converted through the density for bounded
 * ripples. The unbounded variant is 0.3 times the larger of the two values; for 200 and 100 this
 * gives 60.
 */
package app.ripple;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import geometry.OffsetFactory;

public abstract class RippleRadiusUtils {
  private static final float PADDING = Dp.g(10);

  public static final float calculateRadius(Density density, boolean bounded, long size) {
    float width = Size.i(size);
    float height = Size.g(size);
    float radius = Offset.k(OffsetFactory.create(width, height)) / 2.0F;
    float result = radius;
    if (bounded) {
      result = radius + density.V0(PADDING);
    }
    return result;
  }

  public static final float calculateUnboundedRadius(long size) {
    float radius = Size.i(size);
    float height = Size.g(size);
    return 0.3F * Math.max(radius, height);
  }
}

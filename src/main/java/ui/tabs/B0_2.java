/*
 * Holds constants computed once at class load, mostly Dp values made from literal counts; only c,
 * which is 16 dp, can be read, through a().
 */
package ui.tabs;

import androidx.compose.ui.unit.Dp;

public abstract class B0_2 {
    private static final float a = r0.p.a.e();
    private static final float b = Dp.g(72);
    private static final float c = Dp.g(16);
    private static final float d = Dp.g(14);
    private static final float e = Dp.g(6);
    private static final long f = w1.k_2.f(20);
    private static final float g = Dp.g(8);

    public static final float a() {
        return c;
    }
}

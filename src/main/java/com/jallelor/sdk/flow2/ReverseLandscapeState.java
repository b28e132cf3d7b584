/*
 * Supplies Orientation.REVERSE_LANDSCAPE. getOrientation routes the instance through dispatch into
 * applyReverseLandscape, which casts args[0] back and reads its orientation field. The method also
 * writes counterIndex2 twice, each time from counterIndex through bitwise arithmetic reduced
 * modulo 128.
 */
package com.jallelor.sdk.flow2;

import com.jallelor.sdk.cameray.Orientation;

import org.jetbrains.annotations.NotNull;

public final class ReverseLandscapeState extends BaseOrientationState {
    private static int counterIndex = 1;
    private static int counterIndex2 = 0;
    @NotNull
    private Orientation orientation = Orientation.REVERSE_LANDSCAPE;

    // The integer arguments are not used
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        return applyReverseLandscape(args);
    }

    private static Object applyReverseLandscape(Object[] args) {
        ReverseLandscapeState reverseLandscapeState = (ReverseLandscapeState) args[0];
        int counter = counterIndex;
        // -2 - ~y equals y - 1, and the inner sum is counter + 4, so next is counter + 3; with the
        // initial counter 1 this is 4.
        int next = -2 - ~((counter ^ 4) + ((counter & 4) << 1));
        counterIndex2 = next % 128;
        int parity = next % 2;
        Orientation orientation = reverseLandscapeState.orientation;
        if (parity != 0) {
            throw null;
        }
        int combined = counter | 0x13;
        int doubled = combined << 1;
        int negated = -(~(counter & 0x13) & combined);
        // (d & n) + (n | d) is d + n, which simplifies to counter + 0x13; with counter 1 that is
        // 38 - 18 = 20.
        counterIndex2 = ((doubled & negated)
                + (negated | doubled)) % 128;
        return orientation;
    }

    @Override
    @NotNull
    public final Orientation getOrientation() {
        return (Orientation) dispatch(new Object[]{this}, -1334089115, 1334089115, System.identityHashCode(this));
    }
}

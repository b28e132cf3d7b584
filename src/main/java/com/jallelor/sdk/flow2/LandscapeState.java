/*
 * Supplies Orientation.LANDSCAPE. getOrientation passes the instance through dispatch into
 * getOrientationNew, which casts args[0] back to LandscapeState and reads its orientation field.
 * Along the way it rewrites the static valueIndex from copyIndex with bitwise arithmetic kept
 * below 128.
 */
package com.jallelor.sdk.flow2;

import com.jallelor.sdk.cameray.Orientation;

import org.jetbrains.annotations.NotNull;

public final class LandscapeState extends BaseOrientationState {
    private static int copyIndex = 0;
    private static int valueIndex = 1;
    @NotNull
    private Orientation orientation = Orientation.LANDSCAPE;

    // The integer arguments are not used
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        return getOrientationNew(args);
    }

    private static Object getOrientationNew(Object[] args) {
        LandscapeState landscapeState = (LandscapeState) args[0];
        int counter = copyIndex;
        // (c & 0x71) + (c | 0x71) equals c + 0x71, so with counter 0 this stores 113.
        valueIndex = ((counter & 0x71)
                + (counter | 0x71)) % 128;
        Orientation orientation = landscapeState.orientation;
        int doubled = (counter | 0x65) << 1;
        int negated = -(~counter & 0x65 | counter & ~0x65);
        // xor plus shifted and is addition, so sum is doubled + negated, which works out to
        // counter + 0x65; with counter 0 that is 202 - 101 = 101.
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        valueIndex = sum % 128;
        if (sum % 2 == 0) {
            int fault = 0 / 0;
        }
        return orientation;
    }

    @Override
    @NotNull
    public final Orientation getOrientation() {
        return (Orientation) dispatch(new Object[]{this}, 764468331, -764468331, System.identityHashCode(this));
    }
}

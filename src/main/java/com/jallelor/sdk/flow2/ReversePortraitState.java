/*
 * Supplies Orientation.REVERSE_PORTRAIT. getOrientation routes the instance through dispatch into
 * getReversePortraitOrientation, which casts args[0] back and returns its orientation2 field. It
 * also stores a value derived from indexCounter3, modulo 128, into indexCounter.
 */
package com.jallelor.sdk.flow2;

import com.jallelor.sdk.cameray.Orientation;

import org.jetbrains.annotations.NotNull;

public final class ReversePortraitState extends BaseOrientationState {
    private static int indexCounter3 = 0;
    private static int indexCounter = 1;
    @NotNull
    private Orientation orientation2 = Orientation.REVERSE_PORTRAIT;

    // The integer arguments are not used
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        return getReversePortraitOrientation(args);
    }

    private static Object getReversePortraitOrientation(Object[] args) {
        ReversePortraitState reversePortraitState = (ReversePortraitState) args[0];
        int counter = indexCounter3;
        // The expression reduces to counter + 0x47: with the initial counter 0 it is 142 - 70 - 1
        // = 71.
        int next = ((counter ^ 0x47 | counter & 0x47) << 1) - ~-(~counter & 0x47 | counter & ~0x47) - 1;
        indexCounter = next % 128;
        int parity = next % 2;
        Orientation orientation = reversePortraitState.orientation2;
        if (parity == 0) {
            throw null;
        }
        return orientation;
    }

    @Override
    @NotNull
    public final Orientation getOrientation() {
        return (Orientation) dispatch(new Object[]{this}, 358245051, -358245051, System.identityHashCode(this));
    }
}

/*
 * Holds one camera's index and lens facing and reports its API type as CAMERA1. Every accessor,
 * along with describe and toString, packs the instance into an array and calls the static dispatch
 * with its own code and salt, and dispatch picks the case that does the work. Each case also
 * advances two static parity counters that all instances share. Some counter values make a case
 * throw NullPointerException or ArithmeticException, so whether a call succeeds depends on the
 * order of earlier calls across every instance.
 */
package com.jallelor.sdk.cameray;

public final class Camera1Spec implements Camera2 {
    // Parity counters; some states deliberately throw.
    private static int paritySeed = 1;
    /**
     * Every update stores a sum modulo 128 and starts from non-negative values, so both counters
     * stay in 0..127.
     */
    private static int parityState;
    private final int index;
    private final LensFacing lensFacing;

    public Camera1Spec(int index, LensFacing cameraLensFacing) {
        this.index = index;
        this.lensFacing = cameraLensFacing;
    }

    /**
     * The common and combined terms add up to paritySeed plus 25. With the starting seed 1 this
     * gives 26, which is even, so no throw. Adding 75 gives 101 as the next paritySeed, which is
     * odd, so the index is returned as an Integer.
     */
    private static Object readIndex(Object[] args) {
        Camera1Spec spec = (Camera1Spec) args[0];
        int seed = paritySeed;
        int common = seed & 0x19;
        int combined = -(-(seed ^ 0x19 | common));
        int sum = ((common | combined) << 1) - (combined ^ common);
        int state = sum % 128;
        parityState = state;
        int parity = sum % 2;
        int index = spec.index;
        if (parity != 0) {
            throw null;
        }
        state += 75;
        paritySeed = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return index;
    }

    /**
     * The masked terms add up to parityState plus 21, which becomes the new paritySeed. An even
     * sum divides by zero, so the lens facing is returned only for odd sums. For example,
     * parityState 26 gives 47 and the call returns.
     */
    private static Object readLensFacing(Object[] args) {
        Camera1Spec spec = (Camera1Spec) args[0];
        int state = parityState;
        int common = state & 0x15;
        int combined = -(-(state ^ 0x15 | common));
        int sum = (common ^ combined) + ((combined & common) << 1);
        paritySeed = sum % 128;
        int parity = sum % 2;
        LensFacing lensFacing = spec.lensFacing;
        if (parity == 0) {
            int trap = 14 / 0;
        }
        return lensFacing;
    }

    // Routes to the implementation selected by the key arguments.
    public static Object dispatch(Object[] args, int code, int salt, int seed) {
        int notSalt = ~salt;
        int notSeed = ~seed;
        int either = notSalt | notSeed;
        // The selector is a fixed arithmetic mix of code, salt and seed. The casts the wrappers
        // apply bound which case serves each one: only case 2 yields an Integer, case 3 a
        // LensFacing, and the default case a CameraApi.
        int selector = code * 51 + salt * -49 + (code | seed) * -50 + (~(~code | notSalt | seed) | ~(either | code)) * 50
                + (~(code | notSeed) | (~(notSalt | code) | ~either)) * 50;
        Object result = null;
        switch (selector) {
            case 1: {
                Camera1Spec spec = (Camera1Spec) args[0];
                result = "Camera1Spec{index=" + spec.index + ", " + "cameraLensFacing=" + spec.lensFacing + '}';
                // The text depends only on the two fields, and the counter moves to parityState
                // plus 47.
                paritySeed = (parityState + 47) % 128;
                break;
            }
            case 2:
                result = readIndex(args);
                break;
            case 3:
                result = readLensFacing(args);
                break;
            case 4: {
                Camera1Spec spec = (Camera1Spec) args[0];
                // Reuses getIndex's key, so the index passes through readIndex's parity checks
                // before it is turned into decimal text.
                result = (new StringBuilder()).append(((Integer) dispatch(new Object[]{spec}, 1482853241, -1482853239, System.identityHashCode(spec))).intValue()).toString();
                int current = paritySeed;
                int doubled = (current | 0x2f) << 1;
                int negated = -(current ^ 0x2f);
                // The shifted-or and negated-xor terms add up to paritySeed plus 47.
                parityState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                break;
            }
            default: {
                Camera1Spec spec = (Camera1Spec) args[0];
                parityState = (paritySeed + 59) % 128;
                result = CameraApi.CAMERA1;
                int current = paritySeed;
                int mixed = current ^ 0x37;
                int carry = -(-((current & 0x37) << 1));
                // parityState ends as paritySeed plus 55, modulo 128.
                parityState = ((mixed ^ carry) + ((carry & mixed) << 1)) % 128;
            }
        }

        return result;
    }

    @Override
    public final CameraApi getType() {
        return (CameraApi) dispatch(new Object[]{this}, 33990838, -33990838, System.identityHashCode(this));
    }

    @Override
    public final LensFacing getLensFacing() {
        return (LensFacing) dispatch(new Object[]{this}, 559807351, -559807348, System.identityHashCode(this));
    }

    @Override
    public final int getIndex() {
        return ((Integer) dispatch(new Object[]{this}, 1482853241, -1482853239, System.identityHashCode(this))).intValue();
    }

    @Override
    public final String describe() {
        // Both this method and toString cast the result to String, which only case 1 and case 4
        // produce.
        return (String) dispatch(new Object[]{this}, 1451171288, -1451171284, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        return (String) dispatch(new Object[]{this}, 565059631, -565059630, System.identityHashCode(this));
    }
}

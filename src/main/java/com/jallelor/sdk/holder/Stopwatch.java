/*
 * Measures wall-clock time between two calls with System.currentTimeMillis, keeping a running flag
 * and two millisecond timestamps per instance. Each public method wraps the instance in a
 * one-element array and passes it to dispatch together with two constants and its identity hash.
 * dispatch folds these into a selector and either routes to one of three private handlers or
 * computes the elapsed value inline. The handlers read the instance from objArr[0] and return a
 * boxed value or null, which the public methods unbox as needed.
 */
package com.jallelor.sdk.holder;

public final class Stopwatch {
    // Counters stirred on every call; their parity drives branches that never do real work.
    private static int guardState = 1;
    private static int guardCounter = 0;
    /**
     * Set to true by recordStopTime; no method here sets it back to false.
     */
    private boolean running;
    /**
     * Millisecond timestamp that stays 0 until recordStartTime runs; recordStopTime treats 0 as
     * not yet started.
     */
    private long startTime;
    private long stopTime;

    private static Object recordStartTime(Object[] objArr) {
        Stopwatch stopwatch = (Stopwatch) objArr[0];
        System.identityHashCode(stopwatch);
        System.identityHashCode(stopwatch);
        stopwatch.startTime = System.currentTimeMillis();
        int counter = guardCounter;
        int next = (counter & ~0x6b | ~counter & 0x6b) + ((counter & 0x6b) << 1);
        guardState = next % 128;
        if (next % 2 == 0) {
            int trap = 81 / 0;
        }
        return null;
    }

    private static Object readRunning(Object[] objArr) {
        Stopwatch stopwatch = (Stopwatch) objArr[0];
        int counter = guardCounter;
        int common = counter & 0x1d;
        int either = counter | 0x1d;
        int next = ((common | either) << 1) - (either ^ common);
        guardState = next % 128;
        int parity = next % 2;
        boolean value = stopwatch.running;
        if (parity == 0) {
            throw null;
        }
        return value;
    }

    private static Object recordStopTime(Object[] objArr) {
        boolean notStarted;
        Stopwatch stopwatch = (Stopwatch) objArr[0];
        int counter = guardCounter;
        int next = ((counter ^ 0x49 | counter & 0x49) << 1) - ~-(~counter & 0x49 | counter & ~0x49) - 1;
        int state = next % 128;
        guardState = state;
        if (next % 2 == 0) {
            notStarted = stopwatch.startTime == 1L;
        } else {
            // A start time of 0 means recordStartTime has not run, so the call returns null and
            // leaves running and stopTime unchanged.
            notStarted = stopwatch.startTime == 0L;
        }
        if (notStarted) {
            int mixed = state & ~0x2d | ~state & 0x2d;
            int carry = -(-((state & 0x2d) << 1));
            guardCounter = ((mixed ^ carry) + ((mixed & carry) << 1)) % 128;
            return null;
        }
        // A second call while running returns early, so stopTime keeps the value from the first
        // call.
        if (stopwatch.running) {
            int common = state & 0x77;
            int either = state | 0x77;
            int sum = (common ^ either) + ((common & either) << 1);
            guardCounter = sum % 128;
            if (sum % 2 != 0) {
                int trap = 33 / 0;
            }
            return null;
        }
        stopwatch.running = true;
        stopwatch.stopTime = System.currentTimeMillis();
        int latest = guardCounter;
        guardState = (((latest | 0x43) << 1) - (~latest & 0x43 | latest & ~0x43)) % 128;
        return null;
    }

    // The selector reduces to left + right: 1 reads the flag, 2 gives the elapsed time,
    // 3 records the start time, anything else records the stop time.
    public static Object dispatch(Object[] objArr, int left, int right, int hash) {
        // Worked sums: elapsedMillis passes 2070510518 and -2070510516, giving 2; start passes
        // values summing to 0, which reaches recordStopTime; stop sums to 3 and reaches
        // recordStartTime; isRunning sums to 1 and reaches readRunning.
        int notLeft = ~left;
        int notHash = ~hash;
        int neither = ~(left | right);
        int notBoth = notLeft | ~right;
        int selector = left * -716 + right * 1435 + (right | notLeft) * -1434
                + (~(notHash | right) | neither | ~(notBoth | hash)) * 717
                + (neither | ~(notBoth | notHash) | ~(right | hash)) * 717;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                result = selector != 3 ? recordStopTime(objArr) : recordStartTime(objArr);
            } else {
                Stopwatch stopwatch = (Stopwatch) objArr[0];
                int next = guardCounter + 53;
                guardState = next % 128;
                // On the subtraction path the result is stopTime - startTime in milliseconds,
                // boxed as a Long for elapsedMillis to unbox.
                result = next % 2 == 0 ? stopwatch.stopTime / stopwatch.startTime : stopwatch.stopTime - stopwatch.startTime;
            }
        } else {
            result = readRunning(objArr);
        }
        return result;
    }

    public final long elapsedMillis() {
        // Selector 2; the cast to Long matches the boxed long produced inline in dispatch.
        return ((Long) dispatch(new Object[]{this}, 2070510518, -2070510516, System.identityHashCode(this))).longValue();
    }

    public final void start() {
        // Selector 0 runs recordStopTime, which sets running and stopTime only after startTime has
        // been recorded and only while not already running.
        dispatch(new Object[]{this}, -228934523, 228934523, System.identityHashCode(this));
    }

    public final void stop() {
        // Selector 3 runs recordStartTime, which overwrites startTime on every call.
        dispatch(new Object[]{this}, -745484805, 745484808, System.identityHashCode(this));
    }

    public final boolean isRunning() {
        // Selector 1 runs readRunning, which returns the running flag boxed as a Boolean.
        return ((Boolean) dispatch(new Object[]{this}, 282929496, -282929495, System.identityHashCode(this))).booleanValue();
    }
}

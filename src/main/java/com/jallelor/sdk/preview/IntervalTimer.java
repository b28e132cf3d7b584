/*
 * Measures the gaps between successive tick calls in seconds, leaves out time spent between
 * markPause and markResume, and feeds each gap to the sampler. A pauseStartNanos of -1 means not
 * paused. pausedNanos sums paused time until the next tick uses it. summary reports the figures as
 * per-second rates, snapshot as raw seconds, and extractProvider picks one reader by a computed
 * selector.
 */
package com.jallelor.sdk.preview;

import com.jallelor.sdk.utils.RollingStats;
import com.jallelor.sdk.utils.SampleValue;

public final class IntervalTimer {
    private final RollingStats sampler = new RollingStats(500);
    private long lastTickNanos = -1;
    private volatile long pauseStartNanos = -1;
    private long pausedNanos = 0;

    public final synchronized void tick() {
        // isRunning is true while paused, so a tick during a pause is ignored entirely.
        if (!isRunning()) {
            long nowNanos = System.nanoTime();
            // The first tick after construction or clear only sets the baseline, since there is no
            // earlier tick to measure from.
            if (lastTickNanos != -1) {
                // Paused time is taken out of the gap: ticks at 0 s and 1.0 s with a 0.2 s pause
                // between them record 0.8 s.
                double delta = (nowNanos - lastTickNanos - pausedNanos) / 1e9;
                sampler.add(delta);
            }
            lastTickNanos = nowNanos;
            pausedNanos = 0;
        }
    }

    // Forgets the ticks and pauses so far, as when the camera stops.
    public final synchronized void clear() {
        sampler.clear();
        lastTickNanos = -1;
        pauseStartNanos = -1;
        pausedNanos = 0;
    }

    public final synchronized void markPause() {
        if (!isRunning()) {
            pauseStartNanos = System.nanoTime();
        }
    }

    public final synchronized void markResume() {
        if (isRunning()) {
            // Added, not assigned, so every pause before the next tick is subtracted.
            pausedNanos += System.nanoTime() - pauseStartNanos;
            pauseStartNanos = -1;
        }
    }

    private boolean isRunning() {
        return pauseStartNanos != -1;
    }

    // Interval statistics converted to rates (per second).
    public final SampleValue summary() {
        return new SampleValue(getSampleMinimum(), getSampleMean(), getSampleDeviation(), sampler.getCount());
    }

    // Raw interval statistics in seconds.
    public final SampleValue snapshot() {
        return new SampleValue(sampler.getAverage(), sampler.getMaximum(), sampler.getMinimum(), sampler.getCount());
    }

    private float getSampleMinimum() {
        // One over the average interval, so a 0.5 s average gives 2 per second; a NaN result is
        // reported as 0.
        float rate = 1.0F / sampler.getAverage();
        if (Float.isNaN(rate)) {
            return 0.0F;
        }
        return rate;
    }

    private double getSampleMean() {
        if (sampler.getMaximum() == 0.0) {
            return 0.0;
        }
        // The shortest interval gives the highest rate.
        return 1.0 / sampler.getMinimum();
    }

    private double getSampleDeviation() {
        if (sampler.getMinimum() == 0.0) {
            return 0.0;
        }
        return 1.0 / sampler.getMaximum();
    }

    // Routes to one of the accessors of args[0]; the selector is derived from the two keys and is
    // independent of the hash value.
    public static Object extractProvider(Object[] args, int first, int second, int hash) {
        int notFirst = ~first;
        int combined = second | hash;
        // Bit by bit this reduces to first + second, so hash has no effect and the int sum can
        // wrap; first 2 and second 1 give 3, which returns summary.
        int selector = first * -464 + second * -929 + (~combined | notFirst) * -465
                + (second | ~(hash | notFirst)) * 930 + (notFirst | combined) * 465;
        IntervalTimer timer = (IntervalTimer) args[0];
        switch (selector) {
            case 1:
                return timer.getSampleDeviation();
            case 2:
                return timer.getSampleMinimum();
            case 3:
                return timer.summary();
            case 4:
                return timer.snapshot();
            case 5:
                // Boxed boolean that is true while paused.
                return timer.isRunning();
            default:
                return timer.getSampleMean();
        }
    }
}

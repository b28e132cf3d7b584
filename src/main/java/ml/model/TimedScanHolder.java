package ml.model;

import timing.TimeSource;

public abstract class TimedScanHolder {
    /**
     * One clock per instance, created when the holder is constructed.
     */
    private final TimeSource clock = com.stripe.android.camera.framework.time.a_2.a();

    protected TimeSource getClock(){ return clock; }
}

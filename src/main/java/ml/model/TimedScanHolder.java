/*
 * Records a ClockMark when each instance is constructed and exposes it to subclasses.
 */
package ml.model;

import com.stripe.android.camera.framework.time.Clock;
import com.stripe.android.camera.framework.time.ClockMark;

public abstract class TimedScanHolder {
    private final ClockMark clock = Clock.markNow();

    protected ClockMark getClock(){ return clock; }
}

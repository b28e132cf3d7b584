package com.jallelor.sdk.analysis;

/**
 * One ambient light reading for the liveness server: when it was taken, the lighting state, and
 * the sensor's lux value (null when there is none).
 */
public final class LuxData {
    public final long time;
    public final int state;
    public final Float sLux;

    public LuxData(long time, int state, Float sLux) {
        this.time = time;
        this.state = state;
        this.sLux = sLux;
    }
}

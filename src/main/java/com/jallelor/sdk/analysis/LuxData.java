package com.jallelor.sdk.analysis;

/**
 * One ambient light reading for the liveness server: the frame's analysis snapshot it was taken
 * with, when it was taken, the lighting state, and the sensor's lux value (null when there is none).
 */
public final class LuxData {
    public final ByteProcessor settings;
    public final long time;
    public final int state;
    public final Float sLux;

    public LuxData(ByteProcessor settings, long time, int state, Float sLux) {
        this.settings = settings;
        this.time = time;
        this.state = state;
        this.sLux = sLux;
    }
}

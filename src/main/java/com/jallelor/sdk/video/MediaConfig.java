/*
 * Pairs a CaptureImage payload with a VideoConfig built from an optional JSON object, and exposes
 * both through getters. Every read and the JSON parse go through the static dispatch, which picks
 * a private helper from its integer arguments. Each caller passes a fixed pair of constants plus a
 * third value that changes per call: the clock or the identity hash. The public constructor parses
 * first and then hands both values to the private constructor, so both final fields are set
 * exactly once.
 */
package com.jallelor.sdk.video;

import org.json.JSONObject;

public final class MediaConfig {

    private final CaptureImage payload;
    private final VideoConfig videoConfig;

    /**
     * A null JSON object still yields a VideoConfig holding its field defaults, because the parser
     * skips applyJson in that case.
     */
    public MediaConfig(CaptureImage capturePayload, JSONObject jSONObject) {
        this(capturePayload,
                parseVideoConfig(jSONObject));
    }

    private static Object readVideoConfig(Object[] objectArg) {
        JSONObject jSONObject = (JSONObject) objectArg[0];
        VideoConfig videoConfig = new VideoConfig();
        // The guard matters because applyJson ends in an optString call on this object, which
        // throws NullPointerException on null.
        if (jSONObject != null) {
            videoConfig.applyJson(jSONObject);
        }
        return videoConfig;
    }

    private static Object videoConfigOf(Object[] objectArg) {
        return ((MediaConfig) objectArg[0]).videoConfig;
    }

    private static Object payloadOf(Object[] objectArg) {
        return ((MediaConfig) objectArg[0]).payload;
    }

    // Selects the accessor or the parser from a value derived from the three int arguments.
    public static Object dispatch(Object[] objectArg, int n, int n2, int n3) {
        int notN = ~n;
        int notN2 = ~n2;
        int notN3 = ~n3;
        // The callers' constant pairs pick the branch: parseVideoConfig's pair reaches the
        // default, getVideoConfig's pair case 1 and getPayload's pair case 2.
        int selector = n * -183 + n2 * 185 + (n2 | notN) * -368 + (n | notN2 | notN3) * 184
                + (~(n | n2) | (~(notN3 | n) | ~(notN | notN2))) * 184;
        Object doReturn;
        // Any selector other than 1 or 2 falls to the parser, which casts objectArg[0] to
        // JSONObject, so a MediaConfig sent down that path fails with ClassCastException.
        switch (selector) {
            default:
                doReturn = readVideoConfig(objectArg);
                break;
            case 1:
                doReturn = videoConfigOf(objectArg);
                break;
            case 2:
                doReturn = payloadOf(objectArg);
        }
        return doReturn;
    }

    private static VideoConfig parseVideoConfig(JSONObject jSONObject) {
        return (VideoConfig) dispatch(new Object[]{jSONObject}, -1383200809, 1383200809, (int) System.currentTimeMillis());
    }

    public final VideoConfig getVideoConfig() {
        return (VideoConfig) dispatch(new Object[]{this}, 224055470, -224055469, System.identityHashCode(this));
    }

    public final CaptureImage getPayload() {
        return (CaptureImage) dispatch(new Object[]{this}, 683524185, -683524183, System.identityHashCode(this));
    }

    /**
     * Stores both references as given, with no null check.
     */
    private MediaConfig(CaptureImage capturePayload, VideoConfig videoConfig) {
        this.payload = capturePayload;
        this.videoConfig = videoConfig;
    }
}

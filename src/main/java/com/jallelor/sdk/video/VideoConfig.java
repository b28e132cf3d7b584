/*
 * Holds encoder settings: bitrate, frame rate, I-frame interval, quality and profile. Bitrate,
 * frame rate and I-frame interval default to 6144000, 30 and 50, while quality and profile start
 * as null. applyJson overwrites the fields from JSON keys and the getters read them back. All of
 * these calls route through the static dispatch, which chooses a branch from the integer pair each
 * caller passes. The fields are mutable, so calling applyJson again changes the values that a
 * MediaConfig holding this instance returns.
 */
package com.jallelor.sdk.video;

import com.jallelor.sdk.utils.JsonUtils;

import org.json.JSONObject;

final class VideoConfig {

    /**
     * Starts null, so getVideoQuality returns null unless applyJson sets it.
     */
    private Double videoQuality;
    private Integer videoBitrate = 6144000;
    private String videoProfile = null;
    private Integer frameRate = 30;
    private Integer iFrameInterval = 50;

    private static Object profileOf(Object[] args) {
        return ((VideoConfig) args[0]).videoProfile;
    }

    private static Object bitrateOf(Object[] args) {
        return ((VideoConfig) args[0]).videoBitrate;
    }

    private static Object iFrameIntervalOf(Object[] args) {
        return ((VideoConfig) args[0]).iFrameInterval;
    }

    // Selects the accessor or the JSON update from a value derived from the three int arguments.
    public static Object dispatch(Object[] array, int n, int n2, int n3) {
        int notN2 = ~n2;
        // Example pairs: 766724221 with -766724216 reaches case 5 (quality), -991445930 with
        // 991445934 case 4, 2053401503 with -2053401500 case 3, 557987822 with -557987820 case 2,
        // 1517519596 with -1517519595 case 1, and 1558333352 with -1558333352 the default bitrate
        // branch.
        int selector = n * -167 + n2 * -167 + (~(~n | notN2) | ~(notN2 | n3)) * 336 + (~(n2 | n) | ~(n | n3)) * -168
                + (~(n | ~n3) | notN2) * 168;
        Object doReturn;
        // Every branch casts array[0] to VideoConfig; only case 1 also reads array[1], which must
        // hold the JSON object.
        switch (selector) {
            case 5: {
                doReturn = ((VideoConfig) array[0]).videoQuality;
                return doReturn;
            }
            case 4: {
                doReturn = ((VideoConfig) array[0]).frameRate;
                return doReturn;
            }
            case 3: {
                doReturn = iFrameIntervalOf(array);
                return doReturn;
            }
            case 2: {
                doReturn = profileOf(array);
                return doReturn;
            }
            case 1: {
                VideoConfig videoConfig = (VideoConfig) array[0];
                JSONObject jSONObject = (JSONObject) array[1];
                // Each call receives the JSON object, the key and the field's current value, and
                // its result is cast back to the field's type, so a result of another type throws
                // ClassCastException. The three integer fields share one constant pair, while
                // videoQuality uses a different pair and is cast to Double.
                videoConfig.videoBitrate = (Integer) JsonUtils.dispatch(new Object[]{jSONObject, "video_bitrate", videoConfig.videoBitrate}, -1071755693, 1071755709, (int) System.currentTimeMillis());
                videoConfig.frameRate = (Integer) JsonUtils.dispatch(new Object[]{jSONObject, "frame_rate", videoConfig.frameRate}, -1071755693, 1071755709, (int) System.currentTimeMillis());
                videoConfig.iFrameInterval = (Integer) JsonUtils.dispatch(new Object[]{jSONObject, "i_frame_interval", videoConfig.iFrameInterval}, -1071755693, 1071755709, (int) System.currentTimeMillis());
                videoConfig.videoQuality = (Double) JsonUtils.dispatch(new Object[]{jSONObject, "video_quality", videoConfig.videoQuality}, -511834484, 511834514, (int) System.currentTimeMillis());
                // optString returns the current profile when the key is absent, and this call
                // throws NullPointerException on a null jSONObject.
                videoConfig.videoProfile = jSONObject.optString("video_profile", videoConfig.videoProfile);
                // Returns null because the update works in place on array[0].
                doReturn = null;
                return doReturn;
            }
            default:
                doReturn = bitrateOf(array);
                return doReturn;
        }
    }

    public final Double getVideoQuality() {
        return (Double) dispatch(new Object[]{this}, 766724221, -766724216, System.identityHashCode(this));
    }

    public final Integer getFrameRate() {
        return (Integer) dispatch(new Object[]{this}, -991445930, 991445934, System.identityHashCode(this));
    }

    public final String getVideoProfile() {
        return (String) dispatch(new Object[]{this}, 557987822, -557987820, System.identityHashCode(this));
    }

    public final Integer getVideoBitrate() {
        return (Integer) dispatch(new Object[]{this}, 1558333352, -1558333352, System.identityHashCode(this));
    }

    public final Integer getIFrameInterval() {
        return (Integer) dispatch(new Object[]{this}, 2053401503, -2053401500, System.identityHashCode(this));
    }

    /**
     * The object passed must not be null, since the update calls methods on it directly.
     */
    public final void applyJson(JSONObject jSONObject) {
        dispatch(new Object[]{this, jSONObject}, 1517519596, -1517519595, System.identityHashCode(this));
    }
}

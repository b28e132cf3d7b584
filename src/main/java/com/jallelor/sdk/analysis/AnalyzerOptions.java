package com.jallelor.sdk.analysis;

import org.json.JSONObject;

/**
 * The analyzer config the liveness server sends: one expression per key, which UrlParser
 * evaluates with DoubleParser on every frame (a flag is set only when its expression gives
 * exactly 1). A missing key gives the neutral expression in brackets.
 * <ul>
 * <li>tc [0]: the detector's lowFlag: 1 = TOO_FAR (the face is too small).</li>
 * <li>tf [0]: conditionAMet: 1 = TOO_CLOSE.</li>
 * <li>tb [0]: risingFlag: 1 = TOO_BRIGHT (checked first, before tc and tf).</li>
 * <li>sd [1]: the score (FrameAnalyzer.getScore).</li>
 * <li>ev [v]: replaces v, on the CAMERA1 path only.</li>
 * <li>cl [1]: the reading added to the fast average each frame (kept only while 0 &lt;= it &lt;=
 * 100000 and t &lt;= 10).</li>
 * <li>su [0]: with p bound, 1 = the running capture ran out of time (CAMERA1 path).</li>
 * <li>sl [0]: with p bound, 1 = the wait has passed, resume without a face (CAMERA1 path).</li>
 * </ul>
 * Variables: v = log2 of c as it stood before this frame's reading, -1 on the first frame (or the
 * camera's target value when it gives one); vo = v before ev replaced it, frozen at the capture
 * start; c = the fast average (weight 0.4) of cl's readings, this frame's included, -1 while
 * none; s = the slow average (weight 0.4) of the face's size (its width as a share of the
 * frame's width), -1 after a frame with no face; so = s frozen at the capture start; e =
 * log2(n*n/t), 0 unless n and t are positive; t = the camera's exposure time in seconds (0.01
 * when none); n = its aperture f-number (1.8); i = its ISO sensitivity (100); a = its minimum
 * value (0); z = the camera config's sensor value (1); F = the offset (setThreshold), and A = the
 * screen area in mm^2, both bound when the analyzer is built; p = seconds since the running
 * state was applied (su and sl only). Functions: h(q) = the q-quantile of the grey levels in the
 * middle of the face / 255 (-1 with no face), ho(q) = the same on the face frozen at the capture
 * start, clamp(x, lo, hi). Operators: &gt; &lt; and the two others '£' (&gt;=) and '€' (&lt;=)
 * give 1 or 0; &amp; and | take 1 as true; + - * / ^ and parentheses.
 */
public class AnalyzerOptions {
    private final String tooFar, tooClose, tooBright, score, level, reading, timeout, resume;

    public AnalyzerOptions(JSONObject json) {
        tooFar = json.optString("tc", "0");
        tooClose = json.optString("tf", "0");
        tooBright = json.optString("tb", "0");
        score = json.optString("sd", "1");
        level = json.optString("ev", "v");
        reading = json.optString("cl", "1");
        timeout = json.optString("su", "0");
        resume = json.optString("sl", "0");
    }

    // Routes a call by the sum of the two keys; each expression has two cases.
    public static Object dispatch(Object[] args, int key1, int key2, int hash) {
        AnalyzerOptions options = (AnalyzerOptions) args[0];
        switch (key1 + key2) {
            case 3:
            case 16:
                return options.tooFar;
            case 2:
            case 9:
                return options.tooClose;
            case 10:
            case 19:
                return options.tooBright;
            case 1:
            case 14:
                return options.score;
            case 0:
            case 11:
                return options.level;
            case 7:
            case 15:
                return options.reading;
            case 6:
            case 12:
                return options.timeout;
            case 5:
            case 8:
                return options.resume;
            default:
                throw new IllegalArgumentException("AnalyzerOptions has no case " + (key1 + key2));
        }
    }
}

/*
 * Writes a measurement result into an org.json object: the result's time, state and optional sLux,
 * plus many fields of its ByteProcessor settings under short keys. writeResultFields calls
 * writeFrameFields first, and fourteen peak values go through putDouble so that absent or
 * non-finite ones are left out. Each writer catches any Throwable and throws it again unchanged
 * through rethrow. dispatch reaches the three writers from a packed argument array and an integer
 * selector.
 */
package com.jallelor.sdk.public_json;

import com.jallelor.sdk.analysis.ByteProcessor;
import com.jallelor.sdk.analysis.LuxData;

import org.json.JSONObject;

final class MeasurementJsonWriter {

    /**
     * Casting to the inferred type parameter lets a checked exception leave a method that declares
     * none; callers write throw rethrow(th) so the compiler treats the catch block as ending
     * there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    static void writeResultFields(JSONObject json, LuxData luxData) {
        try {
            writeFrameFields(json, luxData.settings);
            json.put("time", luxData.time);
            json.put("state", luxData.state);
            // When sLux is null the key is not written at all, rather than being stored as a JSON
            // null.
            Float sLux = luxData.sLux;
            if (sLux != null) {
                json.put("sLux", sLux);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Only finite, non-null values are written.
    private static void putDouble(JSONObject json, String key, Double value) {
        try {
            // org.json rejects NaN and infinite numbers with a JSONException, so filtering here
            // leaves the key absent instead of failing the whole write.
            if (value != null && !value.isNaN() && !value.isInfinite()) {
                json.put(key, value);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static void writeFrameFields(JSONObject json, ByteProcessor settings) {
        try {
            json.put("F", settings.offsetValue);
            json.put("A", settings.payloadValue);
            json.put("a", settings.minimumValue);
            json.put("c", settings.fastAverage);
            json.put("e", settings.lastSample);
            json.put("hMedian", settings.normalisedLevel);
            json.put("hoMedian", settings.scaledLevel);
            json.put("i", settings.upperLimit);
            // Booleans are stored as the doubles 1.0 or 0.0, not as JSON booleans; qn, qt, tb, tc,
            // tf, su and sl follow the same rule.
            json.put("qi", settings.upperEnabled ? 1.0d : 0.0d);
            json.put("n", settings.maxValue);
            json.put("qn", settings.lowerEnabled ? 1.0d : 0.0d);
            json.put("s", settings.slowAverage);
            json.put("so", settings.peakAverage);
            json.put("t", settings.threshold);
            json.put("qt", settings.highEnabled ? 1.0d : 0.0d);
            json.put("v", settings.sampleLevel);
            json.put("z", settings.sensorValue);
            json.put("vo", settings.sampleLevelCopy);
            json.put("tb", settings.tbResult ? 1.0d : 0.0d);
            json.put("tc", settings.tcResult ? 1.0d : 0.0d);
            json.put("tf", settings.tfResult ? 1.0d : 0.0d);
            json.put("sd", settings.sdResult);
            json.put("su", settings.suResult ? 1.0d : 0.0d);
            json.put("sl", settings.slResult ? 1.0d : 0.0d);
            json.put("p", settings.elapsedSeconds);
            // peaks must hold at least fourteen entries; a shorter array throws
            // ArrayIndexOutOfBoundsException, which is thrown on after the fields before it are
            // already written.
            putDouble(json, "sa", settings.peaks[0]);
            putDouble(json, "sb", settings.peaks[1]);
            putDouble(json, "eb", settings.peaks[2]);
            putDouble(json, "mm", settings.peaks[3]);
            putDouble(json, "cs", settings.peaks[4]);
            putDouble(json, "sm", settings.peaks[5]);
            putDouble(json, "cc", settings.peaks[6]);
            putDouble(json, "st", settings.peaks[7]);
            putDouble(json, "ct", settings.peaks[8]);
            putDouble(json, "gc", settings.peaks[9]);
            putDouble(json, "wb", settings.peaks[10]);
            putDouble(json, "dr", settings.peaks[11]);
            putDouble(json, "ma", settings.peaks[12]);
            putDouble(json, "sf", settings.peaks[13]);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Selects a writer from the packed arguments: 1 writes result fields, 2 writes one guarded double,
    // anything else writes frame fields.
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notSecond = ~second;
        int neitherFirstNorSalt = ~(first | salt);
        int notFirst = ~first;
        int firstWithoutSecond = ~(notFirst | second);
        // Example: first, second and salt all 0 give 814 - 407 - 407 = 0, which selects frame
        // fields; first 1 with second and salt 0 gives -813 + 1628 - 407 - 407 = 1, which selects
        // result fields.
        int selector = first * -813 + second * 408 + (~(notSecond | first) | neitherFirstNorSalt) * -814
                + (~(notSecond | ~salt) | firstWithoutSecond | neitherFirstNorSalt) * 407
                + (~(notFirst | salt) | firstWithoutSecond | ~(second | salt)) * 407;
        if (selector == 1) {
            // args[0] must be a JSONObject and args[1] a LuxData, otherwise the cast throws
            // ClassCastException.
            writeResultFields((JSONObject) args[0], (LuxData) args[1]);
        } else if (selector == 2) {
            putDouble((JSONObject) args[0], (String) args[1], (Double) args[2]);
        } else {
            writeFrameFields((JSONObject) args[0], (ByteProcessor) args[1]);
        }
        // Every branch returns null; the writers only change the JSONObject they are given.
        return null;
    }
}

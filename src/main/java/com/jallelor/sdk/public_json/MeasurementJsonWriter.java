package com.jallelor.sdk.public_json;

import com.jallelor.sdk.analysis.ByteProcessor;
import com.jallelor.sdk.analysis.LuxData;

import org.json.JSONObject;

final class MeasurementJsonWriter {

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    static void writeResultFields(JSONObject json, LuxData luxData) {
        try {
            writeFrameFields(json, luxData.settings);
            json.put("time", luxData.time);
            json.put("state", luxData.state);
            Float sLux = luxData.sLux;
            // A null sLux leaves the key absent rather than writing a null value.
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
            // org.json's put rejects NaN and infinite doubles with JSONException, so they are
            // skipped here instead of failing the whole write.
            if (value != null && !value.isNaN() && !value.isInfinite()) {
                json.put(key, value);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static void writeFrameFields(JSONObject json, ByteProcessor settings) {
        try {
            json.put("F", settings.fValue);
            json.put("A", settings.upperAValue);
            json.put("a", settings.aValue);
            json.put("c", settings.cValue);
            json.put("e", settings.eValue);
            json.put("hMedian", settings.hMedian);
            json.put("hoMedian", settings.hoMedian);
            json.put("i", settings.iValue);
            // Flags are written as 1.0 or 0.0 doubles, not JSON booleans.
            json.put("qi", settings.qiFlag ? 1.0d : 0.0d);
            json.put("n", settings.nValue);
            json.put("qn", settings.qnFlag ? 1.0d : 0.0d);
            json.put("s", settings.sValue);
            json.put("so", settings.soValue);
            json.put("t", settings.tValue);
            json.put("qt", settings.qtFlag ? 1.0d : 0.0d);
            json.put("v", settings.vValue);
            json.put("z", settings.zValue);
            json.put("vo", settings.voValue);
            json.put("tb", settings.tbFlag ? 1.0d : 0.0d);
            json.put("tc", settings.tcFlag ? 1.0d : 0.0d);
            json.put("tf", settings.tfFlag ? 1.0d : 0.0d);
            json.put("sd", settings.sdValue);
            json.put("su", settings.suFlag ? 1.0d : 0.0d);
            json.put("sl", settings.slFlag ? 1.0d : 0.0d);
            json.put("p", settings.pValue);
            // From here on, a null or non-finite value leaves its key out, so readers must allow
            // these keys to be missing.
            putDouble(json, "sa", settings.saValue);
            putDouble(json, "sb", settings.sbValue);
            putDouble(json, "eb", settings.ebValue);
            putDouble(json, "mm", settings.mmValue);
            putDouble(json, "cs", settings.csValue);
            putDouble(json, "sm", settings.smValue);
            putDouble(json, "cc", settings.ccValue);
            putDouble(json, "st", settings.stValue);
            putDouble(json, "ct", settings.ctValue);
            putDouble(json, "gc", settings.gcValue);
            putDouble(json, "wb", settings.wbValue);
            putDouble(json, "dr", settings.drValue);
            putDouble(json, "ma", settings.maValue);
            putDouble(json, "sf", settings.sfValue);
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
        // With first, second and salt all 0, the terms are 0, 0, 814, -407 and -407, so the
        // selector is 0 and frame fields are written.
        int selector = first * -813 + second * 408 + (~(notSecond | first) | neitherFirstNorSalt) * -814
                + (~(notSecond | ~salt) | firstWithoutSecond | neitherFirstNorSalt) * 407
                + (~(notFirst | salt) | firstWithoutSecond | ~(second | salt)) * 407;
        if (selector == 1) {
            // The args entries must have the types cast here, or a ClassCastException is thrown
            // before anything is written.
            writeResultFields((JSONObject) args[0], (LuxData) args[1]);
        } else if (selector == 2) {
            putDouble((JSONObject) args[0], (String) args[1], (Double) args[2]);
        } else {
            writeFrameFields((JSONObject) args[0], (ByteProcessor) args[1]);
        }
        // Always returns null; the result is written into args[0].
        return null;
    }
}

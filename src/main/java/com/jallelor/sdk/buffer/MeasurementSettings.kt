/*
 * Holds five measurement settings, built from fixed defaults, from a JSON object, or by passing an
 * existing set through a ButtonListener. The JSON path falls back to the default value for each
 * missing key, and to the full defaults for a null object. The merge path asks the listener's
 * isOverrideEnabled once and, when it is true, replaces every field with the listener's override
 * of it. create returns the same shared default instance on each call.
 */
package com.jallelor.sdk.buffer

import com.jallelor.sdk.device.ButtonListener
import org.json.JSONObject

internal data class MeasurementSettings(
    val msrThreshold: Int,
    val mtrThreshold: Int,
    val mppCount: Int,
    val emdEnabled: Boolean,
    val mmpCount: Int
) {

    companion object {

        private val DEFAULT_SETTINGS = MeasurementSettings(
            msrThreshold = 15,
            mtrThreshold = 2000,
            mppCount = 134,
            emdEnabled = false,
            mmpCount = 60
        )

        @JvmStatic
        fun create(): MeasurementSettings {
            return DEFAULT_SETTINGS
        }

        fun fromJson(s: JSONObject?): MeasurementSettings {
            return parseJson(s)
        }

        fun merge(
            tokenData: MeasurementSettings,
            det: ButtonListener
        ): MeasurementSettings {
            return mergeSettings(tokenData, det)
        }

        private fun parseJson(s: JSONObject?): MeasurementSettings {
            // A null object yields the shared default instance unchanged.
            if (s == null) return createDefault()

            // optInt and optBoolean return the given fallback when a key is missing, so {"msr":
            // 20} gives msr 20, mtr 2000, mpp 134, emd false and mmp 60.
            return MeasurementSettings(
                msrThreshold = s.optInt("msr", createDefault().msrThreshold),
                mtrThreshold = s.optInt("mtr", createDefault().mtrThreshold),
                mppCount = s.optInt("mpp", createDefault().mppCount),
                emdEnabled = s.optBoolean("emd", createDefault().emdEnabled),
                mmpCount = s.optInt("mmp", createDefault().mmpCount)
            )
        }

        private fun createDefault(): MeasurementSettings {
            return create()
        }

        // Each value is passed through the listener only when its overrides are enabled
        private fun mergeSettings(t: MeasurementSettings, det: ButtonListener): MeasurementSettings {
            // The flag is read once, so all five fields follow one decision. The local name
            // shadows the field but holds the listener's flag.
            val emdEnabled = det.isOverrideEnabled()

            return MeasurementSettings(
                msrThreshold = if (emdEnabled) det.overrideMsrThreshold(t.msrThreshold) else t.msrThreshold,
                mtrThreshold = if (emdEnabled) det.overrideMtrThreshold(t.mtrThreshold) else t.mtrThreshold,
                mppCount = if (emdEnabled) det.overrideMppCount(t.mppCount) else t.mppCount,
                emdEnabled = if (emdEnabled) det.overrideEmdEnabled(t.emdEnabled) else t.emdEnabled,
                mmpCount = if (emdEnabled) det.overrideMmpCount(t.mmpCount) else t.mmpCount
            )
        }
    }

    /** Whether the settings turn the motion collection on (floating/SettingsCollector). */
    fun readEmdEnabled(): Boolean = emdEnabled

    override fun toString(): String {
        // Prints all five values in constructor order.
        return "for(new=$msrThreshold, if=$mtrThreshold, int=$mppCount, for=$emdEnabled, do=$mmpCount)"
    }
}

/*
 * Copies the lighting debug text into its own ComponentKind slot of the reporter's shared debug
 * lines, then calls emitDebug.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.floating.DebugReporter.ComponentKind

internal class LightingDetectorCollector(private val reporter: Payload) {

    suspend fun collectDebug(debug: String) {
        reporter.debugLines[ComponentKind.LIGHTING_DETECTOR.ordinal] = debug
        reporter.emitDebug("lightingDetectorDebug")
    }
}

package com.jallelor.sdk.config

/**
 * The face analysis's state as the server's config gives it: ready once the analyzer config came,
 * and the level it names (0 when it names none).
 */
class PipelineState(private val ready: Boolean, private val level: Int) {
    fun isReady(): Boolean = ready
    fun level(): Int = level
}

fun ConfigProvider.currentState(): PipelineState =
    PipelineState(type == "analyzer_config", json.optInt("level", 0))

/** Whether the frames go to the face analysis; the config turns it off with "frameUpdate": false. */
fun ConfigProvider.isFrameUpdateEnabled(): Boolean = json.optBoolean("frameUpdate", true)

/** The analyzer's options the config carries (FaceAnalysisScope builds its analyzer with them). */
val ConfigProvider.faceDetectConfig: com.jallelor.sdk.analysis.AnalyzerOptions
    get() = com.jallelor.sdk.analysis.AnalyzerOptions(json)

/** The motion collection's settings the config carries ("msr", "mtr", "mpp", "emd", "mmp"; each defaulted). */
internal val ConfigProvider.measurementSettings: com.jallelor.sdk.buffer.MeasurementSettings
    get() = com.jallelor.sdk.buffer.MeasurementSettings.fromJson(json)

/** The mask's share of the canvas width (PreviewSetupCollector's frame handler); "maskProportion" in the config. */
fun ConfigProvider.maskProportion(): Float = json.optDouble("maskProportion", 0.8).toFloat()

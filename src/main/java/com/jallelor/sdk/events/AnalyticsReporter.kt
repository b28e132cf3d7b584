/*
 * Gathers values fed in through a set of handler objects and turns them into one JSON payload per
 * connection state. Every handler is built around this reporter and writes into the shared config
 * holder, and the fixed metric list reads from that same holder. Each call to report first tells
 * the duration metrics about the event. Only the first time a given state is seen does it build a
 * payload from the metrics that apply to that state, then stamps it with the event type and time.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.pipeline.Pipeline
import com.jallelor.sdk.battery.BatteryChargingProbe as PlatformMetric
import com.jallelor.sdk.battery.BatteryLevelSignal as DeviceMetric
import com.jallelor.sdk.battery.BooleanSignal as FlagMetric
import com.jallelor.sdk.battery.FeatureFilter as Metric
import com.jallelor.sdk.battery.LongSignal as TimestampMetric
import com.jallelor.sdk.battery.LowRamFeature as EnvironmentMetric
import com.jallelor.sdk.battery.SensorFeature as RateMetric
import com.jallelor.sdk.battery.StreamSession as DurationMetric
import com.jallelor.sdk.metrics.FlowMetric
import com.jallelor.sdk.reporting.EventSink
import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.utils.Clock
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.util.Locale

/**
 * One Registry is created per instance and shared by the pipeline handlers, the metric list,
 * componentHolder and readReporter, so all of them see the same values.
 */
internal class AnalyticsReporter(context: Context) : Analytics, UrlParser {

    /**
     * Holder of the values that the reported metrics read from.
     */
    override val config: ComponentHolder = Registry()

    /**
     * Properties initialize in declaration order, so config already exists when these handlers are
     * built, but eventSink and reportedEvents do not yet. Each handler is created once, and its
     * getter returns that same instance on every call.
     */
    override val reporter: Pipeline = object : Pipeline {
        private val frameEvents = CameraConfigurator(this@AnalyticsReporter)
        private val streamEvents = LifecycleHandler(this@AnalyticsReporter)
        private val sentBytes = IndexListener(this@AnalyticsReporter)
        private val faceEvents = SampleCollector(this@AnalyticsReporter)
        private val connectionEvents = FrameEmitter(this@AnalyticsReporter)
        private val encoderEvents = SampleForwarder(this@AnalyticsReporter)
        private val resultEvents = CheckpointForwarder(this@AnalyticsReporter)
        override fun getRecorder() = frameEvents
        override fun getFilter() = streamEvents
        override fun getConverter() = sentBytes
        override fun getTracker() = faceEvents
        override fun getTransformer() = connectionEvents
        override fun getMapper() = encoderEvents
        override fun getCallbacks() = resultEvents
    }

    /**
     * Event sink over the reported metrics.
     */
    private val eventSink: EventSink<JSONObject> = object : EventSink<JSONObject> {

        /**
         * The metrics that can be reported; each one decides for which events it is written.
         */
        private val metrics: List<Metric> = listOf(
            FlowMetric("fps", config.cameraCallbacks.frameFlow.asStateFlow(),
                    FlowMetric.Aggregation.Average, FlowMetric.MeasureUnit.FPS),
            FlowMetric("total_frame_count", config.cameraCallbacks.frameFlow.asStateFlow(),
                    FlowMetric.Aggregation.Count, FlowMetric.MeasureUnit.FPS),
            FlowMetric("frame_mean_encode_time", config.display.eventFlow.asStateFlow(),
                    FlowMetric.Aggregation.Average, FlowMetric.MeasureUnit.MILLISECONDS),
            FlagMetric("encoder_initialized", config.display.options),
            FlowMetric("fd_mean_detect_time", config.inputs.metricsFlow.asStateFlow(),
                    FlowMetric.Aggregation.Average, FlowMetric.MeasureUnit.MILLISECONDS),
            FlagMetric("fd_initialized", config.inputs.frameOptions),
            TimestampMetric("fd_timestamp", config.inputs.sink),
            TimestampMetric("video_stream_ready_timestamp", config.renderer.point),
            DurationMetric("authentication_capture_time", config.renderer.left),
            DurationMetric("face_align_to_stream_time", config.renderer.right,
                    connectedState = ConnectionState.Streaming),
            RateMetric("fd_success_rate", config.inputs.dataBuffer),
            SupportedResolutions(config.cameraCallbacks.supportedSizes, setOf(ConnectionState.Connected)),
            CameraSdkInfo(config.cameraCallbacks.cameraInfo, setOf(ConnectionState.Connected)),
            SentBytesField(config.processor.listeners),
            StackTraceField(setOf(ConnectionState.Streamed)),
            HoldEvent(config.capture.resultSource, setOf(ConnectionState.Streamed)),
            CallbackFlagField(setOf(ConnectionState.Connected)),
            DeviceMetric(context),
            PlatformMetric(context),
            EnvironmentMetric(context)
        )

        /**
         * Builds a JSON object from the metrics that apply to the given event.
         * @param eventType The event to build the payload for.
         * @return The payload with the fields of every applicable metric.
         */
        override fun snapshot(eventType: ConnectionState): JSONObject =
            JSONObject().also { json ->
                metrics
                        .filter { it.apply(eventType) }
                        .forEach { it.writeTo(json) }
            }

        /**
         * Passes the event on to the duration metrics.
         *
         * @param eventType The event that occurred.
         */
        override fun onEvent(eventType: ConnectionState) {
            // Only entries that are instances of DurationMetric get the event, such as
            // authentication_capture_time and face_align_to_stream_time; all other metrics are
            // read only when a snapshot is taken.
            metrics
                    .filterIsInstance<DurationMetric>()
                    .forEach { it.onEvent(eventType) }
        }
    }

    /** The handlers' owner: the holder of the values they feed. */
    override val componentHolder: ComponentHolder get() = config

    /**
     * Returns the same holder as config and componentHolder, typed as Any.
     */
    fun readReporter(): Any = config

    companion object {
        /** Called by number (case = a + b): 3 gives the reporter's config. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            // The case is picked from the sum of a and b, so a=1 and b=2 give 3 and return the
            // config of args[0]; seed is not read. args[0] must be an AnalyticsReporter or the
            // cast throws, and any other sum throws IllegalArgumentException.
            3 -> (args[0] as AnalyticsReporter).config
            else -> throw IllegalArgumentException("AnalyticsReporter has no case ${a + b}")
        }
    }

    // Events for which a payload has already been built; each one is reported only once.
    private val reportedEvents = HashSet<ConnectionState>()


    /**
     * Duration metrics are notified before the duplicate check, so they see every call, repeats
     * included. If Connected is reported twice, the first call returns its payload and the second
     * returns null while still updating those metrics.
     */
    override fun report(eventType: ConnectionState): Any? {
        eventSink.onEvent(eventType)
        if (reportedEvents.contains(eventType)) return null
        reportedEvents.add(eventType)
        return buildEventJson(eventType)
    }

    /**
     * Gives the same payload as buildEventJson, only typed as nullable.
     */
    private fun buildEvent(eventType: ConnectionState): JSONObject? =
            buildEventJson(eventType)

    /**
     * The event fields are written after the metric fields, so a metric that wrote event_type or
     * timestamp has that key overwritten.
     */
    private fun buildEventJson(eventType: ConnectionState): JSONObject =
            eventSink.snapshot(eventType).apply { putEventFields(eventType) }

    private fun JSONObject.putEventFields(eventType: ConnectionState): JSONObject {
        // Locale.ROOT keeps the result independent of the device locale: Streaming always becomes
        // "streaming", even under locales with special casing rules.
        put("event_type", eventType.name.lowercase(Locale.ROOT))
        put("timestamp", Clock.now())
        return this
    }
}

package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.pipeline.Pipeline
import com.jallelor.sdk.metrics.DeviceMetric
import com.jallelor.sdk.metrics.DurationMetric
import com.jallelor.sdk.metrics.EnvironmentMetric
import com.jallelor.sdk.metrics.FlagMetric
import com.jallelor.sdk.metrics.FlowMetric
import com.jallelor.sdk.battery.Metric
import com.jallelor.sdk.metrics.PlatformMetric
import com.jallelor.sdk.metrics.RateMetric
import com.jallelor.sdk.metrics.TimestampMetric
import com.jallelor.sdk.reporting.EventSink
import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.util.Clock
import kotlinx.coroutines.flow.h_2
import org.json.JSONObject
import java.util.Locale

internal class AnalyticsReporter(context: Context) : Analytics {

    /**
     * Holder of the values that the reported metrics read from.
     */
    override val config: ComponentHolder = Registry()

    /**
     * Every handler gets this reporter as its owner, so events from all pipeline stages go into
     * the one shared config and reporting state.
     */
    override val reporter: Pipeline = object : Pipeline {
        override val frameEvents = FrameEventsHandler(this@AnalyticsReporter)
        override val streamEvents = StreamEventsHandler(this@AnalyticsReporter)
        override val sentBytes = SentBytesHandler(this@AnalyticsReporter)
        override val faceEvents = FaceEventsHandler(this@AnalyticsReporter)
        override val connectionEvents = ConnectionEventsHandler(this@AnalyticsReporter)
        override val encoderEvents = EncoderEventsHandler(this@AnalyticsReporter)
        override val resultEvents = ResultEventsHandler(this@AnalyticsReporter)
    }

    /**
     * Event sink over the reported metrics.
     */
    private val eventSink: EventSink<JSONObject> = object : EventSink<JSONObject> {

        /**
         * The metrics that can be reported; each one decides for which events it is written.
         */
        private val metrics: List<Metric> = listOf(
            FlowMetric("fps", h_2.c(config.frames.frameFlow),
                    FlowMetric.Aggregation.Average, FlowMetric.MeasureUnit.FPS),
            FlowMetric("total_frame_count", h_2.c(config.frames.frameFlow),
                    FlowMetric.Aggregation.Count, FlowMetric.MeasureUnit.FPS),
            FlowMetric("frame_mean_encode_time", h_2.c(config.encoder.encodeTimes),
                    FlowMetric.Aggregation.Average, FlowMetric.MeasureUnit.MILLISECONDS),
            FlagMetric("encoder_initialized", config.encoder.encoderInitialized),
            FlowMetric("fd_mean_detect_time", h_2.c(config.faceDetector.detectTimes),
                    FlowMetric.Aggregation.Average, FlowMetric.MeasureUnit.MILLISECONDS),
            FlagMetric("fd_initialized", config.faceDetector.detectorInitialized),
            TimestampMetric("fd_timestamp", config.faceDetector.detectionTimestamp),
            TimestampMetric("video_stream_ready_timestamp", config.stream.readyTimestamp),
            DurationMetric("authentication_capture_time", config.stream.captureTime),
            DurationMetric("face_align_to_stream_time", config.stream.alignToStreamTime,
                    startEvent = ConnectionState.Streaming),
            RateMetric("fd_success_rate", config.faceDetector.successRate),
            SizesMetric(config.camera.sizes, setOf(ConnectionState.Connected)),
            CameraApiMetric(config.camera.cameraApi, setOf(ConnectionState.Connected)),
            StatusMetric(config.status.statusInfo),
            StreamedMetric(setOf(ConnectionState.Streamed)),
            ResultMetric(config.result.resultInfo, setOf(ConnectionState.Streamed)),
            ConnectedMetric(setOf(ConnectionState.Connected)),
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
            // Only DurationMetric instances receive events here; the other metrics read their
            // values when a snapshot is built and ignore event order.
            metrics
                    .filterIsInstance<DurationMetric>()
                    .forEach { it.onEvent(eventType) }
        }
    }

    // Events for which a payload has already been built; each one is reported only once.
    private val reportedEvents = HashSet<ConnectionState>()


    /**
     * Returns the JSON payload the first time an event type is seen, and null on every later call
     * with the same type.
     */
    override fun report(eventType: ConnectionState): Any? {
        // Durations are updated before the duplicate check, so a repeated event still moves the
        // duration metrics even though no second payload is returned.
        eventSink.onEvent(eventType)
        // A repeated event type returns null, so callers get at most one payload per
        // ConnectionState for the life of this reporter; reportedEvents is never cleared.
        if (reportedEvents.contains(eventType)) return null
        reportedEvents.add(eventType)
        return buildEventJson(eventType)
    }

    /**
     * Same payload as buildEventJson, typed as nullable; it skips the once-per-event check in
     * report.
     */
    private fun buildEvent(eventType: ConnectionState): JSONObject? =
            buildEventJson(eventType)

    /**
     * Metric fields are written first and the event fields after, so if a metric also writes
     * "event_type" or "timestamp", the event values replace it.
     */
    private fun buildEventJson(eventType: ConnectionState): JSONObject =
            eventSink.snapshot(eventType).apply { putEventFields(eventType) }

    private fun JSONObject.putEventFields(eventType: ConnectionState): JSONObject {
        // Locale.ROOT keeps the lowercased name the same on every device locale, so a Turkish
        // locale cannot change how an "I" in the name is lowercased.
        put("event_type", eventType.name.lowercase(Locale.ROOT))
        // The timestamp is taken when the payload is built, not when the event first reached the
        // duration metrics.
        put("timestamp", Clock.now())
        return this
    }
}

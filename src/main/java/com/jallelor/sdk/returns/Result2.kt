package com.jallelor.sdk.returns

import android.graphics.RectF
import com.jallelor.sdk.analysis.LuxData
import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.Config
import com.jallelor.sdk.floating.FacePoint
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.video.CaptureImage
import org.json.JSONObject

/** Common type of the result variants below. */
interface Result2 {
    /** A start packet together with its JSON. */
    class SessionResult(val session: ClientStartPacket, val json: JSONObject) : Result2

    /** A captured image with its metadata. */
    class CaptureResult(
        val name: String,
        val rank: Int,
        val frame: LensFacing,
        val count: Int,
        val capture: CaptureImage,
        val orientation: Int,
        val enabled: Boolean,
        val points: List<FacePoint?>?,
        val config: Config,
        val faceBounds: RectF?,
        val cropBounds: RectF?,
        val duration: Long?,
        val tag: String?,
        val data: ByteArray
    ) : Result2

    /** Contains a [LuxData]. */
    class PayloadResult(val payload: LuxData) : Result2

    /** A level with its timestamp. */
    class TimedLevel(val timestamp: Long, val level: Int) : Result2

    /** An optional text value. */
    class TextResult(val text: String?) : Result2

    /** A JSON payload. */
    class JsonResult(val json: JSONObject) : Result2

    /** Holds a [CollectorApi.Callback]. */
    class CallbackResult(val callback: CollectorApi.Callback) : Result2

    /** A logging entry. */
    class LoggerResult(val logger: LogEntry) : Result2
}

/*
 * Drives a liveness session on a DaClient2 and collects its status events as statistics. start and
 * stop, under clientLock, send start or end events, cancel a still-active job and request status.
 * start then launches LivenessStartCoroutine on the provider's background scope, so init must have
 * stored that provider first. saveEvent records each status event's sequence number, which later
 * status requests echo.
 */
package com.ixrerex.liveness

import android.content.Context
import android.os.SystemClock
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataInterface
import com.ixrerex.core.camera.CameraDataResult
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.camera.CameraStatistics
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.forEach
import com.ixrerex.liveness.EventAttributeKeys
import com.ixrerex.liveness.LivenessStartCoroutine
import ixrerex.liveness.sendEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class CameraData : CameraDataInterface {

    var daClient: DaClient2? = null
    var scopeProvider: ScopeProviderInterface? = null
    /**
     * Guards daClient and pendingJob; JVM monitors are reentrant, so start and stop may call
     * sendRequestStatus, which takes this lock again.
     */
    val clientLock = Any()

    private val cameraDataResult = CameraDataResult()
    private var sequenceNumber: Int = 0
    private var pendingJob: Job? = null

    /**
     * Sends camera_liveness_req_status with start_sn, the last saved sequence number as text ("7"
     * after a status event carrying 7); skipped without an open client.
     */
    internal fun sendRequestStatus() {
        synchronized(clientLock) {
            daClient?.let {
                val attributes = arrayOf(
                    "start_sn" to synchronized(resultLock) { sequenceNumber }.toString()
                )
                val eventTimestamp = timestamp
                if (!it.isClosed) {
                    it.sendEvent(
                        DaClient2.Event(
                            "camera_liveness_req_status",
                            eventTimestamp,
                            attributes
                        )
                    )
                }
            }
        }
    }

    /**
     * Only drops references, leaving pendingJob and the client itself untouched.
     */
    override fun destroy() {
        scopeProvider = null
        daClient = null
    }

    override fun sendFrame(frame: Frame) {}

    private val resultLock = Any()

    /**
     * Returns the shared instance, not a copy, so additions that saveEvent makes later show up in
     * it after the lock is released.
     */
    override val result: CameraDataResult
        get() = synchronized(resultLock) {
            cameraDataResult
        }

    override fun init(
        context: Context,
        cameraDataSettingsModel: CameraDataSettingsModel,
        scopeProvider: ScopeProviderInterface
    ) {
        this.scopeProvider = scopeProvider
    }

    open val timestamp: Long
        get() = SystemClock.uptimeMillis()

    override fun start() {
        synchronized(clientLock) {
            daClient?.let { it.sendEvent("camera_liveness_start", timestamp) }
            // cancel pending jobs before starting new ones
            pendingJob?.apply {
                if (isActive) cancel()
            }
            // request the current status right away
            sendRequestStatus()
            // launch the background job on the provider's scope
            pendingJob = scopeProvider?.backgroundScope?.launch(
                block = LivenessStartCoroutine(this, null)
            )
        }
    }

    /**
     * Example: FLAG "true" plus JSON_DATA holding a two-element STATISTICS_ARRAY adds two entries
     * stamped with the event's timestamp; FLAG missing or not "true", or empty JSON, adds one
     * entry whose amount is the sequence number.
     */
    fun saveEvent(event: DaClient2.Event): Unit = synchronized(resultLock) {
        val jsonString = event[EventAttributeKeys.JSON_DATA] as? String ?: ""
        val flag = (event[EventAttributeKeys.FLAG] as? String)?.toBoolean() ?: false
        // Overwritten on every event; toInt throws on non-numeric text.
        sequenceNumber = (event[EventAttributeKeys.SEQUENCE_NUMBER] as? String)?.toInt() ?: 0

        if (jsonString.isNotEmpty() && flag) {
            // Malformed JSON or a missing array key throws; absent per-element fields default to 0
            // via optInt and optLong.
            JSONObject(jsonString).getJSONArray(EventAttributeKeys.STATISTICS_ARRAY).forEach<JSONObject> {
                cameraDataResult.addStatistics(
                    CameraStatistics(
                        amount = it.optInt(EventAttributeKeys.COUNT),
                        flag = flag,
                        frameSize = it.optInt(EventAttributeKeys.INT_VALUE),
                        feature = it.optLong(EventAttributeKeys.LONG_VALUE_1),
                        timestampStart = event.timestamp,
                        timestampEnd = it.optLong(EventAttributeKeys.LONG_VALUE_2)
                    )
                )
            }
        } else {
            cameraDataResult.addStatistics(
                CameraStatistics(
                    amount = sequenceNumber,
                    flag = flag,
                    timestampStart = event.timestamp
                )
            )
        }
    }

    override fun stop() {
        synchronized(clientLock) {
            // stop if last job isn't finished
            pendingJob?.apply {
                if (isActive) cancel()
            }
            // Requests a final status before the end event, so the last saved sequence number goes
            // out in start_sn.
            sendRequestStatus()
            daClient?.let { it.sendEvent("camera_liveness_end", timestamp) }
        }
    }
}

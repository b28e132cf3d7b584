/*
 * Runs face detection on bitmaps while pausing a playback session, timing each run with an
 * interval timer and passing the timer's readings to the session afterwards. One mutex serializes
 * calls so that timer marks and pause/resume from two calls never interleave.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import android.graphics.Bitmap
import com.jallelor.sdk.color.FeatureDetector
import com.jallelor.sdk.face.FaceDetector
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.pipeline.Playback
import com.jallelor.sdk.preview.IntervalTimer
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class FaceFeatureExtractor(
    private val session: Playback,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
): BaseCoroutineScope(dispatcher), FeatureDetector {

    private val frameSource = IntervalTimer()
    private val mutex = Mutex()
    private val faceDetector = FaceDetector()

    init {
        // The session is released once at construction, before any detect call.
        session.release()
    }

    override suspend fun detect(bitmap: Bitmap): FaceFeature? = detectFace(bitmap)

    private suspend fun detectFace(bitmap: Bitmap) = mutex.withLock {
        frameSource.markResume()
        session.pause()
        // The session resumes only when a face is found; runSuspending runs either way, and the
        // face or null is returned.
        faceDetector.detect(bitmap)
            ?.also { session.resume() }
            .also { runSuspending() }
    }

    // Stops the timer and hands the measured sample range to the session.
    private suspend fun runSuspending() {
        frameSource.tick()
        frameSource.markPause()
        session.trimRange(
            frameSource.summary(),
            frameSource.snapshot()
        )
    }
}

package com.jallelor.sdk.flow2

import kotlinx.coroutines.Dispatchers
import Db.u_2
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.utils.EventChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.p
import kotlinx.coroutines.r_2

open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    override val coroutineContext get() = job

    // When set, the next pause does not send the signal; cleared on every pause.
    private var skipPauseSignal: Boolean = false

    private val job: u_2 = r_2.b(null, 1, null)
    private val callbackHolder: EventChannel<Payload>

    override fun onDestroy() {
        releaseResources()
        faceOverlayView.performHapticPause()
        shimmerView.initialize()
        callbackHolder.initialize()
        // Cancel the job only while it is still active, after the views and callback holder are
        // released.
        if (job.isActive) p.a_2.a(job, null, 1, null)
        super.onDestroy()
    }

    override fun onPause() {
        // Skip the signal when the activity is finishing, since that pause is part of teardown, or
        // when skipPauseSignal was set for this one pause.
        if (!isFinishing && !skipPauseSignal) launch(Dispatchers.Default) {
            engine.statusFlow.emit(EmitSignal.ErrorEvent2)
        }
        // Reset after every pause so a skip request covers only one pause.
        skipPauseSignal = false
        super.onPause()
        blurOverlay.onPause()
    }
}

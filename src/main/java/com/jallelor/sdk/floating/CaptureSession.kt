// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import com.jallelor.sdk.color.Frame2
import com.jallelor.sdk.video.ByteChunk
import com.jallelor.sdk.video.CodecSelector
import com.jallelor.sdk.video.FrameCallbacks
import java.io.ByteArrayOutputStream
import java.util.ArrayDeque
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOf

/**
 * The video session: the frames it is given go to the encoder of [processor] (ValueCollector,
 * while a codec is selected and the encoder is set), the encoder's chunks are joined (a partial
 * chunk with the full one after it, SuspendStateMachine) onto the chunk queue, and each pass over
 * the sizes (UpstreamCollector) moves the queue's unprocessed chunks into the video. When
 * [pendingLimit] chunks have come while the queue's head waits, the queue is processed at once.
 */
class CaptureSession internal constructor(private val processor: ByteProcessor, codec: CodecSelector?, val pendingLimit: Int = PENDING_LIMIT) {

    /** One chunk of the video waiting in the queue. */
    class Chunk(val bytes: ByteArray) {
        var isProcessed = false
    }

    internal val codecFlow = MutableStateFlow(codec)
    internal val frameCallbacks: FrameCallbacks? get() = processor.frameCallbacks

    val chunkQueue = ArrayDeque<Chunk>()
    var leftOverChunk: ByteChunk? = null
    var pendingCount = 0
    private val video = ByteArrayOutputStream()

    /** Encodes the frames, ends the encoder's stream and gives back the video its chunks make. */
    suspend fun record(frames: Flow<Frame2?>): ByteArray {
        frames.collect(ValueCollector(this))
        suspendCoroutineUninterceptedOrReturn<Any?> { resumeCollect(this, it) }
        return video.toByteArray()
    }

    /** Queues the (joined) bytes of a chunk; a full queue is processed at once. */
    fun processBytes(bytes: ByteArray, copyLastFrame: Boolean) {
        chunkQueue.add(Chunk(bytes))
        if (copyLastFrame) processSizes()
    }

    /** Moves the queue's unprocessed chunks, in order, into the video. */
    fun processSizes() {
        for (chunk in chunkQueue) if (!chunk.isProcessed) {
            video.write(chunk.bytes)
            chunk.isProcessed = true
        }
        chunkQueue.clear()
        pendingCount = 0
    }

    companion object {
        private const val PENDING_LIMIT = 30

        fun merge(first: ByteArray, second: ByteArray): ByteArray = first + second

        fun `access$getCodecFlow$p`(session: CaptureSession) = session.codecFlow

        fun `access$getFrameCallbacks$p`(session: CaptureSession) = session.frameCallbacks

        // The steps, each a suspend function written out with its own frame: a frame handed back
        // means the suspended step has completed.

        /** Encodes one data frame through the session's encoder owner. */
        fun collectFrames(session: CaptureSession, frame: Frame2.DataFrame?, codecSelector: CodecSelector?, callbacks: FrameCallbacks?, cont: Continuation<Any?>): Any? {
            if (cont is CollectorResumeContinuation && cont.label and Int.MIN_VALUE != 0) return Unit
            val step = CollectorResumeContinuation(session, cont).apply { `L$0` = frame; `L$1` = callbacks }
            return (suspend { session.processor.record(frame!!.frameData, false) }).startCoroutineUninterceptedOrReturn(step)
        }

        /** Ends the encoder's stream (CoroutineLambda), then takes its chunks into the queue and processes it. */
        fun resumeCollect(session: CaptureSession, cont: Continuation<Any?>): Any? {
            if (cont is CollectorRetryContinuation && cont.label and Int.MIN_VALUE != 0) return Unit
            return (suspend {
                @Suppress("UNCHECKED_CAST")
                coroutineScope { (CoroutineLambda(session.processor, null) as suspend CoroutineScope.() -> Unit)(this) }
                session.processor.frameChannel.replayCache.asFlow().collect(SuspendStateMachine(session))
                flowOf(Unit).collect(UpstreamCollector(session))
            }).startCoroutineUninterceptedOrReturn(CollectorRetryContinuation(session, cont))
        }
    }
}

/** ValueCollector's emit with its own frame (CollectContinuation): a null frame is dropped. */
internal fun ValueCollector.emit(frame: Frame2?, cont: Continuation<Any?>): Any? =
    (suspend { emit(frame) }).startCoroutineUninterceptedOrReturn(cont)

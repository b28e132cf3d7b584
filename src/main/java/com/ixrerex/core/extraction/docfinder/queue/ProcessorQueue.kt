package com.ixrerex.core.extraction.docfinder.queue

import com.ixrerex.core.extraction.docfinder.processor.ImageProcessorInterface

/** The image processors of a scan part, run one after another. */
interface ProcessorQueueInterface {
    val entries: List<ImageProcessorInterface>

    fun add(processor: ImageProcessorInterface)

    fun peekFirst(): ImageProcessorInterface?

    fun removeFirst(): ImageProcessorInterface?

    /** Drops the head and returns the next processor, null when none is left. */
    fun moveToNext(): ImageProcessorInterface?
}

class ProcessorQueue : ProcessorQueueInterface {
    private val queue = ArrayDeque<ImageProcessorInterface>()

    override val entries: List<ImageProcessorInterface>
        @Synchronized get() = queue.toList()

    @Synchronized
    override fun add(processor: ImageProcessorInterface) = queue.addLast(processor)

    @Synchronized
    override fun peekFirst() = queue.firstOrNull()

    @Synchronized
    override fun removeFirst() = queue.removeFirstOrNull()

    @Synchronized
    override fun moveToNext(): ImageProcessorInterface? {
        queue.removeFirstOrNull()
        return queue.firstOrNull()
    }
}

package com.ixrerex.liveness

import android.media.Image
import java.nio.ByteBuffer

/**
 * Wraps a native handle; ptr 0 marks a closed client and the native side is expected to reset it
 * on close.
 */
class DaClient2 private constructor(private val ptr: Long) : AutoCloseable {

    interface EventHandler {
        fun onResponse(eventView: EventView)
        fun onEventForForwarding(nativeEventPtr: Long)
    }

    /**
     * This class defines the base config for a specific DA mode.
     *
     * Either the assets file buffer or the override config string is needed.
     *
     * @param assetFileBuffer must be allocated as direct
     */
    data class Config(
        val mode: String,
        val assetFileBuffer: ByteBuffer? = null,
        val overrideConfig: String? = null
    ) {
        /**
         * Direct buffers are required so native code can read the asset memory without a copy; at
         * least one config source must be given.
         */
        init {
            require(assetFileBuffer == null || assetFileBuffer.isDirect) { "Asset file buffer must be allocated as direct" }
            require(assetFileBuffer != null || overrideConfig != null) { "assetFileBuffer or overrideConfig must be set" }
        }
    }

    override external fun close()

    /**
     * Reflects only the handle value, so it is valid only as long as close updates ptr.
     */
    val isClosed: Boolean
        get() = ptr == 0L

    external fun start()

    external fun stop()

    external fun setEventHandler(eventHandler: EventHandler?)

    external fun isBusy(): Boolean

    external fun sendEvent(event: Event)

    external fun sendNativeEvent(nativeEventPtr: Long)

    /**
     * Sends the image data as a MediaImage to DA Client.
     *
     * @param timestamp the timestamp of the frame
     * @param image the image data as MediaImage
     * @param rotation the rotation of the image
     * @param attributes an array of optional frame specific attributes
     */
    external fun sendFrame(timestamp: Long, image: Image, rotation: Int, attributes: Array<out Pair<String, Any>>)

    /**
     * Sends the image data as a MediaImage to DA Client without attributes.
     *
     * @param timestamp the timestamp of the frame
     * @param image the image data as MediaImage
     * @param rotation the rotation of the image
     */
    @Deprecated("Use the overload taking an attribute array")
    fun sendFrame(timestamp: Long, image: Image, rotation: Int) {
        // Forwards with an empty attribute array, so frames carry no extra attributes.
        sendFrame(timestamp, image, rotation, arrayOf())
    }

    external fun sendFrameNV21(
        timestamp: Long,
        image: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        attributes: Array<out Pair<String, Any>>
    )

    @Deprecated("Use the overload taking an attribute array")
    fun sendFrameNV21(timestamp: Long, image: ByteArray, width: Int, height: Int, rotation: Int, iso: Int) {
        // The iso value is sent as a string attribute named "iso", e.g. iso 400 becomes ("iso",
        // "400").
        sendFrameNV21(
            timestamp,
            image,
            width,
            height,
            rotation,
            arrayOf(
                ("iso" to iso.toString())
            )
        )
    }

    /**
     * An event exchanged with the DA Client.
     * @param name The name of the event
     * @param timestamp the timestamp of the event
     * @param attributes name/value pairs of the event
     */
    class Event internal constructor(val name: String, val timestamp: Long, val attributes: Array<out Pair<String, Any?>>) {
        /**
         * Copies every attribute out of the native view so the Event stays valid after the view is
         * gone.
         */
        internal constructor(eventView: EventView) : this(
            eventView.name,
            eventView.timestamp,
            (0 until eventView.attributeCount).map { i ->
                val name = eventView.getAttributeName(i)
                // Each attribute is either a string or a data view; if both are null the !! throws
                // NullPointerException.
                val value: Any = eventView.getAttributeValueString(i) ?: eventView.getAttributeValueDataView(i)!!.let { dataView ->
                    val buffer = ByteBuffer.allocateDirect(dataView.capacity())
                    buffer.put(dataView)
                    buffer.flip()
                    buffer
                }
                Pair(name, value)
            }.toTypedArray()
        )

        /**
         * Linear search returning the first match; with duplicate names later values are never
         * returned, and absent names give null.
         */
        operator fun get(name: String) : Any? {
            for (nameValuePair in attributes) {
                if (nameValuePair.first == name) {
                    return nameValuePair.second
                }
            }
            return null
        }

        /**
         * Byte buffers are printed by capacity only, e.g. "data = ByteBuffer[1024]", to keep the
         * output short.
         */
        override fun toString()= StringBuilder().apply {
            append("[$timestamp] $name: ")
            attributes.forEachIndexed { i, attribute ->
                val (name, value) = attribute
                if (i != 0) {
                    append(", ")
                }
                when (value) {
                    is ByteBuffer -> append("$name = ByteBuffer[${value.capacity()}]")
                    is String -> append("$name = $value")
                    else -> append("$name = $value")
                }
            }
        }.toString()
    }

    class EventView private constructor(private val ptr: Long) {
        val name: String
            external get

        val timestamp: Long
            external get

        val attributeCount: Int
            external get

        external fun getAttributeName(index: Int): String
        external fun getAttributeValueString(index: Int): String?
        external fun getAttributeValueDataView(index: Int): ByteBuffer?

        fun copy() = Event(this)

        /**
         * The native type registration runs once, when the companion is first initialised, before
         * any native accessor is used.
         */
        companion object {
            init {
                loadType()
            }

            @JvmStatic
            private external fun loadType()
        }
    }

    companion object {
        @JvmStatic
        external fun create(config: Config): DaClient2?

        @JvmStatic
        private external fun loadType()

        init {
            loadType()
        }
    }
}

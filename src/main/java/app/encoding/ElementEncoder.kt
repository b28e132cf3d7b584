/*
 * Declares the per-element calls used inside a structure opened by ValueEncoder.beginStructure or
 * beginCollection. Each call takes the structure's descriptor and the index of the element being
 * written, so one encoder can place values by position. Writing ends with endStructure.
 */
package app.encoding

import app.serialization.SerializationStrategy
import app.serialization.descriptors.SerialDescriptor

public interface ElementEncoder {
    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    public fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T)

    public fun endStructure(descriptor: SerialDescriptor)

    /**
     * Returns a ValueEncoder for the element at index, so an inline value is written through
     * single-value calls rather than through this interface.
     */
    public fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): ValueEncoder

    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    public fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    public fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    /**
     * Returning false lets an implementation skip the element at index; by default every element
     * is written.
     */
    public fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean = true

    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    /**
     * The value may be null here, unlike encodeSerializableElement, whose value type is left to T.
     */
    public fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?)

    public fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    public fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    public fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    public fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

}

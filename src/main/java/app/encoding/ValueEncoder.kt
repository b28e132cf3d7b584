/*
 * Declares single-value encoding. beginStructure hands back an ElementEncoder for writing compound
 * values. The default encodeSerializableValue calls serializer.serialize(this, value), so the
 * serializer drives further calls back into this encoder.
 */
package app.encoding

import app.serialization.SerializationStrategy
import app.serialization.descriptors.SerialDescriptor
import app.serialization.modules.SerializersModule

public interface ValueEncoder {
    public val serializersModule: SerializersModule

    /**
     * Does nothing by default; an implementation that needs a marker before non-null values can
     * override it.
     */
    public fun encodeNotNullMark() {}

    public fun encodeNull()

    public fun encodeEnum(descriptor: SerialDescriptor, index: Int)

    public fun encodeInt(value: Int)

    public fun encodeString(value: String)

    public fun beginStructure(descriptor: SerialDescriptor): ElementEncoder

    /**
     * By default collectionSize is ignored and a collection is opened the same way as any other
     * structure.
     */
    public fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int
    ): ElementEncoder = beginStructure(descriptor)

    public fun <T : Any> encodeNullableSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // A serializer with a nullable descriptor handles null values itself
        if (serializer.descriptor.isNullable) {
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }
        // With a non-nullable descriptor, null becomes encodeNull(), while a value such as 5 gets
        // encodeNotNullMark() and is then encoded by the serializer.
        if (value == null) {
            encodeNull()
        } else {
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }

    public fun encodeDouble(value: Double)

    public fun encodeByte(value: Byte)

    public fun encodeInline(descriptor: SerialDescriptor): ValueEncoder

    public fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    public fun encodeLong(value: Long)

    public fun encodeShort(value: Short)

    public fun encodeBoolean(value: Boolean)

    public fun encodeFloat(value: Float)

    public fun encodeChar(value: Char)

}

package serialization

import serializer.Serializer

import kotlin.UByte
import kotlin.UInt
import kotlin.ULong
import kotlin.UShort
import kotlin.Unit
import kotlin.reflect.KClass
import kotlin.time.Duration

import kotlinx.serialization.internal.B_2
import kotlinx.serialization.internal.C_2
import kotlinx.serialization.internal.D_2
import kotlinx.serialization.internal.G0_2
import kotlinx.serialization.internal.I_2
import kotlinx.serialization.internal.J_2
import kotlinx.serialization.internal.L0_2
import kotlinx.serialization.internal.M0_2
import kotlinx.serialization.internal.N0_2
import kotlinx.serialization.internal.Q0_2
import kotlinx.serialization.internal.T0_2
import kotlinx.serialization.internal.T_2
import kotlinx.serialization.internal.U0_2
import kotlinx.serialization.internal.U_2
import kotlinx.serialization.internal.W0_2
import kotlinx.serialization.internal.X0_2
import kotlinx.serialization.internal.Z0_2
import kotlinx.serialization.internal.Z_2
import kotlinx.serialization.internal.a1_2
import kotlinx.serialization.internal.c1_2
import kotlinx.serialization.internal.d1_2
import kotlinx.serialization.internal.e0_2
import kotlinx.serialization.internal.e1_2
import kotlinx.serialization.internal.f0_2
import kotlinx.serialization.internal.f_2
import kotlinx.serialization.internal.g0_2
import kotlinx.serialization.internal.h_2
import kotlinx.serialization.internal.i_2
import kotlinx.serialization.internal.k_2
import kotlinx.serialization.internal.l_2
import kotlinx.serialization.internal.p0_2
import kotlinx.serialization.internal.q0_2
import kotlinx.serialization.internal.q_2
import kotlinx.serialization.internal.r_2
import kotlinx.serialization.internal.s0_2

/**
 * Returns a [Serializer] for [Byte] type.
 */
public fun Byte.Companion.byteSerializer(): Serializer = l_2.a

/**
 * Returns a [Serializer] for [Short] type.
 */
public fun Short.Companion.shortSerializer(): Serializer = M0_2.a

/**
 * Returns a [Serializer] for [Int] type.
 */
public fun Int.Companion.intSerializer(): Serializer = U_2.a

/**
 * Returns a [Serializer] for [Long] type.
 */
public fun Long.Companion.longSerializer(): Serializer = f0_2.a

/**
 * Returns a [Serializer] for [Float] type.
 */
public fun Float.Companion.floatSerializer(): Serializer = J_2.a

/**
 * Returns a [Serializer] for [Double] type.
 */
public fun Double.Companion.doubleSerializer(): Serializer = C_2.a

/**
 * Returns a [Serializer] for [Boolean] type.
 */
public fun Boolean.Companion.booleanSerializer(): Serializer = i_2.a

/**
 * Returns a [Serializer] for [Char] type.
 */
public fun Char.Companion.charSerializer(): Serializer = r_2.a

/**
 * Returns a [Serializer] for [String] type.
 */
public fun String.Companion.stringSerializer(): Serializer = N0_2.a

/**
 * Returns a [Serializer] for [Duration] type.
 */
public fun Duration.Companion.durationSerializer(): Serializer = D_2.a

/**
 * Returns a [Serializer] for [Unit] type.
 */
public fun Unit.unitSerializer(): Serializer = e1_2.b

/**
 * Returns a [Serializer] for [UByte] type.
 */
public fun UByte.Companion.uByteSerializer(): Serializer = U0_2.a

/**
 * Returns a [Serializer] for [UShort] type.
 */
public fun UShort.Companion.uShortSerializer(): Serializer = d1_2.a

/**
 * Returns a [Serializer] for [UInt] type.
 */
public fun UInt.Companion.uIntSerializer(): Serializer = X0_2.a

/**
 * Returns a [Serializer] for [ULong] type.
 */
public fun ULong.Companion.uLongSerializer(): Serializer = a1_2.a

/**
 * The array factories take no arguments and only read a member of a fixed object, unlike the
 * collection and tuple factories below, which wrap the serializers passed in.
 */
public fun byteArraySerializer(): Serializer = k_2.c

public fun shortArraySerializer(): Serializer = p0_2.a

public fun intArraySerializer(): Serializer = T_2.c

public fun longArraySerializer(): Serializer = e0_2.c

public fun floatArraySerializer(): Serializer = I_2.c

public fun doubleArraySerializer(): Serializer = B_2.c

public fun booleanArraySerializer(): Serializer = h_2.c

public fun charArraySerializer(): Serializer = q_2.c

public fun uByteArraySerializer(): Serializer = T0_2.c

public fun uIntArraySerializer(): Serializer = W0_2.c

public fun uLongArraySerializer(): Serializer = Z0_2.c

public fun stringArraySerializer(): Serializer = L0_2.c

/**
 * The three serializers reach the constructor in the order given, so callers must pass them in the
 * order of the triple's components.
 */
public fun tripleSerializer(
    aSerializer: Serializer,
    bSerializer: Serializer,
    cSerializer: Serializer
): Serializer = Q0_2(aSerializer, bSerializer, cSerializer)

/**
 * Builds a wrapper around [elementSerializer] on each call; nothing here caches the result.
 */
public fun listSerializer(elementSerializer: Serializer): Serializer = f_2(elementSerializer)

/**
 * In all three map factories the key serializer comes first and the value serializer second,
 * matching the constructor's parameter order.
 */
public fun mapSerializer(keySerializer: Serializer, valueSerializer: Serializer): Serializer =
    g0_2(keySerializer, valueSerializer)

/**
 * Same arguments as [mapSerializer], but the pair is wrapped by a different type, so pick the
 * factory that matches the map kind needed.
 */
public fun hashMapSerializer(keySerializer: Serializer, valueSerializer: Serializer): Serializer =
    Z_2(keySerializer, valueSerializer)

public fun linkedHashMapSerializer(keySerializer: Serializer, valueSerializer: Serializer): Serializer =
    s0_2(keySerializer, valueSerializer)

/**
 * Takes no arguments, like the array factories, and returns a member of a fixed object.
 */
public fun nothingSerializer(): Serializer = c1_2.c

/**
 * Returns this serializer if its descriptor is already nullable, otherwise a wrapper that also accepts null.
 */
public val Serializer.nullable: Serializer get() = if (descriptor.isNullable) this else q0_2(this)

/**
 * Both arguments are handed to the constructor unchanged; nothing here checks that
 * [elementSerializer] matches [kClass].
 */
public fun contextualSerializer(kClass: KClass<*>, elementSerializer: Serializer): Serializer =
    G0_2(kClass, elementSerializer)

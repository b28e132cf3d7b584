/*
 * Turns a CallResult into a CollectorApi.Change. NO_FACE, TOO_FAR, TOO_CLOSE, TOO_BRIGHT and READY
 * each map to one change, and any other value maps to null. All branches go through dispatch,
 * which forwards every call to one mapping function. Two shared counters are updated on the way.
 * finallyCounter starts at 1 and stays odd. Every branch that can throw does so only when
 * finallyCounter is even or packageCounter is odd, so with the counters as shown the mapping
 * itself decides the result.
 */
package com.jallelor.sdk.buffer

import com.jallelor.sdk.result.CallResult

internal object StatusMapper {

    // Scrambling counters; every branch below updates them and checks their parity
    private var packageCounter: Int = 0
    private var finallyCounter = 1

    /**
     * The clock-derived seed and the codes are ignored by dispatch. Null means no Change fits the
     * result.
     */
    fun resolveState(result: CallResult): CollectorApi.Change? =
        dispatch(arrayOf(result), -1446004081, 1446004081, System.currentTimeMillis().toInt()) as CollectorApi.Change?

    private fun mapStatusToState(args: Array<Any?>): Any? {
        val fetchResult: CallResult = args[0] as CallResult
        val operand: Int = finallyCounter
        val attributesFlagCombine: Int = (operand or 0x1f) shl 1
        val serviceConnectionFlagCombine: Int = -(operand xor 0x1f)
        // Both combined parts add to finallyCounter + 31. With finallyCounter odd, packageCounter
        // is even here; from 1 it is 32.
        packageCounter = ((attributesFlagCombine and serviceConnectionFlagCombine) + (serviceConnectionFlagCombine or attributesFlagCombine)) % 128
        return when (fetchResult) {
            CallResult.NO_FACE -> {
                val balancedTreeNode: Int = finallyCounter
                // This reduces to finallyCounter + 83. For odd finallyCounter the value is even
                // and NoFaceFound is returned.
                val mixed: Int = (((balancedTreeNode xor 0x53) or (balancedTreeNode and 0x53)) shl 1) - (-((balancedTreeNode.inv() and 0x53) or (balancedTreeNode and 0x53.inv()))).inv() - 1
                packageCounter = mixed % 128
                if (mixed % 2 != 0) {
                    throw NullPointerException()
                }
                CollectorApi.Change.NoFaceFound
            }

            CallResult.TOO_FAR -> {
                val firstPair: Int = packageCounter
                val flipped: Int = firstPair xor 0x2b
                val carry: Int = -(-((firstPair and 0x2b) shl 1))
                // This is packageCounter + 43. An even packageCounter makes it odd, which keeps
                // finallyCounter odd.
                val sum: Int = (flipped and carry) + (carry or flipped)
                finallyCounter = sum % 128
                if (sum % 2 == 0) {
                    throw NullPointerException()
                }
                CollectorApi.Change.MoveCloser
            }

            CallResult.TOO_CLOSE -> {
                val eventTimeDelta: Int = finallyCounter
                // This equals finallyCounter + 1, so it is even when finallyCounter is odd.
                val sum: Int = ((eventTimeDelta or 1) shl 1) - (eventTimeDelta xor 1)
                packageCounter = sum % 128
                if (sum % 2 != 0) {
                    throw NullPointerException()
                }
                CollectorApi.Change.MoveFurther
            }

            CallResult.TOO_BRIGHT -> {
                val messageIterationStep: Int = finallyCounter
                val messageEpochMillis = messageIterationStep and 5
                val rest: Int = (messageIterationStep or 5) and messageEpochMillis.inv()
                val carry: Int = messageEpochMillis shl 1
                // rest plus carry is finallyCounter + 5, which is even when finallyCounter is odd.
                val sum: Int = ((rest or carry) shl 1) - (rest xor carry)
                packageCounter = sum % 128
                if (sum % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                CollectorApi.Change.TooBright
            }

            CallResult.READY -> {
                // READY leaves both counters unchanged, and the clock reads are discarded.
                System.currentTimeMillis()
                System.currentTimeMillis()
                CollectorApi.Change.Ready
            }

            else -> {
                // For other results, finallyCounter becomes packageCounter + 109. With
                // packageCounter even, this stays odd.
                val planeCount: Int = packageCounter
                val doubled: Int = ((planeCount xor 0x6d) or (planeCount and 0x6d)) shl 1
                val negated: Int = -((planeCount.inv() and 0x6d) or (planeCount and 0x6d.inv()))
                finallyCounter = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
                null
            }
        }
    }

    /**
     * The code, mask and seed arguments have no effect, so every call maps the status.
     */
    fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? = mapStatusToState(args)
}

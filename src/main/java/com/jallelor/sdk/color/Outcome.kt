/*
 * Defines a closed set of states, some carrying a payload (a provider, a score, an exception or
 * frame data), each printing as its simple class name followed by any payload. Score and Error
 * also return their payload through a numbered dispatch that chooses a case from the sum of two
 * ints.
 */
package com.jallelor.sdk.color

import com.jallelor.sdk.core.FrameData
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.config.ConfigProvider

internal sealed class Outcome {
    // Prints the simple class name; subclasses with a payload append it after a space.
    override fun toString(): String = javaClass.simpleName
    object Idle : Outcome()
    object Fresh : Outcome()
    data class Token(val source: ConfigProvider) : Outcome() {
        override fun toString(): String = "${super.toString()} $source"
    }
    object Pending : Outcome()
    object Done : Outcome()
    object Cancelled : Outcome()
    data class Score(val value: Double) : Outcome() {
        /**
         * super.toString() runs Outcome's version, so Score(0.5) prints as "Score 0.5".
         */
        override fun toString(): String = "${super.toString()} $value"

        companion object {
            /** Called by number: case 3 gives the score's value. */
            @JvmStatic
            fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
                // Only the sum of a and b matters, so a=1, b=2 and a=3, b=0 both land here;
                // args[0] must be a Score, or the cast throws ClassCastException.
                3 -> (args[0] as Score).value
                else -> throw IllegalArgumentException("Score has no case ${a + b}")
            }
        }
    }
    data class Error(val cause: JalleLorException) : Outcome() {
        override fun toString(): String = "${super.toString()} $cause"

        companion object {
            /** Called by number: case 2 gives the error's exception. */
            @JvmStatic
            fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
                // For example, a=2, b=0 sums to 2; args[0] must be an Error, or the cast throws
                // ClassCastException.
                2 -> (args[0] as Error).cause
                else -> throw IllegalArgumentException("Error has no case ${a + b}")
            }
        }
    }
    data class Failure(val handle: FrameData) : Outcome() {
        override fun toString(): String = "${super.toString()} $handle"
    }
}

package com.jallelor.sdk.utils

import android.animation.ValueAnimator

/**
 * Animators for the overlay views, called by number (the case is a + b; seed does not matter):
 * 0 animates a float from args[0] to args[1] over args[2] ms, 4 an int from args[0] to args[1];
 * each hands every animated value to the callback that comes last in args.
 */
class AnimatorUtils {

    companion object {
        @JvmStatic
        val instance = AnimatorUtils()

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            return when (a + b) {
                0 -> {
                    val callback = args[3] as (Float) -> Unit
                    ValueAnimator.ofFloat((args[0] as Number).toFloat(), (args[1] as Number).toFloat()).apply {
                        duration = (args[2] as Number).toLong()
                        addUpdateListener { callback(it.animatedValue as Float) }
                    }
                }
                4 -> {
                    val callback = args[2] as (Int) -> Unit
                    ValueAnimator.ofInt((args[0] as Number).toInt(), (args[1] as Number).toInt()).apply {
                        addUpdateListener { callback(it.animatedValue as Int) }
                    }
                }
                // 2 runs a float from 0 to 1 once, 5 the same forever (the idle outline), each over 4 s
                2, 5 -> {
                    val callback = args[0] as (Float) -> Unit
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 4000L
                        if (a + b == 5) repeatCount = ValueAnimator.INFINITE
                        addUpdateListener { callback(it.animatedValue as Float) }
                    }
                }
                else -> throw IllegalArgumentException("AnimatorUtils has no case ${a + b}")
            }
        }
    }
}

package com.jallelor.sdk.floating

/**
 * The device's feature flags for the session (AssuranceSession reports flags 1, 10, 4, 9, 11;
 * 1 or 10 ask for liveness). Read by number: case 0 (a + b) is the set of flags.
 */
class FeatureState(val flags: Set<Int>) {
    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            0 -> (args[0] as FeatureState).flags
            else -> throw IllegalArgumentException("FeatureState has no case ${a + b}")
        }
    }
}

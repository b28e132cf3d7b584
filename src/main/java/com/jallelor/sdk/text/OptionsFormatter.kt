package com.jallelor.sdk.text

import com.jallelor.sdk.config.FaceConfig

/**
 * The face options as the session start lists them ("name=value" each). Read by number: case 1
 * (a + b) formats args[0]. The options name nothing yet, so the list is empty.
 */
object OptionsFormatter {
    @JvmStatic
    fun format(config: FaceConfig?): Array<String?> = arrayOf()

    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
        1 -> format(args[0] as FaceConfig?)
        else -> throw IllegalArgumentException("OptionsFormatter has no case ${a + b}")
    }
}

package com.jallelor.sdk.utils

import org.json.JSONObject

/**
 * JSON reads with a fallback. Called by number: the case is a + b; args are (json, key, fallback).
 * Case 16 reads an Int, case 30 a Double; a missing or null key gives the fallback.
 */
object JsonUtils {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
        val json = args[0] as JSONObject
        val key = args[1] as String
        val fallback = args[2]
        if (!json.has(key) || json.isNull(key)) return fallback
        return when (a + b) {
            16 -> json.getInt(key)
            30 -> json.getDouble(key)
            else -> fallback
        }
    }
}

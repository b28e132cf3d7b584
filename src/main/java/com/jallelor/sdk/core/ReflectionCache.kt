package com.jallelor.sdk.core

/**
 * Classes the SDK resolves by number, and the methods looked up on them, cached by key.
 */
object ReflectionCache {
    @JvmField
    val methodCache: MutableMap<Int, Any?> = java.util.Collections.synchronizedMap(HashMap<Int, Any?>())

    /**
     * The class registered under (a, c, b); the check class is the one entry.
     */
    @JvmStatic
    fun loadClass(a: Int, c: Char, b: Int): Any {
        if (a == 30 && c == '\uDAB9' && b == 160) return CheckRunner::class.java
        throw ClassNotFoundException("No class registered under ($a, ${c.code}, $b)")
    }

    @JvmStatic
    fun findClass(a: Int, c: Char, b: Int): Any = loadClass(a, c, b)
}

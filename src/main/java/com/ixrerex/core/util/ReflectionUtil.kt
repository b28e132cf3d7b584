package com.ixrerex.core.util

object ReflectionUtil {
    fun getClass(className: String): Class<*>? = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        null
    }

    fun hasClass(className: String): Boolean = getClass(className) != null
}

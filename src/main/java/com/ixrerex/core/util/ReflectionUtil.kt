package com.ixrerex.core.util

object ReflectionUtil {
    fun getClass(className: String): Class<*>? = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        null
    }

    fun hasClass(className: String): Boolean = getClass(className) != null

    /** The value of clazz's field name on obj; accessible opens a private field first. */
    fun getMember(clazz: Class<*>, name: String, obj: Any?, accessible: Boolean): Any? =
        clazz.getDeclaredField(name).apply { if (accessible) isAccessible = true }.get(obj)
}

package ixrerex.defaultui

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * The value saved under key if it is a clazz, else null; reads what putSerializable stored (the
 * SDK's enums) as well as Parcelables.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal fun <T> Bundle.getSafeParcelable(key: String, clazz: Class<T>): T? {
    val value: Any? = if (Serializable::class.java.isAssignableFrom(clazz)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(key, clazz as Class<Serializable>)
        } else {
            getSerializable(key)
        }
    } else {
        get(key)
    }
    return if (clazz.isInstance(value)) value as T else null
}

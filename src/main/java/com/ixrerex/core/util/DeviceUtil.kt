package com.ixrerex.core.util

import android.content.Context
import android.content.pm.ApplicationInfo
import java.util.UUID

/** Facts about the device and the app the SDK runs in. */
class DeviceUtil {
    /** True in a debuggable build of the app. */
    fun isDebug(context: Context): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** An id made on first use and kept for as long as the app stays installed. */
    @Synchronized
    fun installationId(context: Context): String {
        val preferences = context.getSharedPreferences("ixrerex_device", Context.MODE_PRIVATE)
        return preferences.getString("installationId", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("installationId", it).apply() }
    }
}

@get:JvmName("deviceUtil")
val deviceUtil = DeviceUtil()

fun getDeviceUtil(): DeviceUtil = deviceUtil

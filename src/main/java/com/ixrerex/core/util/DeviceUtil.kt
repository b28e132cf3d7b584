package com.ixrerex.core.util

import android.content.Context
import android.content.pm.ApplicationInfo

/** Facts about the device and the app the SDK runs in. */
class DeviceUtil {
    /** True in a debuggable build of the app. */
    fun isDebug(context: Context): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

private val defaultDeviceUtil = DeviceUtil()

fun getDeviceUtil(): DeviceUtil = defaultDeviceUtil

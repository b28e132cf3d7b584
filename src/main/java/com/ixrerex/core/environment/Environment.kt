package com.ixrerex.core.environment

import android.content.Context
import java.io.File

/** Where the SDK keeps its files on the device. */
object Environment {
    /** The directory captured images are written to before upload. */
    fun getDataDirectory(context: Context): File = File(context.filesDir, "ixrerex/data").apply { mkdirs() }

    /** Loads the liveness client's native library; false where the device has none. */
    fun loadDaClientLib(context: Context): Boolean = try {
        System.loadLibrary("ixrerex_daclient")
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    }
}

package com.ixrerex.core.environment

import android.content.Context
import java.io.File

/** Where the SDK keeps its files on the device. */
object Environment {
    /** The directory captured images are written to before upload. */
    fun getDataDirectory(context: Context): File = File(context.filesDir, "ixrerex/data").apply { mkdirs() }
}

package com.ixrerex.commons.utils

import android.graphics.Bitmap
import com.ixrerex.core.models.AuthorizationModel
import java.io.File

/** Writes this bitmap to [file], encrypted with [sessionKey]. */
fun Bitmap.saveBitmap(file: File, compressFormat: Bitmap.CompressFormat, quality: Int, sessionKey: AuthorizationModel.SessionKey) =
    saveBitmap(this, file, compressFormat, quality, sessionKey)

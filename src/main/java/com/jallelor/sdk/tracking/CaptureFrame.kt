package com.jallelor.sdk.tracking

import androidx.annotation.ColorRes

/** One step of the capture as the screen shows it: the colour it lights. */
fun interface CaptureFrame {
    @ColorRes
    fun colorResId(): Int
}

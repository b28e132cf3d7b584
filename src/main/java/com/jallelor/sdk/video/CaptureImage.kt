package com.jallelor.sdk.video

/** The frames a video chunk holds: how many, and their size. */
class CaptureImage(val frameCount: Int, val width: Int, val height: Int)

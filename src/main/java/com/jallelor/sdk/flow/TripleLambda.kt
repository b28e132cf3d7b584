package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.color.FrameData2

/**
 * Suspending lambda that takes a frame, its size and an int and returns them together.
 */
internal typealias TripleLambda = suspend (FrameData2, Size, Int) -> Triple<FrameData2, Size, Int>

/**
 * Combines a frame, its size and an int into one [Triple].
 */
internal val toTriple: TripleLambda = { frame, size, value -> Triple(frame, size, value) }

package com.jallelor.sdk.color

/** Tells whether a foldable device is folded (floating.FoldDetector puts it on its flow). */
internal interface FoldStateSink

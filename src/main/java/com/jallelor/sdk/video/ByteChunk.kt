package com.jallelor.sdk.video

/**
 * One piece of the encoded video as the encoder gave it out; a partial one holds only the start of
 * a frame, the rest follows in the next chunk.
 */
class ByteChunk(val bytes: ByteArray, val isPartial: Boolean)

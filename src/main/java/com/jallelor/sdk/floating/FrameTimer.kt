/*
 * Keeps an ordered list of FrameSegment objects and times one span. nextSegment sets the current
 * segment, which setRange and setLevel update, while startTimer and stop measure elapsed
 * nanoseconds.
 */
package com.jallelor.sdk.floating

internal class FrameTimer {

  private var listeners: MutableList<FrameSegment> = ArrayList(10)
  private var listener: FrameSegment? = null
  private var startNanos: Long = 0
  private var elapsedNanos: Long = 0

  /**
   * Before the first nextSegment call there is no current segment, so this and setLevel do
   * nothing.
   */
  fun setRange(begin: Int, end: Int) {
    listener?.setRange(begin, end)
  }





  fun setLevel(fuel: Int) {
    listener?.setLevel(fuel)
  }


  fun getElapsedNanos() = elapsedNanos

  fun stop() {
    // If startTimer was never called, startNanos is 0 and this stores the raw nanoTime.
    elapsedNanos = System.nanoTime() - startNanos
  }

  fun getListeners(): MutableList<FrameSegment> {
    return listeners
  }

  // Opens a new segment numbered one past the current one and records it.
  fun nextSegment() {
    // With no segment yet, the index counts from 0, so the first segment is numbered 1.
    listener = FrameSegment((listener?.index ?: 0) + 1)
    listeners.add(listener!!)
  }

  fun startTimer() {
    startNanos = System.nanoTime()
  }
}

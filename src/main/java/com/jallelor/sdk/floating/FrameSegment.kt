package com.jallelor.sdk.floating

/** One segment of a FrameTimer's run: its number, the frame range it covers and its fuel level. */
internal class FrameSegment(val index: Int) {
    var rangeBegin = 0
        private set
    var rangeEnd = 0
        private set
    var fuel = 0
        private set

    fun setRange(begin: Int, end: Int) {
        rangeBegin = begin
        rangeEnd = end
    }

    fun setLevel(fuel: Int) {
        this.fuel = fuel
    }
}

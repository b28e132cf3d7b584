package com.jallelor.sdk.blur

/**
 * The frame scanner of the effects controller (blur/FaceSessionController's scanner): between
 * prepare and release it follows the frames (their time stamp), the point the effects centre on
 * and the effects' level.
 */
class FlowOwner {
    var running = false
        private set
    var timestamp = 0L
        private set
    var x = 0f
        private set
    var y = 0f
        private set
    var level = 0
        private set

    companion object {
        /** Called by number: 0 the frame's time, 1 the level, 2 the point, 3 release, 4 prepare. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val scanner = args[0] as FlowOwner
            when (a + b) {
                0 -> if (scanner.running) scanner.timestamp = (args[1] as Number).toLong()
                1 -> scanner.level = (args[1] as Number).toInt()
                2 -> { scanner.x = (args[1] as Number).toFloat(); scanner.y = (args[2] as Number).toFloat() }
                3 -> scanner.running = false
                else -> { scanner.running = true; scanner.timestamp = 0L }
            }
            return null
        }
    }
}

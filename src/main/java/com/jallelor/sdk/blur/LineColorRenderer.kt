/*
 * Holds two RGB triples and writes them to the uniforms named nextRGB and lineRGB of a GL program.
 * setColor turns a packed colour int into floats from 0 to 1 and moves the previous next colour
 * into the line slot. The arrays travel with this through the companion's dispatch, which routes
 * on an expression of three codes in the same way as GlUniformSetter's. The uniform handlers look
 * up each name in the program they are handed, set it through the inherited setUniform3fv, and
 * record the written array on the instance.
 */
package com.jallelor.sdk.blur

class LineColorRenderer : GlUniformSetter() {

    /**
     * Both fields start empty, so any path that reads indices 0 to 2 needs setColor or setColors
     * to have run first; arrays are stored by reference, not copied.
     */
    private var nextRgb = floatArrayOf()
    private var lineRgb = floatArrayOf()

    private fun applyNextColor(location: Int, colors: FloatArray) {
        dispatch( arrayOf(this, location, colors), 280102403, -(280102401), (location))
    }

    private fun applyLineColor(location: Int, colors: FloatArray) {
        dispatch( arrayOf(this, location, colors), -1805198506, (1805198509), (location))
    }

    fun release(location: Int) {
        dispatch( arrayOf(this, location), 947322035, -947322035, (location))
    }

    fun setColors(nextRgb: FloatArray, lineRgb: FloatArray) {
        // There is no location here, so the instance's identity hash serves as the third code.
        dispatch( arrayOf(this, nextRgb, lineRgb), -1275717475, (1275717476), (System.identityHashCode(this)))
    }

    /**
     * A new colour to fade to (the flash's next colour); the one faded from becomes the line's.
     */
    fun setColor(color: Int) {
        // Example: a colour with red 255, green 128 and blue 0 gives 1.0, about 0.502 and 0.0.
        val rgb = floatArrayOf(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
            android.graphics.Color.blue(color) / 255f)
        // On the first call nextRgb is still empty, so both slots get the new colour; after that
        // the old next colour becomes the line colour.
        setColors(rgb, if (nextRgb.size >= 3) nextRgb else rgb)
    }

    /** The line's points as drawn: the effects draw in the frame's own coordinates, so unchanged. */
    fun setPoints(src: FloatArray, dst: FloatArray) {
        // Copies only the overlapping prefix: a 4-element src into a 6-element dst fills dst[0..3]
        // and leaves dst[4] and dst[5] as they were.
        src.copyInto(dst, endIndex = minOf(src.size, dst.size))
    }

    companion object {

        // Each entry point passes a fixed code pair that selects its handler below.
        fun dispatch(args: Array<Any?>, code: Int, code2: Int, code4: Int): Any? {
            val notCode2 = code2.inv()
            return when( code * (-167) + code2 * (-167) + (((code.inv() or notCode2).inv() or (notCode2 or code4).inv()) * 336)
            + (((code2 or code).inv() or (code or code4).inv()) * (-168)) + (((code or code4.inv()).inv() or notCode2) * 168)) {
                1 -> assignColors(args)
                2 -> applyNextRgb(args)
                3 -> applyLineRgb(args)
                else -> applyColors(args)
            }
        }

        private fun applyColors(args: Array<Any?>): Any? {
            val self     = args[0] as LineColorRenderer
            // The value in args[1] is handed on as the program for both uniform lookups, not as a
            // uniform location.
            val location = args[1] as Int
            val counter = statePackage + 51
            stateFinally = counter % 128
            self.applyNextColor(location, self.nextRgb)
            self.applyLineColor(location, self.lineRgb)
            if (counter % 2 == 0) throw NullPointerException()
            return null
        }

        private fun assignColors(args: Array<Any?>): Any? {
            val self       = args[0] as LineColorRenderer
            val nextRgb    = args[1] as FloatArray
            val lineRgb    = args[2] as FloatArray
            // From the start values counter is 72 + 107 = 179, so stateFinally is odd and is then
            // reset to statePackage + 1, which is also odd.
            val counter = statePackage + 107
            stateFinally = counter % 128
            self.nextRgb = nextRgb
            self.lineRgb = lineRgb
            if (counter % 2 == 0) throw NullPointerException()
            stateFinally = (statePackage + 1) % 128
            return null
        }

        private fun applyLineRgb(args: Array<Any?>): Any? {
            val self     = args[0] as LineColorRenderer
            val location = args[1] as Int
            val colors     = args[2] as FloatArray
            stateFinally = (statePackage + 101) % 128
            self.lineRgb = colors
            // Here location is the program handle: it is passed as the program to look up
            // "lineRGB", and the returned location is what gets written.
            val loc = findUniformLocation(location, "lineRGB")
            // colors must hold at least three values.
            setUniform3fv(loc, colors[0], colors[1], colors[2])
            val counter = statePackage + 111
            stateFinally = counter % 128
            if (counter % 2 == 0) throw ArithmeticException("/ by zero")
            return null
        }

        private fun applyNextRgb(args: Array<Any?>): Any? {
            val self     = args[0] as LineColorRenderer
            val location = args[1] as Int
            val colors     = args[2] as FloatArray
            // An even statePackage makes counter odd, so the else branch writes colors[0],
            // colors[1] and colors[2] in order.
            val counter = statePackage + 105
            stateFinally = counter % 128
            self.nextRgb = colors
            val loc = findUniformLocation(location, "nextRGB")
            if (counter % 2 == 0) {
                setUniform3fv(loc, colors[1], colors[0], colors[4])
            } else {
                setUniform3fv(loc, colors[0], colors[1], colors[2])
            }
            return null
        }

        // Parity counters; statePackage stays even, so the throwing branches are not taken.
        private var stateFinally = 1
        /**
         * Starts at (1 + 71) % 128 = 72; these counters are separate from GlUniformSetter's
         * private pair, which findUniformLocation and setUniform3fv advance on their own.
         */
        private var statePackage = (stateFinally + 0x47) % 128

    }

}

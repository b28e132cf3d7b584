/*
 * Wraps GLES20 uniform calls behind static setters that pack their arguments into an array and
 * hand it to dispatch, which computes an arithmetic and bitwise expression of three integer codes
 * and routes the array to one private handler. Each handler unpacks its arguments by position,
 * advances the shared counters stateFinally and statePackage, and makes one GLES20 call.
 * findUniformLocation returns what the lookup handler gets from glGetUniformLocation. Subclasses
 * override setUniforms to write their own values. GLES20 calls act on the context current on the
 * calling thread, so these setters must run on that thread.
 */
package com.jallelor.sdk.blur

import android.opengl.GLES20
import java.nio.FloatBuffer

abstract class GlUniformSetter {
    /** Writes this setter's uniforms into program (blur/ViewTransformer's transform); none by default. */
    open fun setUniforms(program: Int) {}

    companion object {

        /**
         * The location doubles as the third code, so the value dispatch switches on depends on it
         * as well as on the fixed pair.
         */
        fun setUniform1i(location: Int, value: Int) {
            dispatch(arrayOf(location, value), 1002105964, -1002105963, (location))
        }

        /**
         * args holds location then value, in the order setUniform1i packed them; from the start
         * values counter is 1 + 75 = 76, so statePackage becomes 76 and glUniform1i runs.
         */
        private fun applyUniform1i(args: Array<Any?>): Any? {
            val location = args[0] as Int
            val value = args[1] as Int
            val counter = stateFinally + 75
            statePackage = counter % 128
            GLES20.glUniform1i(location, value)
            if (counter % 2 != 0) throw ArithmeticException("/ by zero")
            statePackage = (stateFinally + 21) % 128
            return null
        }

        fun setUniform3fv(location: Int, x: Float, y: Float, z: Float) {
            dispatch(arrayOf(location, x, y, z), 581768726, -581768721, (location))
        }

        private fun applyUniform3fv(args: Array<Any?>): Any? {
            val location = args[0] as Int
            val x = args[1] as Float
            val y = args[2] as Float
            val z = args[3] as Float
            val counter = statePackage + 95
            stateFinally = counter % 128
            // statePackage is even here, so counter is odd (0 + 95 = 95) and the else branch wraps
            // x, y, z in order as one vec3.
            val fb = if (counter % 2 == 0) {
                val values = FloatArray(3)
                values[1] = x
                values[0] = y
                values[3] = z
                FloatBuffer.wrap(values)
            } else {
                FloatBuffer.wrap(floatArrayOf(x, y, z))
            }
            // A count of 1 writes a single vec3, read from the buffer's first element because a
            // freshly wrapped buffer has position 0.
            GLES20.glUniform3fv(location, 1, fb)
            val counter2 = stateFinally + 21
            statePackage = counter2 % 128
            if (counter2 % 2 != 0) throw ArithmeticException("/ by zero")
            return null
        }

        fun setUniform4fv(location: Int, x: Float, y: Float, z: Float, w: Float) {
            dispatch(arrayOf(location, x, y, z, w), 119638253, -119638253, (location))
        }

        /**
         * From the start values statePackage becomes (1 + 49) % 128 = 50, then counter is 89 and
         * stateFinally is 89, keeping one counter odd and the other even.
         */
        private fun applyUniform1f(args: Array<Any?>): Any? {
            val location = args[0] as Int
            val value = args[1] as Float
            statePackage = (stateFinally + 49) % 128
            GLES20.glUniform1f(location, value)
            val counter = statePackage + 39
            stateFinally = counter % 128
            if (counter % 2 == 0) throw ArithmeticException("/ by zero")
            return null
        }

        fun setUniform1f(location: Int, value: Float) {
            dispatch(arrayOf(location, value), -1759070494, 1759070497, (location))
        }

        private fun applyUniform4fv(args: Array<Any?>): Any? {
            val location = args[0] as Int
            val x = args[1] as Float
            val y = args[2] as Float
            val z = args[3] as Float
            val w = args[4] as Float
            val counter = stateFinally + 27
            statePackage = counter % 128
            // stateFinally is odd, so counter is even and the else branch builds the four-element
            // array in x, y, z, w order.
            val fb = if (counter % 2 != 0) {
                val values = FloatArray(3)
                values[0] = x
                values[1] = y
                values[4] = z
                values[3] = w
                FloatBuffer.wrap(values)
            } else {
                FloatBuffer.wrap(floatArrayOf(x, y, z, w))
            }
            GLES20.glUniform4fv(location, 1, fb)
            return null
        }

        private fun applyUniform1fv(args: Array<Any?>): Any? {
            val location = args[0] as Int
            val values = args[1] as FloatArray
            statePackage = (stateFinally + 51) % 128
            // The count is values.size, so the whole array fills a float array uniform from
            // element zero; an empty array sends a count of 0.
            GLES20.glUniform1fv(location, values.size, FloatBuffer.wrap(values))
            statePackage = (stateFinally + 43) % 128
            return null
        }

        private fun applyUniform2fv(args: Array<Any?>): Any? {
            val location = args[0] as Int
            val v0 = args[1] as Float
            val v1 = args[2] as Float
            // This handler moves stateFinally first, from an even statePackage, so it stays odd (0
            // + 113 = 113); statePackage then becomes (113 + 99) % 128 = 84.
            stateFinally = (statePackage + 113) % 128
            GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(floatArrayOf(v0, v1)))
            statePackage = (stateFinally + 99) % 128
            return null
        }

        /**
         * GL returns -1 when name is not an active uniform in program, and GL ignores uniform
         * writes to location -1, so the setters pass that value on without effect.
         */
        @JvmStatic
        protected fun findUniformLocation(program: Int, name: String?)
                = dispatch(arrayOf(program, name), -930019435, 930019437, (program)) as Int

        fun setUniform1fv(location: Int, values: FloatArray) {
            dispatch(arrayOf(location, values), 1337612805, -1337612801, (location))
        }

        fun setUniform2fv(location: Int, x: Float, y: Float) {
            dispatch(arrayOf(location, x, y), -1912154902, 1912154908, (location))
        }

        /**
         * With statePackage even, counter is odd and the first branch is skipped; counter2 is then
         * odd + 115, which is even, so statePackage stays even.
         */
        private fun lookupUniformLocation(args: Array<Any?>): Any? {
            val program = args[0] as Int
            val name = args[1] as String?
            val counter = statePackage + 53
            stateFinally = counter % 128
            if (counter % 2 == 0) {
                GLES20.glGetUniformLocation(program, name)
                throw NullPointerException()
            }
            val location = GLES20.glGetUniformLocation(program, name)
            val counter2 = stateFinally + 115
            statePackage = counter2 % 128
            if (counter2 % 2 != 0) throw NullPointerException()
            return location
        }

        // Each entry point passes a fixed code pair that selects its handler below.
        fun dispatch(args: Array<Any?>, code: Int, code2: Int, code4: Int): Any? {
            // The third argument receives the location, program or identity hash the caller
            // passes, so the switch value comes from all three codes together; any result outside
            // 1 to 6 falls through to applyUniform4fv.
            val notCode2 = code2.inv()
            val notCode4 = code4.inv()
            return when (code * (-405) + code2 * 407 +
                    ((notCode2 or code4).inv() or (notCode4 or code or code2).inv()) * (-406) +
                    (notCode2 or notCode4 or code).inv() * (-406) +
                    ((code.inv() or code4).inv() or (code2 or notCode4).inv()) * 406) {
                4 -> applyUniform1fv(args)
                1 -> applyUniform1i(args)
                2 -> lookupUniformLocation(args)
                3 -> applyUniform1f(args)
                5 -> applyUniform3fv(args)
                6 -> applyUniform2fv(args)
                else -> applyUniform4fv(args)
            }
        }

        // Parity counters: the handlers keep stateFinally odd and statePackage even,
        // so their throwing branches are not taken.
        private var stateFinally = 1
        /**
         * Both counters are shared by every handler and stay below 128 through the modulo, so
         * calls made from any subclass advance the same pair.
         */
        private var statePackage = 0


    }

}

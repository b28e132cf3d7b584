/*
 * Routes every RenderContext call through one static dispatch method, which forwards the call to
 * helper objects owned by the controller. Each override packs itself and its arguments into an
 * Array<Any?>. It passes a key pair whose sum picks a handler, and the handler casts the slots
 * back and calls one or more helpers through c[0]. All state lives in the controller's fields and
 * is shared by every handler. applyFrame is the only path that creates the viewport, so it must
 * run before setDefaultIndex, which reads it.
 */
package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.preview.PreviewConfig as FrameSettings

/**
 * No interface method touches a field directly, so to find what a method does, add its first two
 * dispatch arguments and read the matching branch.
 */
internal class FaceSessionController : RenderContext {

    // Created anew for every frame size in applyFrame.
    private lateinit var session: ResizableViewport
    /**
     * Used by cases 17, 19, 20, 21 and 25.
     */
    private var camera: BlurFilter = BlurFilter()
    /**
     * Used by cases 3, 7, 12 and, when updateDisplay is true, 17.
     */
    private var display: ViewTransformer = ViewTransformer()
    /**
     * Used by cases 17 and 23.
     */
    private var gesture: RingGeometry = RingGeometry()
    /**
     * Used by cases 17 and 18.
     */
    private var timer: TimerModule = TimerModule()
    /**
     * Used by cases 5, 8, 9, 16 and 17.
     */
    private var recorder: HovalAnimator = HovalAnimator()
    /**
     * The renderer serves cases 1 and 6, sensor cases 2 and 24, tracker cases 14 and 17.
     */
    private val renderer = LineColorRenderer()
    private val sensor = BlendState()
    private val tracker = Slot()
    /**
     * Used by cases 4, 10, 13, 22 and by the else branch.
     */
    private val scanner = FlowOwner()
    /**
     * Used by cases 3, 11, 12 and 17.
     */
    private val stage = MaskAnimator()

    companion object {
        // The operation is chosen by the sum of the two keys; the last argument does not take part in it.
        @JvmStatic
        fun dispatch(c: Array<Any?>, k: Int, x: Int, i: Int): Any? {
            // For example, setBounds passes -1978243665 and 1978243668, which add to 3 and reach
            // applyBounds. The sum uses Int arithmetic, and each handler assumes the array layout
            // its caller built, so a pair that selects the wrong case fails on the casts with
            // ClassCastException.
            return when (k + x) {
                // Reached by setProtectedLevel; the level goes to the renderer's setColor
                // unchanged.
                1 -> {
                    val controller = c[0] as FaceSessionController
                    // Casting to Number accepts any boxed numeric type, so a Float in this slot
                    // would be truncated by toInt rather than rejected.
                    val value = (c[1] as Number).toInt()
                    controller.renderer.setColor(value)
                    null
                }
                2 -> applyFinalDelay(c)
                3 -> applyBounds(c)
                4 -> releaseScanner(c)
                5 -> applyElseOffset(c)
                // Reached by mapPoints; both arrays are handed to the renderer directly, with no
                // copy made here.
                6 -> {
                    val controller = c[0] as FaceSessionController
                    val src = c[1] as FloatArray
                    val dst = c[2] as FloatArray
                    controller.renderer.setPoints(src, dst)
                    null
                }
                7 -> applyExtendsLimit(c)
                8 -> applyPackageId(c)
                9 -> applyContinueCount(c)
                10 -> applyOffsetXY(c)
                11 -> applyBooleanFlag(c)
                12 -> applyInterfaceMode(c)
                // Reached by setStrictMode; the value is also passed as the last argument of the
                // inner call.
                13 -> {
                    val controller = c[0] as FaceSessionController
                    val value = (c[1] as Number).toInt()
                    FlowOwner.dispatch(arrayOf(controller.scanner, value), -495820070, 495820071, value)
                    null
                }
                14 -> applyTransientFlag(c)
                15 -> applyDefaultIndex(c)
                16 -> applyTryEnabled(c)
                17 -> applyFrameSettings(c)
                18 -> applyVolatileIndex(c)
                // Reached by setCaseScale.
                19 -> {
                    val controller = c[0] as FaceSessionController
                    val value = (c[1] as Number).toFloat()
                    val camera = controller.camera
                    BlurFilter.dispatch(arrayOf(camera, value), 1081102086, -1081102083, System.identityHashCode(camera))
                    null
                }
                20 -> bindStage(c)
                21 -> applyPrivateMode(c)
                // Reached by setTimestamp; the value stays a Long, unlike the Int cases.
                22 -> {
                    val controller = c[0] as FaceSessionController
                    val value = (c[1] as Number).toLong()
                    val scanner = controller.scanner
                    FlowOwner.dispatch(arrayOf(scanner, value), -1411199316, 1411199316, System.identityHashCode(scanner))
                    null
                }
                23 -> applyThrowLimit(c)
                // Reached by setByteRate.
                24 -> {
                    val controller = c[0] as FaceSessionController
                    val value = (c[1] as Number).toFloat()
                    val sensor = controller.sensor
                    BlendState.dispatch(arrayOf(sensor, value), 1257500172, -1257500171, System.identityHashCode(sensor))
                    null
                }
                // Reached by setAbstractLevel. The else branch below catches any sum outside 1 to
                // 25, including the 0 from prepare, so an unmatched pair prepares the scanner
                // instead of failing.
                25 -> applyAbstractLevel(c)
                else -> prepareScanner(c)
            }
        }

        // Reached by setDefaultIndex (sum 15); it depends on an earlier applyFrame having set
        // session.
        private fun applyDefaultIndex(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            ResizableViewport.dispatch(arrayOf(controller.session, value), -237501427, 237501428, value)
            return null
        }

        // Reached by setOffsetXY; both coordinates go to the scanner in a single array.
        private fun applyOffsetXY(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val x = (c[1] as Number).toFloat()
            val y = (c[2] as Number).toFloat()
            val scanner = controller.scanner
            FlowOwner.dispatch(arrayOf(scanner, x, y), 1928020510, -1928020508, System.identityHashCode(scanner))
            return null
        }

        // Reached by setBooleanFlag; the Int value becomes the stage's opacity.
        private fun applyBooleanFlag(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            controller.stage.setOpacity(value)
            return null
        }

        // Reached by bindDisplayStage; only the BlurFilter receives the mode.
        private fun bindStage(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val mode = c[1] as BlurOptions.BlurMode
            val camera = controller.camera
            BlurFilter.dispatch(arrayOf(camera, mode), 159940866, -159940866, System.identityHashCode(camera))
            return null
        }

        // Reached by applyFrame (sum 17). Each call replaces session, then gives the tracker,
        // timer, gesture, recorder, camera and stage the same width and height. For example,
        // applyFrame(1280, 720, s, false) builds a 1280x720 viewport and resizes those helpers,
        // while display keeps its previous frame because updateDisplay is false.
        private fun applyFrameSettings(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val width = (c[1] as Number).toInt()
            val height = (c[2] as Number).toInt()
            // The settings supply orientation to both display and stage, but mode only to stage.
            val settings = c[3] as FrameSettings
            val updateDisplay = c[4] as Boolean
            // The viewport is sized inside apply before it is assigned, so session never holds an
            // unsized instance.
            controller.session = ResizableViewport().apply {
                ResizableViewport.dispatch(arrayOf(this, width, height), -1032359036, 1032359036, width)
            }
            Slot.dispatch(arrayOf(controller.tracker, width, height), -526856517, 526856518, width)
            // The display frame is the only optional step, and it takes height and orientation but
            // not width.
            if (updateDisplay) {
                controller.display.setFrame(height, settings.orientation)
            }
            TimerModule.dispatch(arrayOf(controller.timer, width, height), -1147952023, 1147952023, width)
            RingGeometry.dispatch(arrayOf(controller.gesture, width, height), 454541740, -454541740, width)
            controller.recorder.setPreviewSize(width, height)
            BlurFilter.dispatch(arrayOf(controller.camera, width, height), 1473687294, -1473687293, width)
            // The stage is configured last, after every other helper has the new size.
            controller.stage.configure(width, height, settings.mode, settings.orientation)
            return null
        }

        // Reached by setPrivateMode. The value is forwarded only when the first camera query
        // returns true; that result must be a Boolean or the cast throws.
        private fun applyPrivateMode(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            val camera = controller.camera
            if (BlurFilter.dispatch(arrayOf(camera), -1414001469, 1414001475, System.identityHashCode(camera)) as Boolean) {
                BlurFilter.dispatch(arrayOf(controller.camera, value), -1722083705, 1722083707, value)
            }
            return null
        }

        // Reached by setTryEnabled.
        private fun applyTryEnabled(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val enabled = c[1] as Boolean
            controller.recorder.setRunning(enabled)
            return null
        }

        // Reached by setVolatileIndex.
        private fun applyVolatileIndex(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            TimerModule.dispatch(arrayOf(controller.timer, value), 1758039149, -1758039148, value)
            return null
        }

        // Reached by setAbstractLevel.
        private fun applyAbstractLevel(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            BlurFilter.dispatch(arrayOf(controller.camera, value), -1120133699, 1120133704, value)
            return null
        }

        // Reached by setThrowLimit.
        private fun applyThrowLimit(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            RingGeometry.dispatch(arrayOf(controller.gesture, value), 252820768, -252820767, value)
            return null
        }

        // Reached by setFinalDelay.
        private fun applyFinalDelay(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            BlendState.dispatch(arrayOf(controller.sensor, value), -1301758429, 1301758429, value)
            return null
        }

        // Reached by setBounds; the display gets the new bounds before the stage is invalidated.
        private fun applyBounds(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val rect = c[1] as Rect
            val size = c[2] as Size
            controller.display.updateBounds(rect, size)
            controller.stage.invalidate()
            return null
        }

        // Reached by prepare and by any sum with no case.
        private fun prepareScanner(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val scanner = controller.scanner
            FlowOwner.dispatch(arrayOf(scanner), 121208567, -121208563, System.identityHashCode(scanner))
            return null
        }

        // Reached by setElseOffset.
        private fun applyElseOffset(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toFloat()
            controller.recorder.setProgress(value)
            return null
        }

        // Reached by setContinueCount. It always resets and then starts the recorder with the
        // value, whether or not it was running.
        private fun applyContinueCount(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            controller.recorder.reset()
            controller.recorder.start(value)
            return null
        }

        // Reached by setExtendsLimit.
        private fun applyExtendsLimit(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            controller.display.setOffset(value)
            return null
        }

        // Reached by setPackageId. It restarts the recorder only if it is already running, so a
        // stopped recorder stays stopped and the value is dropped.
        private fun applyPackageId(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            if (controller.recorder.isRunning()) {
                controller.recorder.reset()
                controller.recorder.start(value)
            }
            return null
        }

        // Reached by release (sum 4).
        private fun releaseScanner(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val scanner = controller.scanner
            FlowOwner.dispatch(arrayOf(scanner), 815742056, -815742053, System.identityHashCode(scanner))
            return null
        }

        // Reached by setInterfaceMode. The origin is read from the display's centre at call time
        // and set before animateTo, so the animation starts from the current centre.
        private fun applyInterfaceMode(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            controller.stage.setOrigin(controller.display.centerX(), controller.display.centerY())
            controller.stage.animateTo(value)
            return null
        }

        // Reached by setTransientFlag.
        private fun applyTransientFlag(c: Array<Any?>): Any? {
            val controller = c[0] as FaceSessionController
            val value = (c[1] as Number).toInt()
            Slot.dispatch(arrayOf(controller.tracker, value), 206910446, -206910446, value)
            return null
        }
    }

    /**
     * This pair sums to 25. In every override the last argument is either the value or this
     * object's identity hash, and dispatch ignores it either way.
     */
    override fun setAbstractLevel(i: Int) { dispatch(arrayOf(this, i), 1363058041, -1363058016, i) }
    override fun setBounds(rect: Rect, size: Size) { dispatch(arrayOf(this, rect, size), -1978243665, 1978243668, System.identityHashCode(this)) }
    override fun setBooleanFlag(i: Int) { dispatch(arrayOf(this, i), -457706164, 457706175, i) }
    override fun setByteRate(f: Float) { dispatch(arrayOf(this, f), -1748582339, 1748582363, System.identityHashCode(this)) }
    override fun setCaseScale(f: Float) { dispatch(arrayOf(this, f), 1375443365, -1375443346, System.identityHashCode(this)) }
    override fun setContinueCount(i: Int) { dispatch(arrayOf(this, i), 1380279034, -1380279025, i) }
    override fun setDefaultIndex(i: Int) { dispatch(arrayOf(this, i), -1517615051, 1517615066, i) }
    override fun bindDisplayStage(mode: BlurOptions.BlurMode) { dispatch(arrayOf(this, mode), 1881293917, -1881293897, System.identityHashCode(this)) }
    override fun setElseOffset(f: Float) { dispatch(arrayOf(this, f), 389406359, -389406354, System.identityHashCode(this)) }
    override fun setExtendsLimit(i: Int) { dispatch(arrayOf(this, i), 167243607, -167243600, i) }
    override fun setFinalDelay(i: Int) { dispatch(arrayOf(this, i), -1902128548, 1902128550, i) }
    /**
     * This pair sums to 17, and the call has to come before setDefaultIndex.
     */
    override fun applyFrame(width: Int, height: Int, settings: FrameSettings, updateDisplay: Boolean) { dispatch(arrayOf(this, width, height, settings, updateDisplay), -1277555188, 1277555205, width) }
    /**
     * This pair sums to 0, which matches no case and reaches prepareScanner through else.
     */
    override fun prepare() { dispatch(arrayOf(this), -787814399, 787814399, System.identityHashCode(this)) }
    override fun release() { dispatch(arrayOf(this), -900793202, 900793206, System.identityHashCode(this)) }
    override fun setTimestamp(timestamp: Long) { dispatch(arrayOf(this, timestamp), 1931745733, -1931745711, System.identityHashCode(this)) }
    override fun setInterfaceMode(i: Int) { dispatch(arrayOf(this, i), 1161250823, -1161250811, i) }
    override fun setPackageId(i: Int) { dispatch(arrayOf(this, i), -414717344, 414717352, i) }
    override fun setPrivateMode(i: Int) { dispatch(arrayOf(this, i), -946695666, 946695687, i) }
    override fun setProtectedLevel(i: Int) { dispatch(arrayOf(this, i), -509224170, 509224171, i) }
    override fun setStrictMode(i: Int) { dispatch(arrayOf(this, i), -1360026985, 1360026998, i) }
    override fun setThrowLimit(i: Int) { dispatch(arrayOf(this, i), 1616407623, -1616407600, i) }
    override fun setTransientFlag(i: Int) { dispatch(arrayOf(this, i), -2039075392, 2039075406, i) }
    /**
     * The Boolean is boxed into the array and read back with as Boolean in applyTryEnabled.
     */
    override fun setTryEnabled(enabled: Boolean) { dispatch(arrayOf(this, enabled), -274389554, 274389570, System.identityHashCode(this)) }
    override fun setVolatileIndex(i: Int) { dispatch(arrayOf(this, i), -804461001, 804461019, i) }
    /**
     * This pair sums to 6, the renderer's setPoints case.
     */
    override fun mapPoints(src: FloatArray, dst: FloatArray) { dispatch(arrayOf(this, src, dst), -461997318, 461997324, System.identityHashCode(this)) }
    override fun setOffsetXY(x: Float, y: Float) { dispatch(arrayOf(this, x, y), -1676256912, 1676256922, System.identityHashCode(this)) }
}

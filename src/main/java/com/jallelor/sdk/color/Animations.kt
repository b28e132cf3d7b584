/*
 * Defines the closed set of messages the capture screen reacts to, grouped as GPA effects, view
 * events, prompt-view branches and a debug overlay, so a when over Animations can be exhaustive.
 * Most data-bearing classes expose their fields through a static dispatch that casts args[0] to
 * its own class, throwing for any other type, and returns null for unmatched sums. Fieldless
 * objects have no dispatch and are told apart by identity.
 */
package com.jallelor.sdk.color

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.analysis.FrameAnalyzer.VibrateEvent

/**
 * What the session tells the capture screen to show: GPA effects (colour flashes, brightness,
 * overlay phases), view events, and blocks of view updates. Like the SDK's other classes, fields
 * are read by number: the case is a + b.
 */
sealed class Animations {

    /**
     * The six objects hold no state, so each is a single shared instance and carries no dispatch.
     */
    sealed class GpaEffect : Animations() {
        object Idle : GpaEffect()
        object Failed : GpaEffect()
        object Closed : GpaEffect()
        object OverlayPrepare : GpaEffect()
        object OverlayStart : GpaEffect()
        object OverlayFinish : GpaEffect()

        class GpaFlashWithColor(val color: Int, val alpha: Float, val duration: Long) : GpaEffect() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
                    // Any sum other than 1, 2 or 4 returns null; for example a = 1, b = 3 gives 4
                    // and returns duration boxed as a Long.
                    val effect = args[0] as GpaFlashWithColor
                    return when (a + b) {
                        1 -> effect.color
                        2 -> effect.alpha
                        4 -> effect.duration
                        else -> null
                    }
                }
            }
        }

        /**
         * bitmap is nullable, so case 2 can return null just as an unmatched sum does, and the
         * caller cannot tell the two apart.
         */
        class GpaHistogramBitmap(val bitmap: Bitmap?) : GpaEffect() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 2) (args[0] as GpaHistogramBitmap).bitmap else null
            }
        }

        /**
         * Only case 1 reads brightness; a = 0, b = 1 returns it boxed as a Float.
         */
        class GpaSetBrightness(val brightness: Float) : GpaEffect() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 1) (args[0] as GpaSetBrightness).brightness else null
            }
        }

        class HeaderVisible(val visibility: Int) : GpaEffect() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 2) (args[0] as HeaderVisible).visibility else null
            }
        }

        /**
         * Case 1 returns ready boxed as a Boolean; every other sum gives null, which a caller must
         * not read as false.
         */
        class StateReady(val ready: Boolean) : GpaEffect() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 1) (args[0] as StateReady).ready else null
            }
        }
    }

    sealed class Event : Animations() {
        object AnimationEnd : Event()
        object CountdownEnding : Event()
        object StateChange : Event()

        /**
         * The oval's frame animation: its drawable and how many frames it runs.
         */
        class HovalAnimation(val drawRes: Int, val totalFrames: Int) : Event() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
                    val event = args[0] as HovalAnimation
                    // Cases 0 and 4 are not adjacent: a = 2, b = 2 gives totalFrames, while sums 1
                    // to 3 return null.
                    return when (a + b) {
                        0 -> event.drawRes
                        4 -> event.totalFrames
                        else -> null
                    }
                }
            }
        }

        /**
         * The face's crop area within a preview of the given size, and the frame's rotation.
         */
        class CropArea(val bounds: Rect?, val previewSize: Size?, val rotation: Int) : Event() {
            /**
             * bounds and previewSize may be null, but rotation is a plain Int, so case 5 never
             * returns null.
             */
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
                    val event = args[0] as CropArea
                    return when (a + b) {
                        1 -> event.previewSize
                        3 -> event.bounds
                        5 -> event.rotation
                        else -> null
                    }
                }
            }
        }

        /**
         * Case 2 returns progress boxed as a Float; other sums give null.
         */
        class BlurProgressEvent(val progress: Float) : Event() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 2) (args[0] as BlurProgressEvent).progress else null
            }
        }
    }

    /**
     * Vibrate has no dispatch, so its event is read through the property directly.
     */
    sealed class Branch : Animations() {

        /** A haptic cue: the face found, or the check completed. */
        class Vibrate(val event: VibrateEvent) : Branch()

        /**
         * Changes to the prompt view; a null field leaves that property as it is.
         */
        class DoBlock(
            val textColor: Int? = null,
            val announcementRes: Int? = null,
            val visibility: Int? = null,
            val backgroundColor: Int? = null,
            val delayMillis: Long? = null,
            val message: FrameData? = null,
            val importantForAccessibility: Boolean? = null,
        ) : Branch() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
                    val block = args[0] as DoBlock
                    // Sums run 0 to 7 with 2 skipped, so a sum of 2 returns null just like an
                    // unset field; a = 3, b = 3 gives 6 and returns the FrameData, whose own
                    // fields go through FrameData.dispatch.
                    return when (a + b) {
                        0 -> block.textColor
                        1 -> block.announcementRes
                        3 -> block.visibility
                        4 -> block.backgroundColor
                        5 -> block.delayMillis
                        6 -> block.message
                        7 -> block.importantForAccessibility
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * DebugOverlayEvent has no dispatch; its QuadOverlay is read directly.
     */
    sealed class Debug : Animations() {
        /** The frame's guide rectangles, drawn over the preview when debugging. */
        class DebugOverlayEvent(val overlay: QuadOverlay) : Debug()
    }
}

/**
 * A prompt message: its text resource and, optionally, a second resource to announce.
 */
class FrameData(val textRes: Int, val announcementRes: Int?) {
    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val data = args[0] as FrameData
            // Case 1 gives textRes as a boxed Int and never null; case 3 gives announcementRes,
            // which may be null.
            return when (a + b) {
                1 -> data.textRes
                3 -> data.announcementRes
                else -> null
            }
        }
    }
}

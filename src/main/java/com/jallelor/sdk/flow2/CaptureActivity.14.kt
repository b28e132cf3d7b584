package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import android.graphics.Rect
import android.util.Size
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.layout.LayoutHolder
import com.jallelor.sdk.utils.EventChannel
import com.jallelor.sdk.views.PreviewSurface
import kotlin.coroutines.Continuation

// Static helpers of CaptureActivity reached through dispatch(...): waiting for a result,
// message posting, surface and preview lookups, and animation event handling.
// Declared in other parts of the class and used here:
//   fun dispatch(args: Array<Any?>, id: Int, key: Int, hash: Int): Any?
open class CaptureActivity : AppCompatActivity(), CoroutineScope {
    private lateinit var binding: LayoutHolder
    private val callbackHolder: EventChannel<PageMessage> = EventChannel()

    companion object {
        // Counters that only steer the guard branches below.
        private var stateIndex3: Int = 0
        private var tempState: Int = 0

        @JvmStatic
        private fun waitForResult(args: Array<Any?>): Any? {
            // The activity, list and continuation are read by position, so callers must pass them
            // in slots 0, 1 and 2 of args.
            val activity = args[0] as CaptureActivity?
            val list = args[1] as List<*>?
            val continuation = args[2] as Continuation<*>?
            val start = stateIndex3
            val low = start and 0x13
            val high = -(-(start or 0x13))
            // (low and high) + (high or low) equals low + high, so for start 0 this gives 0 + 19 =
            // 19, which is odd and takes the dispatching branch.
            val sum = (low and high) + (high or low)
            tempState = sum % 128
            val parity = sum % 2
            val dispatchArgs = arrayOfNulls<Any>(3)
            // An odd sum returns the dispatched result. An even sum still dispatches once, then
            // throws NullPointerException.
            if (parity != 0) {
                dispatchArgs[0] = activity
                dispatchArgs[1] = list
                dispatchArgs[2] = continuation
                val result = dispatch(dispatchArgs, 580757008, -580756964, System.identityHashCode(activity))
                val current = tempState
                // This is current + 5 written with xor and carry, so tempState 19 gives 24, which
                // is even and lets the result be returned.
                val next = (current xor 5) + ((current and 5) shl 1)
                stateIndex3 = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
            dispatchArgs[0] = activity
            dispatchArgs[1] = list
            dispatchArgs[2] = continuation
            dispatch(dispatchArgs, 580757008, -580756964, System.identityHashCode(activity))
            throw NullPointerException()
        }

        @JvmStatic
        private fun postMessage(args: Array<Any?>): Any? {
            // The casts are non-null, so a null activity, title or body fails here, before any
            // message is sent.
            val activity = args[0] as CaptureActivity
            val title = args[1] as String
            val body = args[2] as String
            // The message is sent before the guard runs, so it is delivered even when the guard
            // later throws.
            activity.callbackHolder.send(PageMessage(title, body))
            val start = stateIndex3
            val low = start and 0x77
            val rest = (start or 0x77) and low.inv()
            val carry = low shl 1
            // This adds rest and carry with xor and carry, which works out to start + 0x77; start
            // 0 gives 119, odd, so null is returned.
            val sum = (rest xor carry) + ((rest and carry) shl 1)
            tempState = sum % 128
            if (sum % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        @JvmStatic
        private fun getSurface(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val start = stateIndex3
            // This is start + 0x37, so start 0 gives 55, odd, and the binding is read. An even sum
            // throws before binding is touched.
            val sum = (start xor 0x37) + ((start and 0x37) shl 1)
            val reduced = sum % 128
            tempState = reduced
            val parity = sum % 2
            if (parity == 0) {
                throw NullPointerException()
            }
            // binding is lateinit, so reading it before it has been assigned throws
            // UninitializedPropertyAccessException.
            val holder = activity.binding
            val shifted = ((reduced xor 0x69) or (reduced and 0x69)) shl 1
            val negated = -((reduced.inv() and 0x69) or (reduced and 0x69.inv()))
            stateIndex3 = ((shifted xor negated) + ((shifted and negated) shl 1)) % 128
            val surface: PreviewSurface = holder.surface
            val current = tempState
            val low = current and 9
            val mixed = (current xor 9) or low
            // This works out to current + 9; tempState 55 gives 64, even, so the surface is
            // returned and an odd value throws.
            val result = ((low or mixed) shl 1) - (mixed xor low)
            stateIndex3 = result % 128
            if (result % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return surface
        }

        @JvmStatic
        private fun getPreviewImage(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity
            val start = stateIndex3
            val low = start and 0x59
            // This is start + 0x59 (89) reduced mod 128; this method has no guard, so it always
            // returns the preview image when binding is set.
            val reduced = (low + ((start xor 0x59) or low)) % 128
            tempState = reduced
            val holder = activity.binding
            // (a and b) + (a or b) equals a + b, so this stores reduced + 0x57 mod 128; 89 gives
            // 176 % 128 = 48.
            stateIndex3 = ((reduced and 0x57) + (reduced or 0x57)) % 128
            val previewImage: ImageView = holder.previewImage
            val current = stateIndex3
            val mixed = current or 0x53
            tempState = ((mixed shl 1) - ((current and 0x53).inv() and mixed)) % 128
            return previewImage
        }

        @JvmStatic
        private fun handleState2(args: Array<Any?>): Any? {
            val activity = args[0] as CaptureActivity?
            val event = args[1] as Animations.Event?
            val start = tempState
            val startLow = start and 9
            val doubled = ((start xor 9) or startLow) shl 1
            val negated = -((start or 9) and startLow.inv())
            // Only the counters change before the event is examined; activity and event may be
            // null here.
            stateIndex3 = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
            // Whether AnimationEnd sets the overlay flag to true or false depends only on the
            // parity of the counter, not on the event.
            if (event == Animations.Event.AnimationEnd) {
                val next = stateIndex3 + 67
                tempState = next % 128
                if (next % 2 == 0) {
                    (dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView).setLAEndAnimationFlag(true)
                } else {
                    (dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView).setLAEndAnimationFlag(false)
                }
                return null
            }
            // The CropArea branch reads the bounds and preview size from the event. It also reads
            // a third Int value, which is discarded, and then passes the bounds and size to the
            // overlay.
            if (event is Animations.Event.CropArea) {
                val current = tempState
                // This is current + 0x68 - 1, since the and/or sum equals the plain sum.
                stateIndex3 = ((current and 0x68) + (current or 0x68) - 1) % 128
                val overlay = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                        System.identityHashCode(activity)) as BlurOverlayView
                val cropArea = event
                val bounds = Animations.Event.CropArea.dispatch(arrayOf<Any?>(cropArea), 1420605479, -1420605476,
                        System.identityHashCode(cropArea)) as Rect?
                val previewSize = Animations.Event.CropArea.dispatch(arrayOf<Any?>(cropArea), 221118317, -221118316,
                        System.identityHashCode(cropArea)) as Size?
                Animations.Event.CropArea.dispatch(arrayOf<Any?>(cropArea), 64269361, -64269356,
                        System.identityHashCode(cropArea)) as Int
                overlay.updateCropArea(bounds, previewSize)
                val after = tempState
                stateIndex3 = ((after and 0x71) + (after or 0x71)) % 128
                return null
            }
            // Both paths apply the same blur progress, but an even counter throws
            // ArithmeticException after the overlay has been updated.
            if (event is Animations.Event.BlurProgressEvent) {
                val next = stateIndex3 + 25
                tempState = next % 128
                if (next % 2 == 0) {
                    val overlay = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView
                    val blurEvent = event
                    overlay.setInnerBlurProgress(Animations.Event.BlurProgressEvent.dispatch(arrayOf<Any?>(blurEvent),
                            -1463229016, 1463229018, System.identityHashCode(blurEvent)) as Float)
                    throw ArithmeticException("/ by zero")
                } else {
                    val overlay = dispatch(arrayOf<Any?>(activity), -1612906484, 1612906488,
                            System.identityHashCode(activity)) as BlurOverlayView
                    val blurEvent = event
                    overlay.setInnerBlurProgress(Animations.Event.BlurProgressEvent.dispatch(arrayOf<Any?>(blurEvent),
                            -1463229016, 1463229018, System.identityHashCode(blurEvent)) as Float)
                }
                return null
            }
            // Events that are not StateChange end here. FrameUpdate is dispatched first, and any
            // other kind only advances the counter.
            if (event !is Animations.Event.StateChange) {
                if (event is Animations.Event.FrameUpdate) {
                    // Both branches dispatch the frame update; the guard only decides whether to fail afterwards.
                    val hash = System.identityHashCode(activity)
                    // Every value in this block is derived from the activity identity hash and
                    // fixed masks. It only chooses between the two branches below.
                    val hashXorKey = 0x95164f1e.toInt() xor hash
                    val hashAndKey = 0x95164f1e.toInt() and hash
                    val notHashOrKey = ((hashXorKey and hashAndKey) or (hashXorKey xor hashAndKey)).inv()
                    val blended = (0x6afbf4f7 and notHashOrKey) or (notHashOrKey.inv() and 0x95040b08.toInt())
                    val masked = notHashOrKey and 0x95040b08.toInt()
                    val firstProduct = -(-(((masked and blended) or (blended xor masked)) * -502))
                    val firstSum = (0xc1b38a74.toInt() xor firstProduct) -
                            ((firstProduct and 0xc1b38a74.toInt()) shl 1).inv() - 1
                    val notHash = hash.inv()
                    val keyBlend = (notHash.inv() and 0x95164f1e.toInt()) or (0x6ae9b0e1 and notHash)
                    val keyOverlap = notHash and 0x95164f1e.toInt()
                    val keyUnion = (keyOverlap and keyBlend) or (keyBlend xor keyOverlap)
                    val secondProduct = -((((keyUnion and 0x60bbc437) or (keyUnion xor 0x60bbc437)).inv() * -502).inv())
                    val secondSum = ((firstSum or secondProduct) shl 1) - (secondProduct xor firstSum) - 1
                    val notHashOrMask = ((hash and 0x9f443bc8.toInt()) or (0x9f443bc8.toInt() xor hash)).inv()
                    val maskKey = 0x95164f1e.toInt() and notHashOrMask
                    val maskRest = (notHashOrMask or 0x95164f1e.toInt()) and maskKey.inv()
                    val thirdProduct = -(-(((maskRest and maskKey) or (maskRest xor maskKey)) * 502))
                    val sumOverlap = secondSum and thirdProduct
                    val left = sumOverlap + ((thirdProduct xor secondSum) or sumOverlap)
                    val otherHash = System.identityHashCode(activity)
                    val notOtherHash = otherHash.inv()
                    val flipped = (0x83084a3c.toInt() and notOtherHash) or (otherHash and 0x7cf7b5c3)
                    val shared = 0x83084a3c.toInt() and otherHash
                    val merged = (flipped and shared) or (flipped xor shared)
                    val cleared = (merged or merged.inv()) and merged.inv()
                    val notXor = notOtherHash xor 0x651e9a81
                    val notAnd = notOtherHash and 0x651e9a81
                    val notUnion = (notXor and notAnd) or (notXor xor notAnd)
                    val swapped = (0x83084a3c.toInt() and notUnion) or (notUnion.inv() and 0x7cf7b5c3)
                    val lowBits = notUnion and 0x7cf7b5c3
                    val fourthProduct = -(((((swapped and lowBits) or (swapped xor lowBits)).inv() or
                            ((cleared and 0x64169081) or (0x64169081 xor cleared))) * -470).inv())
                    val fourthSum = ((0xa3839d1a.toInt() or fourthProduct) shl 1) - (fourthProduct xor 0xa3839d1a.toInt())
                    val highMask = ((0xe71edabd.toInt() and otherHash) or
                            ((0xe71edabd.toInt() and notOtherHash) or (0x18e12542 and otherHash))).inv()
                    val onlyNot = (otherHash or notOtherHash) and otherHash.inv()
                    val onlyNotXor = onlyNot xor 0x651e9a81
                    val onlyNotAnd = onlyNot and 0x651e9a81
                    val onlyNotUnion = (onlyNotAnd and onlyNotXor) or (onlyNotXor xor onlyNotAnd)
                    val unionLow = onlyNotUnion and 0x7cf7b5c3
                    val unionRest = (onlyNotUnion or 0x7cf7b5c3) and unionLow.inv()
                    val restMask = ((unionRest and unionLow) or (unionRest xor unionLow)).inv()
                    val maskXor = highMask xor restMask
                    val maskAnd = restMask and highMask
                    // If left is greater, the frame is dispatched and then ArithmeticException is
                    // thrown. Otherwise the frame is dispatched and processing continues.
                    if (left > fourthSum.inv() + (fourthSum shl 1) + ((maskAnd and maskXor) or (maskXor xor maskAnd)) * 470) {
                        dispatch(arrayOf<Any?>(activity, event), 1020559420, -1020559375,
                                System.identityHashCode(activity))
                        throw ArithmeticException("/ by zero")
                    } else {
                        dispatch(arrayOf<Any?>(activity, event), 1020559420, -1020559375,
                                System.identityHashCode(activity))
                    }
                }
                val current = stateIndex3
                val low = current and 0x7b
                val rest = (current or 0x7b) and low.inv()
                val carry = -(-(low shl 1))
                // This works out to current + 0x7b; an even total throws NullPointerException
                // after any frame dispatch has already happened.
                val sum = (rest xor carry) + ((rest and carry) shl 1)
                tempState = sum % 128
                if (sum % 2 == 0) {
                    throw NullPointerException()
                }
                return null
            }
            // Only StateChange reaches this point, and it is dispatched once in both branches.
            val next = tempState + 62
            // next.inv() + (next shl 1) equals next - 1, so tempState 0 gives 61. An odd value
            // dispatches the event and then throws.
            val adjusted = next.inv() + (next shl 1)
            stateIndex3 = adjusted % 128
            if (adjusted % 2 != 0) {
                dispatch(arrayOf<Any?>(activity, event), -1632820814, 1632820861,
                        System.identityHashCode(activity))
                throw NullPointerException()
            }
            dispatch(arrayOf<Any?>(activity, event), -1632820814, 1632820861,
                    System.identityHashCode(activity))
            return null
        }
    }
}

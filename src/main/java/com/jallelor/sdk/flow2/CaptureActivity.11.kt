package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.floating.BlurOptions

/**
 * Activity that shows the configured capture icon; the static helper takes its arguments as an
 * untyped array.
 */
open class CaptureActivity : AppCompatActivity(), CoroutineScope {

    companion object {
        // Rolling counters that take part in the branch selection of the helpers
        private var callCounter: Int = 0
        private var branchCounter: Int = 0

        // Shows the configured icon in the activity's image view, depending on which kind of icon it is
        @JvmStatic
        private fun setIconImage(os: Array<Any?>): Any? {
            val captureActivity = os[0] as CaptureActivity
            branchCounter = (callCounter + 103) % 128
            val config = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                System.identityHashCode(captureActivity)) as BlurOptions.Config
            // This first read only picks the branch. Each branch reads the icon again and casts
            // that second value.
            val icon = BlurOptions.Config.dispatch(arrayOf<Any?>(config), 1603028859, -1603028844,
                System.identityHashCode(config)) as BlurOptions.Icon?
            if (icon is BlurOptions.Icon.BitmapIcon) {
                val i = branchCounter
                // Works out to i + 0x25, since a + b = 2(a or b) - (a xor b). For example, i = 3
                // gives 78 - 38 = 40.
                val i1 = ((i or 0x25) shl 1) - (i xor 0x25)
                callCounter = i1 % 128
                val view: ImageView
                val icon2: BlurOptions.Icon?
                if (i1 % 2 != 0) {
                    view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                        System.identityHashCode(captureActivity)) as ImageView
                    val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                        System.identityHashCode(captureActivity)) as BlurOptions.Config
                    icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                        System.identityHashCode(config2)) as BlurOptions.Icon?
                    val i2 = 74 / 0
                    // The icon is read again, so a null here fails with the same message as a
                    // failed non-null cast.
                    if (icon2 == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.BitmapIcon")
                    }
                } else {
                    view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                        System.identityHashCode(captureActivity)) as ImageView
                    val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                        System.identityHashCode(captureActivity)) as BlurOptions.Config
                    icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                        System.identityHashCode(config2)) as BlurOptions.Icon?
                    if (icon2 == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.BitmapIcon")
                    }
                }
                // Safe only while the re-read icon matches the type checked above. A different
                // icon type would throw ClassCastException.
                val bitmapIcon = icon2 as BlurOptions.Icon.BitmapIcon
                view.setImageBitmap(BlurOptions.Icon.BitmapIcon.dispatch(arrayOf<Any?>(bitmapIcon), -1367947465, 1367947468,
                    System.identityHashCode(bitmapIcon)) as Bitmap?)
                val i2 = branchCounter
                val i3 = i2 and 7
                // i3 is i and 7, so the first term is i xor 7 and the rest adds 2·i3, which totals
                // i + 7.
                callCounter = (((i2 or 7) and i3.inv()) - (-(-(i3 shl 1))).inv() - 1) % 128
                return null
            }
            if (icon is BlurOptions.Icon.DrawableIcon) {
                val i = callCounter
                // Equals i + 5: xor gives the sum without carries and the shifted and supplies the
                // carries. For example, i = 1 gives 4 + 2 = 6.
                val i1 = (i xor 5) + ((i and 5) shl 1)
                branchCounter = i1 % 128
                if (i1 % 2 == 0) {
                    val view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                        System.identityHashCode(captureActivity)) as ImageView
                    val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                        System.identityHashCode(captureActivity)) as BlurOptions.Config
                    val icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                        System.identityHashCode(config2)) as BlurOptions.Icon?
                    throw NullPointerException()
                }
                val view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                    System.identityHashCode(captureActivity)) as ImageView
                val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                    System.identityHashCode(captureActivity)) as BlurOptions.Config
                val icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                    System.identityHashCode(config2)) as BlurOptions.Icon?
                if (icon2 == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.DrawableIcon")
                }
                // Same re-read and cast as the bitmap branch. The drawable may be null and is
                // passed straight to setImageDrawable.
                val drawableIcon = icon2 as BlurOptions.Icon.DrawableIcon
                view.setImageDrawable(BlurOptions.Icon.DrawableIcon.dispatch(arrayOf<Any?>(drawableIcon), -776776259, 776776259,
                    System.identityHashCode(drawableIcon)) as Drawable?)
                val i2 = callCounter
                // Equals i + 11, by the same or/xor identity used for the bitmap branch.
                val i3 = ((i2 or 0xb) shl 1) - (i2 xor 0xb)
                branchCounter = i3 % 128
                if (i3 % 2 == 0) {
                    val i4 = 81 / 0
                }
                return null
            }
            if (icon is BlurOptions.Icon.ResourceIcon) {
                branchCounter = (callCounter + 19) % 128
                val view = dispatch(arrayOf<Any?>(captureActivity), -1549236856, 1549236873,
                    System.identityHashCode(captureActivity)) as ImageView
                val config2 = dispatch(arrayOf<Any?>(captureActivity), 976475560, -976475538,
                    System.identityHashCode(captureActivity)) as BlurOptions.Config
                val icon2 = BlurOptions.Config.dispatch(arrayOf<Any?>(config2), 1603028859, -1603028844,
                    System.identityHashCode(config2)) as BlurOptions.Icon?
                if (icon2 == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.jallelor.sdk.impl.SessionOptions.Icon.ResourceIcon")
                }
                val resourceIcon = icon2 as BlurOptions.Icon.ResourceIcon
                // Unboxes the result as a non-null Int resource id. A null result throws here.
                view.setImageResource(BlurOptions.Icon.ResourceIcon.dispatch(arrayOf<Any?>(resourceIcon), -2020496178, 2020496178,
                    System.identityHashCode(resourceIcon)) as Int)
                val i = callCounter
                val i1 = i and 0x17
                val i2 = -(-((i xor 0x17) or i1))
                // i2 is i or 0x17, and (i and 0x17) + (i or 0x17) equals i + 0x17. For example, i
                // = 8 gives 0 + 31 = 31.
                branchCounter = ((i1 and i2) + (i2 or i1)) % 128
            }
            val i = branchCounter
            // Reduces to i + 0x61 once the inversion and the trailing -1 cancel. For example, i =
            // 1 gives 96 + 2 = 98.
            val i1 = (i xor 0x61) - ((i and 0x61) shl 1).inv() - 1
            callCounter = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}

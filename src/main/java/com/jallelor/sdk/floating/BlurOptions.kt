package com.jallelor.sdk.floating

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.jallelor.sdk.cameray.Orientation

/**
 * Capture options; here the network part the socket session runs with.
 */
class BlurOptions {

    /** Whether the preview is drawn blurred or clear. */
    enum class BlurMode { CLEAR, BLUR }

    /** How the face's outline is drawn (EffectStyleMap numbers them). */
    enum class Kind { CLASSIC, SHADED, VIBRANT }

    /** Which camera the capture opens: the front one, or else an external or back one. */
    enum class Facing { FRONT, BACK }

    /**
     * Network options: certificate pins (header values) and the socket read timeout.
     */
    open class Endpoint2(
        val headers: Map<String, String> = emptyMap(),
        val socketTimeoutSecs: Int = 10
    )

    /**
     * Network options plus the time the server has to answer a request.
     */
    class ProofMode(
        val timeoutSeconds: Long = 10,
        headers: Map<String, String> = emptyMap(),
        socketTimeoutSecs: Int = 10
    ) : Endpoint2(headers, socketTimeoutSecs)

    /**
     * The capture screen's look. Read by number like the SDK's other classes: the case is a + b.
     */
    class Config(
        val backgroundColor: Int = Color.WHITE,
        val ovalColor: Int = Color.WHITE,
        val roundedPrompt: Boolean = true,
        val promptTextColor: Int = Color.BLACK,
        val icon: Icon? = null,
        val orientation: Orientation? = Orientation.PORTRAIT,
        val textColor: Int = Color.BLACK,
        val facing: Facing = Facing.FRONT
    ) {
        companion object {
            @JvmStatic
            fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
                val config = args[0] as Config
                return when (a + b) {
                    1 -> config.backgroundColor
                    3 -> config.ovalColor
                    4 -> config.roundedPrompt
                    7 -> config.promptTextColor
                    15 -> config.icon
                    16 -> config.orientation
                    17 -> config.textColor
                    else -> null
                }
            }
        }
    }

    /**
     * The capture screen's controller slot (step 0 of its table).
     */
    class Controller

    /**
     * The logo shown on the capture screen.
     */
    sealed class Icon {
        class BitmapIcon(val bitmap: Bitmap?) : Icon() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 3) (args[0] as BitmapIcon).bitmap else null
            }
        }

        class DrawableIcon(val drawable: Drawable?) : Icon() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 0) (args[0] as DrawableIcon).drawable else null
            }
        }

        class ResourceIcon(val resId: Int) : Icon() {
            companion object {
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 0) (args[0] as ResourceIcon).resId else null
            }
        }
    }
}

package app.imageloader

import W3.k_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import d4.e_2
import e4.d_2
import e4.g_2
import e4.h_2
import M3.a_2
import Y3.c_2

/**
 * Loads images with Glide into an ImageView, sizing the request from the view's layout params,
 * measured size and optional override dimensions.
 */
internal object GlideImageLoader : ImageLoader {

    override fun load(
        context: Context,
        imageView: ImageView,
        imageRequestOptions: ImageRequestOptions,
    ) {
        val requestListener = GlideRequestListener(imageRequestOptions)
        val requestBuilder = Glide.with(imageView)
            .load(imageRequestOptions.model)
            .r0(requestListener)

        // A placeholder value of 0 means none, so it is only set when non-zero.
        if (imageRequestOptions.placeholder != 0) {
            requestBuilder.a0(imageRequestOptions.placeholder)
        }
        // The target computes its own size instead of relying on the default view sizing, so
        // override dimensions apply when the view has not been laid out.
        requestBuilder
            .O0(k_2.j(100))
            .A0(
                ImageSizeTarget(
                    view = imageView,
                    overrideWidth = imageRequestOptions.width,
                    overrideHeight = imageRequestOptions.height,
                ),
            )
    }

    private class GlideRequestListener(
        private val options: ImageRequestOptions,
    ) : e_2<Drawable> {
        override fun b(
            e: GlideException?,
            model: Any?,
            target: h_2<Drawable?>,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning false lets Glide continue its normal failure handling after the callback
            // reports the result.
            options.callback?.onLoadResult(false)
            return false
        }

        override fun a(
            resource: Drawable,
            model: Any,
            target: h_2<Drawable?>?,
            dataSource: a_2,
            isFirstResource: Boolean,
        ): Boolean {
            options.callback?.onLoadResult(true)
            // Only drawables of type c_2 receive n(0); any other drawable type is left as loaded.
            val drawable = resource as? c_2
            drawable?.n(0)
            // Returning false lets Glide still set the resource on the target.
            return false
        }
    }

    private class ImageSizeTarget(
        view: ImageView,
        private val overrideWidth: Int?,
        private val overrideHeight: Int?,
        private val useViewPadding: Boolean = true,
    ) : d_2(view) {

        // Waits for the next pre-draw pass when the view has no usable size yet.
        override fun i(cb: g_2) {
            // The first pass keeps the measured values even when not positive, so the size is
            // delivered immediately only when both dimensions are known.
            val size = getTargetSize(false)
            if (size.width > 0 && size.height > 0) {
                cb.e(size.width, size.height)
            } else {
                val observer = a.viewTreeObserver
                observer.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        // Guards against delivering the size twice if onPreDraw runs again before
                        // the listener is removed.
                        private var drawn = false

                        override fun onPreDraw(): Boolean {
                            // forceDefaults is true here, so an unresolved dimension becomes the
                            // override or Int.MIN_VALUE instead of waiting another pass.
                            val localSize = getTargetSize(true)
                            removePreDrawListener(observer, this)
                            if (!drawn) {
                                drawn = true
                                cb.e(localSize.width, localSize.height)
                            }
                            // Returning true lets the current draw proceed.
                            return true
                        }
                    },
                )
            }
        }

        /**
         * For example, with forceDefaults true, a width of 0 and an override of 200, the width is
         * 200; without an override it is Int.MIN_VALUE.
         */
        fun getTargetSize(forceDefaults: Boolean) = Size(
            getTargetWidth().takeIf { it > 0 || !forceDefaults }
                ?: overrideWidth
                ?: Int.MIN_VALUE,
            getTargetHeight().takeIf { it > 0 || !forceDefaults }
                ?: overrideHeight
                ?: Int.MIN_VALUE,
        )

        fun getTargetWidth() = (a.layoutParams?.width ?: MATCH_PARENT).resolveDimension(
            viewSize = a.width,
            overrideSize = overrideWidth,
            padding = (a.paddingLeft + a.paddingRight).takeIf { useViewPadding } ?: 0,
        )

        fun getTargetHeight() = (a.layoutParams?.height ?: MATCH_PARENT).resolveDimension(
            viewSize = a.height,
            overrideSize = overrideHeight,
            padding = (a.paddingTop + a.paddingBottom).takeIf { useViewPadding } ?: 0,
        )

        // Layout params size first, then the measured view size, both without padding;
        // a MATCH_PARENT dimension falls back to the override size.
        fun Int.resolveDimension(
            viewSize: Int,
            overrideSize: Int?,
            padding: Int,
        ): Int = when {
            // For example, a 300 px layout width with 16 px padding on each side resolves to 268.
            this - padding > 0 -> this - padding
            viewSize - padding > 0 -> viewSize - padding
            this == MATCH_PARENT && overrideSize != null -> overrideSize
            else -> 0
        }

        private fun removePreDrawListener(
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener,
        ) {
            // A stale observer can no longer be used, so removal falls back to the view's current
            // observer.
            when {
                observer.isAlive -> observer.removeOnPreDrawListener(listener)
                else -> a.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }
}

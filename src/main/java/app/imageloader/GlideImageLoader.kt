/*
 * Loads images into an ImageView through Glide and reports success or failure to the caller's
 * callback. The request is sized from the view's layout params, then its measured size, then an
 * explicit override. load puts a listener and a custom target into one request. The target answers
 * Glide's size query at once when it can, otherwise on the next pre-draw pass, and then hands the
 * decoded drawable to the view.
 */
package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target

internal object GlideImageLoader : ImageLoader {

    override fun load(
        context: Context,
        imageView: ImageView,
        imageRequestOptions: ImageRequestOptions,
    ) {
        val requestListener = GlideRequestListener(imageRequestOptions)
        val requestBuilder = Glide.with(imageView)
            .load(imageRequestOptions.model)
            .listener(requestListener)

        // A placeholder of 0 is treated as none, so no placeholder resource is set.
        if (imageRequestOptions.placeholder != 0) {
            requestBuilder.placeholder(imageRequestOptions.placeholder)
        }
        // The target uses the option width and height only as fallbacks, never as fixed sizes.
        requestBuilder
            .transition(DrawableTransitionOptions.withCrossFade(100))
            .into(
                ImageSizeTarget(
                    view = imageView,
                    overrideWidth = imageRequestOptions.width,
                    overrideHeight = imageRequestOptions.height,
                ),
            )
    }

    private class GlideRequestListener(
        private val options: ImageRequestOptions,
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            // Returning false lets Glide still run its own failure handling on the target.
            options.callback?.onLoadResult(false)
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            // The callback fires before the target receives the drawable; returning false then
            // lets Glide set it on the view as usual.
            options.callback?.onLoadResult(true)
            // Only GIF drawables get a loop count of 0; any other drawable type is left as loaded.
            val drawable = resource as? GifDrawable
            drawable?.setLoopCount(0)
            return false
        }
    }

    /**
     * load never passes useViewPadding, so padding is always subtracted for its requests.
     */
    private class ImageSizeTarget(
        view: ImageView,
        private val overrideWidth: Int?,
        private val overrideHeight: Int?,
        private val useViewPadding: Boolean = true,
    ) : DrawableImageViewTarget(view) {

        // Waits for the next pre-draw pass when the view has no usable size yet.
        override fun getSize(cb: SizeReadyCallback) {
            // With forceDefaults false every dimension is the raw resolved value, so a 0 width or
            // height sends the request down the pre-draw path.
            val size = getTargetSize(false)
            if (size.width > 0 && size.height > 0) {
                cb.onSizeReady(size.width, size.height)
            } else {
                val observer = view.viewTreeObserver
                observer.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        // Keeps the size from being reported twice if onPreDraw runs again.
                        private var drawn = false

                        override fun onPreDraw(): Boolean {
                            // Any dimension still 0 falls back to the override, else to
                            // Int.MIN_VALUE, which is Glide's Target.SIZE_ORIGINAL value.
                            val localSize = getTargetSize(true)
                            removePreDrawListener(observer, this)
                            if (!drawn) {
                                drawn = true
                                cb.onSizeReady(localSize.width, localSize.height)
                            }
                            return true
                        }
                    },
                )
            }
        }

        /**
         * Example: resolved width 0 with forceDefaults true and override 200 gives 200; with no
         * override it gives Int.MIN_VALUE.
         */
        fun getTargetSize(forceDefaults: Boolean) = Size(
            getTargetWidth().takeIf { it > 0 || !forceDefaults }
                ?: overrideWidth
                ?: Int.MIN_VALUE,
            getTargetHeight().takeIf { it > 0 || !forceDefaults }
                ?: overrideHeight
                ?: Int.MIN_VALUE,
        )

        /**
         * Missing layout params count as MATCH_PARENT, so the override can apply to a view that
         * has no size yet.
         */
        fun getTargetWidth() = (view.layoutParams?.width ?: MATCH_PARENT).resolveDimension(
            viewSize = view.width,
            overrideSize = overrideWidth,
            padding = (view.paddingLeft + view.paddingRight).takeIf { useViewPadding } ?: 0,
        )

        fun getTargetHeight() = (view.layoutParams?.height ?: MATCH_PARENT).resolveDimension(
            viewSize = view.height,
            overrideSize = overrideHeight,
            padding = (view.paddingTop + view.paddingBottom).takeIf { useViewPadding } ?: 0,
        )

        // Layout params size first, then the measured view size, both without padding;
        // a MATCH_PARENT dimension falls back to the override size.
        fun Int.resolveDimension(
            viewSize: Int,
            overrideSize: Int?,
            padding: Int,
        ): Int = when {
            // Example: a 300 px layout width with 16 px padding on each side gives 268;
            // WRAP_CONTENT before layout gives 0.
            this - padding > 0 -> this - padding
            viewSize - padding > 0 -> viewSize - padding
            // Only MATCH_PARENT falls back to the override; any other unusable size resolves to 0.
            this == MATCH_PARENT && overrideSize != null -> overrideSize
            else -> 0
        }

        private fun removePreDrawListener(
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener,
        ) {
            when {
                // The observer captured at registration can be dead when the listener fires, and
                // removing from a dead one throws, so the view's current observer is used instead.
                observer.isAlive -> observer.removeOnPreDrawListener(listener)
                else -> view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }
}

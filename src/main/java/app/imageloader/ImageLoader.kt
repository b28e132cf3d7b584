package app.imageloader

import android.content.Context
import android.widget.ImageView

/** Loads an image into an ImageView. */
interface ImageLoader {
    fun load(context: Context, imageView: ImageView, imageRequestOptions: ImageRequestOptions)
}

/**
 * What to load ([model]: a URL, a URI, a resource id ...), the placeholder shown meanwhile (0 for
 * none), the size to ask for while the view has none, and whom to tell whether it loaded.
 */
class ImageRequestOptions(
    val model: Any?,
    val placeholder: Int = 0,
    val width: Int? = null,
    val height: Int? = null,
    val callback: Callback? = null,
) {
    fun interface Callback {
        fun onLoadResult(loaded: Boolean)
    }
}

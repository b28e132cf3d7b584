/*
 * A compound view that inflates view_spark_profile_picture into itself and loads a profile image
 * from a file, URL, Uri or GlideUrl into its profile_image child through the app.util loader
 * extensions. Each setter looks the ImageView up again when called. On null input, the setters
 * other than loadUrl show ic_profile_placeholder instead of loading. The inflation in init must
 * happen before any setter runs, because the lookup depends on it.
 */
package lt.selnenex.spark.utils

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.util.loadFileWithOptionalSignature
import app.util.loadGlideUrl
import app.util.loadUri
import app.util.loadUrlAsBitmap
import app.util.loadUrlWithCallbacks
import com.bumptech.glide.load.model.GlideUrl as Url
import java.io.File
import lt.selnenex.spark.R

class SparkProfilePictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_spark_profile_picture, this)
    }

    /**
     * Load image from file to image view
     */
    fun loadFile(file: File?, timeStamp: Long? = null) {
        // The lookup is nullable, so if the layout has no profile_image, every call here does
        // nothing.
        val imageView: ImageView? = findViewById(R.id.profile_image)
        if (file == null) {
            imageView?.setImageResource(R.drawable.ic_profile_placeholder)
        } else {
            imageView?.loadFileWithOptionalSignature(file, timeStamp)
        }
    }

    /**
     * Load image from url to image view
     */
    fun loadUrl(url: String, onResourceReady: (Any?) -> Unit, onLoadCleared: () -> Unit) {
        // There is no null branch here, and both callbacks are handed straight to
        // loadUrlWithCallbacks.
        val imageView: ImageView? = findViewById(R.id.profile_image)
        imageView?.loadUrlWithCallbacks(url, onResourceReady, onLoadCleared)
    }

    fun setGlideUrl(url: Url?) {
        val imageView: ImageView? = findViewById(R.id.profile_image)
        if (url == null) {
            imageView?.setImageResource(R.drawable.ic_profile_placeholder)
        } else {
            // The placeholder drawable is also passed to the loader along with the URL.
            imageView?.loadGlideUrl(
                url,
                ContextCompat.getDrawable(context, R.drawable.ic_profile_placeholder)
            )
        }
    }

    fun setUri(uri: Uri?) {
        val imageView: ImageView? = findViewById(R.id.profile_image)
        if (uri == null) {
            imageView?.setImageResource(R.drawable.ic_profile_placeholder)
        } else {
            imageView?.loadUri(uri)
        }
    }

    fun setUrl(url: String?) {
        val imageView: ImageView? = findViewById(R.id.profile_image)
        if (url == null) {
            imageView?.setImageResource(R.drawable.ic_profile_placeholder)
        } else {
            imageView?.loadUrlAsBitmap(url)
        }
    }
}

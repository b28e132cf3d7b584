/*
 * Glide-based ImageView loaders; most apply a circle crop, some decode as Bitmap, and file
 * variants can add a signature cache key. One variant also hands the loaded image out as PNG bytes
 * through toPngBytes.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayOutputStream
import java.io.File

fun ImageView.loadResource(resource: Int) {
    Glide.with(this).load(resource).into(this)
}

fun ImageView.loadFile(file: File) {
    Glide.with(this).load(file).into(this)
}

fun ImageView.loadFileWithSignature(file: File, signature: String) {
    // The signature becomes part of Glide's cache key, so a new value reloads the same file
    // instead of reusing the cached image.
    Glide.with(this)
        .load(file)
        .signature(ObjectKey(signature))
        .into(this)
}

fun ImageView.loadUrl(url: String) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadGlideUrl(glideUrl: GlideUrl, placeholder: Drawable?) {
    // The placeholder shows until the circle-cropped bitmap arrives.
    Glide.with(this)
        .asBitmap()
        .load(glideUrl)
        .placeholder(placeholder)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.loadUri(uri: Uri) {
    Glide.with(this)
        .asBitmap()
        .load(uri)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.loadFileWithOptionalSignature(file: File, signature: Long? = null) {
    val requestBuilder = Glide.with(this)
        .load(file)
        .apply(RequestOptions.circleCropTransform())

    // With a signature the request is keyed by it; without one the plain circle-cropped request is
    // loaded.
    if (signature != null) {
        val target = requestBuilder.signature(ObjectKey(signature)).into(this)
        if (target != null) {
            return
        }
    }

    requestBuilder.into(this)
}

fun ImageView.loadUrlAsBitmap(url: String) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.loadUrlWithCallbacks(
    url: String,
    onReady: (ByteArray) -> Unit,
    onCleared: () -> Unit
) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .apply(RequestOptions.circleCropTransform())
        .into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(drawable: Drawable?) {
                onCleared()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onReady(resource.toPngBytes())
                this@loadUrlWithCallbacks.setImageBitmap(resource)
            }
        })
}

fun Bitmap.toPngBytes(): ByteArray = ByteArrayOutputStream().apply {
    // PNG is lossless, so Android ignores the quality value 90 here.
    compress(Bitmap.CompressFormat.PNG, 90, this)
}.toByteArray()

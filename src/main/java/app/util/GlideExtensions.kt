package app.util

import S3.h_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.b_2
import d4.f_2
import e4.c_2
import g4.d_2
import java.io.ByteArrayOutputStream
import java.io.File

fun ImageView.loadResource(resource: Int) {
    b_2.u(this).r(resource).E0(this)
}

fun ImageView.loadFile(file: File) {
    b_2.u(this).q(file).E0(this)
}

fun ImageView.loadFileWithSignature(file: File, signature: String) {
    b_2.u(this)
        .q(file)
        .i0(d_2(signature))
        .E0(this)
}

fun ImageView.loadUrl(url: String) {
    b_2.u(this).s(url).E0(this)
}

fun ImageView.loadGlideUrl(glideUrl: h_2, placeholder: Drawable?) {
    b_2.u(this)
        .c()
        .J0(glideUrl)
        .j(placeholder)
        .a(f_2.r0())
        .E0(this)
}

fun ImageView.loadUri(uri: Uri) {
    b_2.u(this)
        .c()
        .G0(uri)
        .a(f_2.r0())
        .E0(this)
}

fun ImageView.loadFileWithOptionalSignature(file: File, signature: Long? = null) {
    val requestBuilder = b_2.u(this)
        .q(file)
        .a(f_2.r0())

    if (signature != null) {
        val target = requestBuilder.i0(d_2(signature)).E0(this)
        if (target != null) {
            return
        }
    }

    requestBuilder.E0(this)
}

fun ImageView.loadUrlAsBitmap(url: String) {
    b_2.u(this)
        .c()
        .K0(url)
        .a(f_2.r0())
        .E0(this)
}

fun ImageView.loadUrlWithCallbacks(
    url: String,
    onReady: (ByteArray) -> Unit,
    onCleared: () -> Unit
) {
    b_2.u(this)
        .c()
        .K0(url)
        .a(f_2.r0())
        .A0(object : c_2<Bitmap>() {
            override fun e(drawable: Drawable?) {
                onCleared()
            }

            override fun g(resource: Bitmap, transition: f4.d_2<in Bitmap>?) {
                onReady(resource.toPngBytes())
                this@loadUrlWithCallbacks.setImageBitmap(resource)
            }
        })
}

fun Bitmap.toPngBytes(): ByteArray = ByteArrayOutputStream().apply {
    compress(Bitmap.CompressFormat.PNG, 90, this)
}.toByteArray()

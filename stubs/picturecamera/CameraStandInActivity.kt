// Stand-in for the device's camera app, which answers MediaStore.ACTION_IMAGE_CAPTURE (there is no
// camera here). It draws a picture in code, writes it as JPEG to the EXTRA_OUTPUT Uri the asker
// gave, and answers RESULT_OK, as a camera app does; without an output Uri it answers RESULT_CANCELED.
package picturecamera

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

class CameraStandInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val output = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        setResult(if (output != null && capture(this, output)) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    companion object {
        /** Writes one picture made in code to uri; false when it cannot be written. */
        fun capture(context: Context, uri: Uri): Boolean {
            val picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
            Canvas(picture).apply {
                drawColor(Color.rgb(40, 120, 200))
                drawCircle(160f, 120f, 80f, Paint().apply { color = Color.YELLOW })
            }
            return context.contentResolver.openOutputStream(uri)?.use {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, it)
            } ?: false
        }
    }
}

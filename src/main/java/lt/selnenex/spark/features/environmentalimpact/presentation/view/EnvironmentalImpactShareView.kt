/*
 * Renders a two-row image-and-text layout off-screen into a PNG and returns a content URI that
 * other apps can open to share it. setImpactTextAndGetUri fills both text rows and then calls
 * saveBitmapAndGetUri. That method asks getBitmap to measure, lay out and draw the inflated root
 * onto a canvas, writes the result to the app's files directory, and wraps the file with
 * FileProvider. Any failure along the way is recorded to Crashlytics and yields null instead of
 * throwing.
 */
package lt.selnenex.spark.features.environmentalimpact.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding2.ImageTextRowsBinding
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import lt.selnenex.spark.R

class EnvironmentalImpactShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ImageTextRowsBinding.bind(inflate(context, R.layout.image_text_rows, this))

    private fun saveBitmapAndGetUri(): Uri? {
        val bmp = getBitmap() ?: return null
        val filesPath = context.filesDir
        // The millisecond timestamp gives each share its own file name; nothing here deletes
        // earlier files.
        val imageFile = File(filesPath, "my_environmental_impact_${Date().time}.png")

        try {
            FileOutputStream(imageFile).use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers filesDir; the catch below turns that into a null result.
            return FileProvider.getUriForFile(
                context,
                "${context.applicationContext.packageName}.file_provider",
                imageFile,
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("Failed to generate impact share URI", e))
        }
        return null
    }

    private fun getBitmap(): Bitmap? {
        try {
            // Lay out the view at its natural size and render it off-screen
            val measureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // With UNSPECIFIED in both directions the root takes its content size; a zero width or
            // height makes createBitmap throw, which ends in null.
            binding.root.measure(measureSpec, measureSpec)
            val w = binding.root.measuredWidth
            val h = binding.root.measuredHeight
            binding.root.layout(0, 0, w, h)
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bmp.eraseColor(Color.TRANSPARENT)

            val canvas = Canvas(bmp)
            binding.root.draw(canvas)
            // Stretches to a fixed 1080 by 1080 without keeping the aspect ratio, so a 540x360
            // render is scaled 2x wide and 3x tall, without filtering.
            return Bitmap.createScaledBitmap(bmp, 1080, 1080, false)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("Failed to generate impact share Bitmap", e))
        }
        return null
    }

    /**
     * The text is set before rendering because the bitmap captures whatever the views show at draw
     * time.
     */
    fun setImpactTextAndGetUri(co2KgSaved: String, treesSaved: String): Uri? {
        binding.titleText.text = co2KgSaved
        binding.secondaryText.text = treesSaved

        return saveBitmapAndGetUri()
    }
}

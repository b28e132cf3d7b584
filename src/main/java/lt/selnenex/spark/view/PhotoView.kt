/*
 * Shows a photo tile with rounded corners, a delete control (chevron) and a progress indicator. It
 * starts as a placeholder with image and chevron hidden. showPhoto or showPhotoWithSignature loads
 * a file and shows both. The loading flag from setLoading is shared by both click handlers: while
 * it is true, taps on the tile and on the chevron are ignored. Setting a callback to null removes
 * its listener.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import app.binding2.ItemProgressBinding
import java.io.File
import lt.selnenex.spark.R
import util.dpToPx
import app.util.loadFile
import app.util.loadFileWithSignature
import app.util.setRoundedCorners

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ItemProgressBinding

    /**
     * The flag is read when a tap happens, not when the listener is set, so setLoading also
     * affects listeners that are already installed.
     */
    private var loading: Boolean = false

    var onPhotoClick: (() -> Unit)? = null
        set(value) {
            field = value
            if(value == null) {
                binding.layout.setOnClickListener(null)
            } else {
                // The listener captures this value. Assigning the property again replaces the
                // listener.
                binding.layout.setOnClickListener {
                    if(!loading) {
                        value()
                    }
                }
            }
        }

    var onDeleteClick: (() -> Unit)? = null
        set(value) {
            field = value
            if(value == null) {
                binding.chevron.setOnClickListener(null)
            } else {
                binding.chevron.setOnClickListener {
                    if(!loading) {
                        value()
                    }
                }
            }
        }

    init {
        inflate(context, R.layout.view_photo, this)

        binding = ItemProgressBinding.bind(this)

        showPlaceholder()

        // 8dp is converted to pixels for the corner radius.
        binding.image.setRoundedCorners(8.dpToPx())
    }

    /**
     * Only hides the views. The loaded image and the progress state are left as they are.
     */
    fun showPlaceholder() {
        with(binding) {
            image.isVisible = false
            chevron.isVisible = false
        }
    }

    fun showPhoto(file: File) {
        with(binding) {
            image.loadFile(file)
            image.isVisible = true
            chevron.isVisible = true
        }
    }

    /**
     * Same as showPhoto, except the loader also receives the signature.
     */
    fun showPhotoWithSignature(file: File, signature: String) {
        with(binding) {
            image.loadFileWithSignature(file, signature)
            image.isVisible = true
            chevron.isVisible = true
        }
    }


    /**
     * The progress indicator is visible exactly while taps are ignored.
     */
    fun setLoading(value: Boolean) {
        loading = value
        binding.progress.isVisible = value
    }
}

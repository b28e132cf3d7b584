package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import app.binding2.ItemProgressBinding
import java.io.File
import lt.selnenex.spark.R
import util.dpToPx
import util.loadFile
import util.loadFileWithSignature
import util.setRoundedOutline

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ItemProgressBinding

    /**
     * While true, photo and delete clicks are swallowed so the user cannot act on a photo that is
     * still loading.
     */
    private var loading: Boolean = false

    var onPhotoClick: (() -> Unit)? = null
        set(value) {
            // Each assignment replaces the listener; null removes it so the layout stops reacting
            // to taps.
            field = value
            if(value == null) {
                binding.layout.setOnClickListener(null)
            } else {
                binding.layout.setOnClickListener {
                    // Checked at click time, so toggling setLoading takes effect without
                    // reassigning the callback.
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
                binding.photoDelete.setOnClickListener(null)
            } else {
                binding.photoDelete.setOnClickListener {
                    if(!loading) {
                        value()
                    }
                }
            }
        }

    init {
        inflate(context, R.layout.view_photo, this)

        binding = ItemProgressBinding.bind(this)

        // Starts hidden until a file is shown.
        showPlaceholder()

        binding.photo.setRoundedOutline(8.dpToPx())
    }

    fun showPlaceholder() {
        with(binding) {
            photo.isVisible = false
            photoDelete.isVisible = false
        }
    }

    fun showPhoto(file: File) {
        with(binding) {
            photo.loadFile(file)
            photo.isVisible = true
            photoDelete.isVisible = true
        }
    }

    fun showPhotoWithSignature(file: File, signature: String) {
        with(binding) {
            photo.loadFileWithSignature(file, signature)
            photo.isVisible = true
            photoDelete.isVisible = true
        }
    }


    /**
     * Drives both the spinner and the click guard used by the callbacks.
     */
    fun setLoading(value: Boolean) {
        loading = value
        binding.photoProgress.isVisible = value
    }
}

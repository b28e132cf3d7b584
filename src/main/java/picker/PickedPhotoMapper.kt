package picker

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

/**
 * The picture picker answers with file Uris of the pictures it compressed into the app's storage.
 */
object PickedPhotoMapper {
    fun fromUri(uri: Uri): File = uri.toFile()
}

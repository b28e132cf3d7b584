package files

import android.net.Uri
import java.io.File

/**
 * The file behind a picture picker's answer (a file:// Uri of a picture the app saved); any other
 * Uri has none.
 */
object UriUtils {
    fun toFile(uri: Uri): File? = if (uri.scheme == "file") uri.convert() else null
}

package files

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

/**
 * The file a file:// Uri (a taken or picked picture saved by the app) points at.
 */
fun Uri.convert(): File = toFile()

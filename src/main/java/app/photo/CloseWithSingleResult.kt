/*
 * Dialog state that carries one file Uri along with a request type.
 */
package app.photo

import android.net.Uri

data class CloseWithSingleResult(
    val fileUri: Uri,
    val requestType: String,
) : DialogState

/*
 * Dialog state that carries several image Uris along with a request type.
 */
package app.photo

import android.net.Uri

data class CloseWithMultipleResult(
    val imageUris: List<Uri>,
    val requestType: String,
) : DialogState

/*
 * Describes one incident photo, keyed by a random UUID string unless an id is given.
 */
package ixlato.reportdamage.ui

import android.net.Uri
import java.util.UUID

data class IncidentPhotoItem(
    val id: String = UUID.randomUUID().toString(),
    val uri: Uri? = null,
    val isLoading: Boolean,
    val uploadId: String?
)

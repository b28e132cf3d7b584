/*
 * Photo file plus an id, a fresh random UUID unless one is given.
 */
package app.photos2

import java.io.File
import java.util.UUID

data class IncidentPhoto(
    val photo: File,
    val id: String = UUID.randomUUID().toString(),
    val uploadGuid: String? = null,
)

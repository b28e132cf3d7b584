/*
 * Holds a loaded drawable along with its request, data source, cache key, MIME type, and sampling
 * and placeholder flags, and compares by value. equals checks all seven properties, and hashCode
 * mixes the same seven in the same order, so equal results hash alike.
 */
package app.imageloader2

import android.graphics.drawable.Drawable
import app.drawable.DataSource
import coil.memory.MemoryCache
import coil.request.ImageRequest

class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryKey: MemoryCache.Key?,
    val mimeType: String?,
    val isSampled: Boolean,
    val isPlaceholder: Boolean,
) : ConfirmDialogState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryKey == other.memoryKey &&
            mimeType == other.mimeType &&
            isSampled == other.isSampled &&
            isPlaceholder == other.isPlaceholder
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        // A null memoryKey or mimeType contributes 0, matching equals, which treats two nulls as
        // equal.
        result = 31 * result + (memoryKey?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholder.hashCode()
        return result
    }
}

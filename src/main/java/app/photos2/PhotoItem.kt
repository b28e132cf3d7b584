/*
 * List item for a photo tile, bound into a PhotoView. With no file it shows a placeholder;
 * otherwise it shows the file signed with the item id. It also sets a loading flag and optional
 * delete and tap callbacks.
 */
package app.photos2

import android.view.View
import java.io.File
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.PhotoView

class PhotoItem(
    private val photo: File? = null,
    private val loading: Boolean = false,
    private val id: String,
    private val onDeleteClick: (() -> Unit)? = null,
    private val onPhotoClick: (() -> Unit)? = null,
) : ListItem {

    override fun getViewType(): ViewType {
        return ViewType.HelpPhoto
    }

    override fun areItemsTheSame(other: ListItem): Boolean {
        return other is PhotoItem && other.id == id
    }

    override fun areContentsTheSame(other: ListItem): Boolean {
        // Only the loading flag is compared beyond the id, so a new file or new callbacks under
        // the same id do not count as changed content.
        return other is PhotoItem && other.id == id && other.loading == loading
    }

    override fun bind(view: View) {
        super.bind(view)
        view.findViewById<PhotoView>(R.id.image)?.apply {
            if (photo == null) {
                showPlaceholder()
            } else {
                showPhotoWithSignature(photo, this@PhotoItem.id)
            }
            setLoading(loading)
            onDeleteClick = this@PhotoItem.onDeleteClick
            onPhotoClick = this@PhotoItem.onPhotoClick
        }
    }

}

/*
 * Builds the navigation action from this screen to the documents upload destination. The public
 * factory wraps the upload mode in a private action object whose bundle is rebuilt on each read of
 * arguments.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsrejected

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode

public class DocumentsRejectedFragmentDirections private constructor() {
  public companion object {
    public fun actionDocumentsRejectedFragmentToDocumentsUploadFragment(mode: DocumentsUploadMode):
        NavDirections = ActionToDocumentsUpload(mode)
  }
}

private data class ActionToDocumentsUpload(
  public val mode: DocumentsUploadMode
) : NavDirections {
  override val actionId: Int = R.id.hostingUploadFileFragmentDestination

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The mode goes in under "mode" as a Parcelable if its type is one, otherwise as a
      // Serializable; if it is neither, the returned bundle is empty.
      if (Parcelable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      }
      return result
    }

  override fun toString(): String = "ActionDocumentsRejectedFragmentToDocumentsUploadFragment(mode=$mode)"
}

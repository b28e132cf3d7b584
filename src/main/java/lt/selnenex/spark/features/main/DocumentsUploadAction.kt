/*
 * Describes the navigation to the documents upload screen, passing a required DocumentsUploadMode
 * under the key "mode". Each read of arguments builds a new Bundle. The branch depends on whether
 * the DocumentsUploadMode class implements Parcelable, checked first, or Serializable. An enum
 * lands in the Serializable branch, because every Java enum is Serializable. If neither check
 * holds, reading arguments throws UnsupportedOperationException instead of returning a Bundle.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode

internal class DocumentsUploadAction(
  private val mode: DocumentsUploadMode
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_documentsUploadFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable?)
      } else {
        throw UnsupportedOperationException(DocumentsUploadMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentsUploadAction) return false
    if (this.mode != other.mode) return false
    return true
  }

  public override fun hashCode(): Int = mode.hashCode()

  public override fun toString(): String = "ActionMainFragmentToDocumentsUploadFragment(mode=$mode)"
}

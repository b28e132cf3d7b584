/*
 * Wraps a DocumentsUploadMode in a navigation action whose bundle stores it under the key mode.
 * Whether it is stored as Parcelable or Serializable is chosen by reflection on the declared type.
 * Equality and hash follow the mode alone.
 */
package lt.selnenex.spark.features.p2p.hosting.mycars.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadMode

internal class HostingMyCarsDocumentsUploadAction(
  private val mode: DocumentsUploadMode,
) : NavDirections {
  override val actionId: Int = R.id.action_hostingMyCarsFragment_to_documentsUploadFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check runs on the declared class, not the instance, so every mode value takes the same
      // branch. Parcelable wins if the type implements both.
      if (Parcelable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      } else {
        // This branch is reached only when the type implements neither interface. The exception
        // surfaces when arguments is read, not at construction.
        throw UnsupportedOperationException(DocumentsUploadMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false

    other as HostingMyCarsDocumentsUploadAction

    if (this.mode != other.mode) return false

    return true
  }

  override fun hashCode(): Int {
    // Hashing the mode alone keeps hashCode consistent with equals, which compares only mode.
    return this.mode.hashCode()
  }

  override fun toString(): String =
      "ActionHostingMyCarsFragmentToDocumentsUploadFragment(mode=${this.mode})"
}

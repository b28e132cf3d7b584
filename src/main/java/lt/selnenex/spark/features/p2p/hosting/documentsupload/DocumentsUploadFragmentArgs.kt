/*
 * Carries the single required mode argument of the upload screen and converts it to and from a
 * Bundle or SavedStateHandle. Both readers throw when "mode" is absent or null, so args built by
 * them always hold a mode. toBundle writes the value under the same key, so a round trip through
 * fromBundle gives an equal object. Equality and hash depend only on mode.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

class DocumentsUploadFragmentArgs(
    val mode: DocumentsUploadMode
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentsUploadFragmentArgs {
            // Uses this class's loader on the bundle, so the parcelled DocumentsUploadMode
            // subclasses can be resolved when the value is read.
            bundle.classLoader = DocumentsUploadFragmentArgs::class.java!!.getClassLoader()

            val __mode: DocumentsUploadMode?
            if (bundle.containsKey("mode")) {
                // DocumentsUploadMode extends Parcelable, so this check passes and the else branch
                // is never reached for this type.
                if (Parcelable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)
                    || Serializable::class.java!!.isAssignableFrom(DocumentsUploadMode::class.java)
                ) {
                    // If "mode" holds a value of another type, this cast fails with
                    // ClassCastException.
                    __mode = bundle.get("mode") as DocumentsUploadMode?
                } else {
                    throw UnsupportedOperationException(
                        DocumentsUploadMode::class.java!!.getName()
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected, just as a missing key is.
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return DocumentsUploadFragmentArgs(__mode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DocumentsUploadFragmentArgs {
            val __mode: DocumentsUploadMode?
            if (savedStateHandle.contains("mode")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)
                    || Serializable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)
                ) {
                    // Unlike fromBundle, no class loader is set here; the value is read as the
                    // handle stores it.
                    __mode = savedStateHandle.get<DocumentsUploadMode?>("mode")
                } else {
                    throw UnsupportedOperationException(
                        DocumentsUploadMode::class.java.getName()
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return DocumentsUploadFragmentArgs(__mode)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // This branch is taken for every mode because DocumentsUploadMode is Parcelable; the value
        // is stored under "mode", the key both readers look up.
        if (Parcelable::class.java.isAssignableFrom(DocumentsUploadMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java!!.isAssignableFrom(DocumentsUploadMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(
                DocumentsUploadMode::class.java!!.getName()
                        + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is lt.selnenex.spark.features.p2p.hosting.documentsupload.DocumentsUploadFragmentArgs) return false
        // Subclasses are data classes, so two ExpiredDocuments with carId 5 and the same plate
        // number are equal and give equal args.
        if (mode != other.mode) return false
        else return true
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "DocumentsUploadFragmentArgs(mode=$mode)"
    }
}

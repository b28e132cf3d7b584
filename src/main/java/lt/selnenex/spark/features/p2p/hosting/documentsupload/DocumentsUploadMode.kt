/*
 * Sealed, Parcelable base of the upload modes, each holding a car id.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsupload

import android.os.Parcelable

sealed class DocumentsUploadMode(open val carId: Int) : Parcelable

/*
 * Sealed parcelable type for the nudge the DaldeLor screen receives as a navigation argument.
 */
package lt.selnenex.spark.features.daldelor

import android.os.Parcelable

sealed interface DaldeLorNudge : Parcelable

/*
 * Carries the one required PaymentMode argument for the membership payment bottom sheet between
 * navigation and the fragment. toBundle writes it under the key "paymentMode", and fromBundle and
 * fromSavedStateHandle read that same key back, so all three must keep the key in sync. Reading
 * throws IllegalArgumentException when the key is absent or holds null, because the argument has
 * no default. equals and hashCode depend only on paymentMode.
 */
package lt.selnenex.spark.features.membership.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

class MembershipPaymentBottomSheetFragmentArgs(
    val paymentMode: PaymentMode
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // PaymentMode implements Parcelable, so the value is stored through putParcelable; the
        // Serializable and exception branches apply only if PaymentMode stops implementing
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PaymentMode::class.java)) {
            result.putParcelable("paymentMode", this.paymentMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMode::class.java)) {
            result.putSerializable("paymentMode", this.paymentMode as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as MembershipPaymentBottomSheetFragmentArgs

        // This relies on the data-class equality of the PaymentMode subclasses, so two args
        // holding Buy(5) compare equal and share a hash code.
        if (paymentMode != other.paymentMode) return false

        return true
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }

    override fun toString(): String {
        return "MembershipPaymentBottomSheetFragmentArgs(paymentMode=$paymentMode)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MembershipPaymentBottomSheetFragmentArgs {
            // The Bundle needs this app's class loader before reading, or it cannot unparcel the
            // PaymentMode subclasses stored in it.
            bundle.classLoader = MembershipPaymentBottomSheetFragmentArgs::class.java.classLoader
            val __paymentMode : PaymentMode?
            if (bundle.containsKey("paymentMode")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentMode::class.java)) {
                    // get returns the raw stored object, so a value of any other type under this
                    // key fails here with a ClassCastException.
                    __paymentMode = bundle.get("paymentMode") as PaymentMode?
                } else {
                    throw UnsupportedOperationException(PaymentMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported separately from a missing key,
                // so each case gets its own message.
                if (__paymentMode == null) {
                    throw IllegalArgumentException("Argument \"paymentMode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentMode\" is missing and does not have an android:defaultValue")
            }
            return MembershipPaymentBottomSheetFragmentArgs(__paymentMode)
        }

        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MembershipPaymentBottomSheetFragmentArgs {
            val __paymentMode : PaymentMode?
            if (savedStateHandle.contains("paymentMode")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentMode::class.java)) {
                    // No class loader step is needed here, because the handle returns the object
                    // it already holds.
                    __paymentMode = savedStateHandle.get<PaymentMode?>("paymentMode")
                } else {
                    throw UnsupportedOperationException(PaymentMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentMode == null) {
                    throw IllegalArgumentException("Argument \"paymentMode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentMode\" is missing and does not have an android:defaultValue")
            }
            return MembershipPaymentBottomSheetFragmentArgs(__paymentMode)
        }
    }
}

/*
 * Holds the optional voucher code for the promotion screen and converts it to and from a Bundle or
 * a SavedStateHandle under the key "voucherCode". Equality, hash code and string form depend only
 * on that code.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public class CyleZoFragmentArgs(
    public val voucherCode: String?
) : NavArgs {
    public fun toBundle(): Bundle = Bundle().apply {
        putString("voucherCode", this@CyleZoFragmentArgs.voucherCode)
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as CyleZoFragmentArgs

        return voucherCode == other.voucherCode
    }

    /**
     * A null code hashes to 0 through Kotlin's nullable hashCode extension.
     */
    override fun hashCode(): Int = voucherCode.hashCode()

    override fun toString(): String = buildString {
        append("CyleZoFragmentArgs")
        append("(voucherCode=$voucherCode)")
    }

    public companion object {

        @JvmStatic
        public fun fromBundle(bundle: Bundle): CyleZoFragmentArgs {
            // Sets the class loader on the bundle before reading from it.
            bundle.classLoader = CyleZoFragmentArgs::class.java.classLoader
            val __voucherCode : String?
            if (bundle.containsKey("voucherCode")) {
                __voucherCode = bundle.getString("voucherCode")
            } else {
                __voucherCode = null
            }
            return CyleZoFragmentArgs(__voucherCode)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CyleZoFragmentArgs {
            val __voucherCode : String?
            if (savedStateHandle.contains("voucherCode")) {
                // Reads the value the same way as fromBundle, so a missing entry also gives a null
                // code.
                __voucherCode = savedStateHandle["voucherCode"]
            } else {
                __voucherCode = null
            }
            return CyleZoFragmentArgs(__voucherCode)
        }
    }
}

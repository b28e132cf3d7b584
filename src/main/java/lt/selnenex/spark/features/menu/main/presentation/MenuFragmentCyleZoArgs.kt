/*
 * Describes the move from the menu to the CyleZo screen with an optional voucher code, as a
 * NavDirections value that a NavController can follow.
 */
package lt.selnenex.spark.features.menu.main.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class MenuFragmentCyleZoArgs(
    private val voucherCode: String?
) : NavDirections {
    public override val actionId: Int = R.id.action_menuFragment_to_cyleZoFragment

    public override val arguments: Bundle
        get() {
            // A new Bundle is built on each read; a null code is still stored under "voucherCode",
            // so that key is always present.
            val result = Bundle()
            result.putString("voucherCode", this.voucherCode)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as MenuFragmentCyleZoArgs

        if (voucherCode != other.voucherCode) return false

        return true
    }

    public override fun hashCode(): Int {
        // A null code hashes to 0, which matches equals, where two null codes compare equal.
        var result = voucherCode?.hashCode() ?: 0
        return result
    }

    public override fun toString(): String {
        return "ActionMenuFragmentToCyleZoFragment(voucherCode=$voucherCode)"
    }
}

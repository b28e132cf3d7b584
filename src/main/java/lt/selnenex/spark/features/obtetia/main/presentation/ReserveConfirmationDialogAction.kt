/*
 * Holds the five values of the reserve-confirmation action and exposes them as a Bundle under
 * fixed keys each time arguments is read. longTermTrip is written as Parcelable or Serializable
 * depending on its class, and reading arguments throws if it is neither. carId and currencySymbol
 * use typed puts, and mode and specialPaymentCondition are written the same way as in
 * ObteTiaFragmentArgs. equals and hashCode cover all five values, so actions built from equal
 * inputs compare equal.
 */
package lt.selnenex.spark.features.obtetia.main.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.LongTermTrip

internal class ReserveConfirmationDialogAction(
    private val longTermTrip: LongTermTrip,
    private val carId: Long,
    private val currencySymbol: String,
    private val mode: ObteTiaMode,
    private val specialPaymentCondition: SpecialPaymentCondition
) : NavDirections {
  /**
   * The id is the same for every instance, so only the arguments tell two actions apart.
   */
  override val actionId: Int =
      R.id.action_obteTiaFragment_to_reserveConfirmationDialogFragment

  override val arguments: Bundle
    /**
     * Silences the warnings on the as Parcelable and as Serializable casts below. Each cast runs
     * only after its matching isAssignableFrom check has passed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LongTermTrip::class.java)) {
        result.putParcelable("longTermTrip", this.longTermTrip as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LongTermTrip::class.java)) {
        result.putSerializable("longTermTrip", this.longTermTrip as Serializable)
      } else {
        // Thrown on every read of arguments if LongTermTrip implements neither interface, since
        // the check depends only on the class.
        throw UnsupportedOperationException(LongTermTrip::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putLong("carId", this.carId)
      // Written exactly as given, so the empty-string default from the Directions factory arrives
      // as an empty string, not as a missing key.
      result.putString("currencySymbol", this.currencySymbol)
      // As in ObteTiaFragmentArgs, there is no else branch, so a type that is neither Parcelable
      // nor Serializable would leave this key out.
      if (Parcelable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ObteTiaMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      }
      if (Parcelable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
        result.putParcelable("specialPaymentCondition", this.specialPaymentCondition as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SpecialPaymentCondition::class.java)) {
        result.putSerializable("specialPaymentCondition", this.specialPaymentCondition as
            Serializable)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReserveConfirmationDialogAction) return false
    // Each field is compared with ==, so longTermTrip and specialPaymentCondition use their own
    // equals implementations.
    if (this.longTermTrip != other.longTermTrip) return false
    if (this.carId != other.carId) return false
    if (this.currencySymbol != other.currencySymbol) return false
    if (this.mode != other.mode) return false
    if (this.specialPaymentCondition != other.specialPaymentCondition) return false
    return true
  }

  /**
   * Folds the same five fields that equals compares, using a multiplier of 31, so equal actions
   * get equal hashes. For example, if longTermTrip hashes to 1 and carId is 2, the running result
   * is 31 * 1 + 2 = 33 before currencySymbol is added.
   */
  override fun hashCode(): Int {
    var result = longTermTrip.hashCode()
    result = 31 * result + carId.hashCode()
    result = 31 * result + currencySymbol.hashCode()
    result = 31 * result + mode.hashCode()
    result = 31 * result + specialPaymentCondition.hashCode()
    return result
  }

  /**
   * Uses the action's full name rather than the class name, and prints currencySymbol without
   * quotes, so an empty symbol shows as "currencySymbol=, mode=".
   */
  override fun toString(): String {
    return "ActionObteTiaFragmentToReserveConfirmationDialogFragment(longTermTrip=${this.longTermTrip}, carId=${this.carId}, currencySymbol=${this.currencySymbol}, mode=${this.mode}, specialPaymentCondition=${this.specialPaymentCondition})"
  }
}

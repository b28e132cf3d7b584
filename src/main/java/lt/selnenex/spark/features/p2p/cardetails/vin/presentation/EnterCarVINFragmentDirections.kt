/*
 * Single factory that wraps the given carId in EnterVinToCarDetailsFormNavAction.
 */
package lt.selnenex.spark.features.p2p.cardetails.vin.presentation

import androidx.navigation.NavDirections

public class EnterCarVINFragmentDirections private constructor() {
  public companion object {
    public fun actionEnterCarVINFragmentToCarDetailsFormFragment(carId: Int): NavDirections =
        EnterVinToCarDetailsFormNavAction(carId)
  }
}

/*
 * Holds one boolean navigation argument, shouldNavigateBackToMap, which defaults to false.
 * toBundle always writes it. The two factories rebuild it from a Bundle or a SavedStateHandle,
 * falling back to false when the key is absent.
 */
package lt.selnenex.spark.function.creditcard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MenuAddCreditCardFragmentArgs(
  val shouldNavigateBackToMap: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("shouldNavigateBackToMap", this.shouldNavigateBackToMap)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MenuAddCreditCardFragmentArgs {
      bundle.classLoader = MenuAddCreditCardFragmentArgs::class.java.classLoader
      val __shouldNavigateBackToMap : Boolean
      if (bundle.containsKey("shouldNavigateBackToMap")) {
        __shouldNavigateBackToMap = bundle.getBoolean("shouldNavigateBackToMap")
      } else {
        __shouldNavigateBackToMap = false
      }
      return MenuAddCreditCardFragmentArgs(__shouldNavigateBackToMap)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MenuAddCreditCardFragmentArgs {
      // Nullable because a SavedStateHandle can hold null under this key; the check below rejects
      // that with IllegalArgumentException rather than treating it as false.
      val __shouldNavigateBackToMap : Boolean?
      if (savedStateHandle.contains("shouldNavigateBackToMap")) {
        __shouldNavigateBackToMap = savedStateHandle["shouldNavigateBackToMap"]
        if (__shouldNavigateBackToMap == null) {
          throw IllegalArgumentException("Argument \"shouldNavigateBackToMap\" of type boolean does not support null values")
        }
      } else {
        __shouldNavigateBackToMap = false
      }
      return MenuAddCreditCardFragmentArgs(__shouldNavigateBackToMap)
    }
  }
}

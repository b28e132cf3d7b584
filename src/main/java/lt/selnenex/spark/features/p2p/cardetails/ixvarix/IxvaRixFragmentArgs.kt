/*
 * Carries a required car id and a resumed-registration flag into the IxvaRix screen. It converts
 * them to and from a Bundle and can also read them from a SavedStateHandle. The same key strings
 * are used by all three conversions, so renaming a key in only one place breaks the round trip. A
 * missing carId throws in both readers, while a missing resumedRegistration becomes false, which
 * matches the constructor default.
 */
package lt.selnenex.spark.features.p2p.cardetails.ixvarix

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class IxvaRixFragmentArgs(
          val carId: Int,
          val resumedRegistration: Boolean=false
      ) : NavArgs {
          @Suppress("CAST_NEVER_SUCCEEDS")
          fun toBundle(): Bundle {
              val result = Bundle()
              result.putInt("carId", this.carId)
              result.putBoolean("resumedRegistration", this.resumedRegistration)
              return result
          }

          companion object {
              @JvmStatic
              fun fromBundle(bundle: Bundle): IxvaRixFragmentArgs {
                  bundle.setClassLoader(IxvaRixFragmentArgs::class.java.classLoader)
                  val __carId : Int
                  // Checked with containsKey first, because getInt returns 0 for a missing key,
                  // and that could not be told apart from a real id of 0.
                  if (bundle.containsKey("carId")) {
                      __carId = bundle.getInt("carId")
                  } else {
                      throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
                  }
                  val __resumedRegistration : Boolean
                  if (bundle.containsKey("resumedRegistration")) {
                      __resumedRegistration = bundle.getBoolean("resumedRegistration")
                  } else {
                      // An absent flag means a fresh registration, which is the same default the
                      // constructor uses.
                      __resumedRegistration = false
                  }
                  return IxvaRixFragmentArgs(__carId, __resumedRegistration)
              }

              @JvmStatic
              fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IxvaRixFragmentArgs= with(savedStateHandle) {
                  val __carId : Int
                  if (contains("carId")) {
                      // A key that is present but holds null is rejected with its own message, so
                      // it is reported differently from a missing key.
                      __carId = get<Int>("carId") ?:
                          throw IllegalArgumentException("Argument \"carId\" of type integer does not support null values")
                  } else {
                      throw IllegalArgumentException("Required argument \"carId\" is missing and does not have an android:defaultValue")
                  }
                  val __resumedRegistration : Boolean?
                  if (contains("resumedRegistration")) {
                      __resumedRegistration = get<Boolean?>("resumedRegistration") ?:
                          throw IllegalArgumentException("Argument \"resumedRegistration\" of type boolean does not support null values")
                  } else {
                      // As in fromBundle, an absent flag falls back to false.
                      __resumedRegistration = false
                  }
                  return IxvaRixFragmentArgs(__carId, __resumedRegistration)
              }
          }
      }

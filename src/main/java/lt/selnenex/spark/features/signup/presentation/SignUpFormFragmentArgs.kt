/*
 * Holds the optional SignupArgsData passed to the sign-up form and moves it in and out of a Bundle
 * or a SavedStateHandle under the key "signupArgsData". toBundle writes the key even for null.
 * Reading its output with fromBundle therefore finds the key and returns null, rather than taking
 * the missing-key branch. Both readers return null when the key is absent.
 */
package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import lt.selnenex.spark.shared.data.model.SignupArgsData

class SignUpFormFragmentArgs(
  public val signupArgsData: SignupArgsData?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
      result.putParcelable("signupArgsData", this.signupArgsData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
      result.putSerializable("signupArgsData", this.signupArgsData as Serializable?)
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SignUpFormFragmentArgs) return false
    if (signupArgsData != other.signupArgsData) return false
    return true
  }

  public override fun hashCode(): Int = signupArgsData?.hashCode() ?: 0

  public override fun toString(): String = "SignUpFormFragmentArgs(signupArgsData=$signupArgsData)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SignUpFormFragmentArgs {
      // Sets the class loader on the bundle so that a Parcelable SignupArgsData can be rebuilt
      // with the app's classes when the bundle is read.
      bundle.setClassLoader(SignUpFormFragmentArgs::class.java.classLoader)
      val __signupArgsData : SignupArgsData?
      if (bundle.containsKey("signupArgsData")) {
        // The check depends only on the declared type, so it either passes every time or throws
        // for every bundle that holds the key. The cast turns a stored null into null.
        if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
          __signupArgsData = bundle.get("signupArgsData") as SignupArgsData?
        } else {
          throw UnsupportedOperationException(SignupArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __signupArgsData = null
      }
      return SignUpFormFragmentArgs(__signupArgsData)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignUpFormFragmentArgs {
      val __signupArgsData : SignupArgsData?
      if (savedStateHandle.contains("signupArgsData")) {
        if (Parcelable::class.java.isAssignableFrom(SignupArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(SignupArgsData::class.java)) {
          // Reads through the handle's typed get, which returns null for a stored null. No class
          // loader is set on this path.
          __signupArgsData = savedStateHandle["signupArgsData"]
        } else {
          throw UnsupportedOperationException(SignupArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __signupArgsData = null
      }
      return SignUpFormFragmentArgs(__signupArgsData)
    }
  }
}
